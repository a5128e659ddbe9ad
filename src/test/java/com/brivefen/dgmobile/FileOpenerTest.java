/*
 * Opens an attachment on InteregDetailActivity, confirms it, and follows the file through download
 * and on to a viewer. Setup clears FileProvider's cached roots, starts a StubServer, turns on a
 * static URL flag and gives the current user a token and id. openAttachment queues the detail
 * reply, waits for the click-to-see text, taps it and confirms the dialog; serve writes a file
 * under the server's files folder. The first test covers PDF (resolved through a registered
 * viewer), text and image; the second covers a type with no viewer, an unsupported type and a
 * download of a file that was never written.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.StorageUtils;

import org.json.me.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * An attachment on the intended-person detail screen: confirmed, downloaded from the file server
 * and handed to a viewer by its type through the file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	/**
	 * Set up anew in setUp for each test.
	 */
	private StubServer server;
	private Application app;

	/**
	 * FileProvider keeps each authority's roots for the life of the process, while each test here
	 * has its own external storage folder: the roots are read afresh for this test.
	 */
	static void forgetProviderRoots() throws Exception {
		// getDeclaredField reaches the private static cache; it throws NoSuchFieldException if the
		// support library has no field of that name.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Before
	public void setUp() throws Exception {
		forgetProviderRoots();
		server = StandIn.start(data.getRoot(), "");
		// Set here and put back in tearDown, because AppConfig fields are static.
		AppConfig.useRmisAppUrl = true;
		app = RuntimeEnvironment.getApplication();
		// The download request is later checked to carry this token.
		DgApplication.getInstance().currentUser.setToken("tok-1");
		DgApplication.getInstance().currentUser.setUid("u1");
	}

	@After
	public void tearDown() {
		AppConfig.useRmisAppUrl = false;
		server.stop();
	}

	/** Opens the detail the list opens (its fid), with this attachment, and taps it and the confirm. */
	private InteregDetailActivity openAttachment(String name, String path) throws Exception {
		// The detail reply carries no list rows, only the attachment's path and file name.
		server.putReply("mobileApproveService", "intendedPersonInfo", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"list\":[],\"idcardFilepath\":\"" + path + "\",\"fileName\":\"" + name + "\"}}}");
		Intent intent = new Intent(app, InteregDetailActivity.class).putExtra("fid", "R1");
		InteregDetailActivity screen = Robolectric.buildActivity(InteregDetailActivity.class, intent).setup().get();
		String see = screen.getString(R.string.click_to_see);
		// The detail loads off the main thread, so the test waits until a view with the
		// click-to-see text exists before tapping it.
		StandIn.await(() -> ClearCacheTest.find(screen.getWindow().getDecorView(), see) != null);
		ClearCacheTest.find(screen.getWindow().getDecorView(), see).performClick();
		// Confirms the dialog that asks before downloading.
		ClearCacheTest.tap(screen.getString(R.string.dialog_default_yes_btn_name));
		return screen;
	}

	private File serve(String path, byte[] content) throws Exception {
		// Files under files/ in the test root are what the server serves; a path never written
		// here makes the download fail.
		File file = new File(data.getRoot(), "files/" + path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		return file;
	}

	@Test
	public void aConfirmedFileIsDownloadedAndOpenedByItsType() throws Exception {
		// A viewer activity registered for application/pdf, so that resolving the view intent
		// finds something to start.
		ComponentName reader = new ComponentName("com.example.reader", "com.example.reader.View");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(reader);
		IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
		pdf.addCategory(Intent.CATEGORY_DEFAULT);
		pdf.addDataType("application/pdf");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(reader, pdf);
		serve("docs/id.pdf", new byte[] {'%', 'P', 'D', 'F'});

		openAttachment("身份证.pdf", "docs/id.pdf");
		final Intent[] viewer = new Intent[1];
		StandIn.await(() -> (viewer[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
		assertEquals("application/pdf", viewer[0].getType());
		Uri uri = viewer[0].getData();
		// The saved file is found by the URI's last segment under StorageUtils.getFileDir, and
		// must map back to the same provider URI.
		File saved = new File(StorageUtils.getFileDir(), uri.getLastPathSegment());
		assertEquals(MyFileProvider.getUriForFile(app, MyFileProvider.AUTHORITY, saved), uri);
		assertArrayEquals(new byte[] {'%', 'P', 'D', 'F'}, Files.readAllBytes(saved.toPath()));
		// The download request's url is the detail's idcardFilepath, and token is the one set in
		// setUp.
		JSONObject sent = new JSONObject(server.getRequests().stream().filter(r -> r.path.equals("/wfile/download")).findFirst().get().params);
		assertEquals("docs/id.pdf", sent.optString("url"));
		assertEquals("tok-1", sent.optString("token"));

		// a name that holds another type's word, with its extension in mixed case, still opens as a PDF
		serve("docs/list.pdf", new byte[] {'%', 'P', 'D', 'F'});
		// The name contains "docs" and ends in ".Pdf", so the type must come from the extension
		// without regard to case.
		openAttachment("docs清单.Pdf", "docs/list.pdf");
		StandIn.await(() -> (viewer[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/pdf", viewer[0].getType());

		// a text file opens in the app's own viewer
		serve("docs/note.txt", new byte[] {'a'});
		openAttachment("说明.txt", "docs/note.txt");
		StandIn.await(() -> (viewer[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(TxtShowActivity.class.getName(), viewer[0].getComponent().getClassName());
		// TxtShowActivity gets the title plus a folder and a file name, which together point at
		// the downloaded bytes.
		assertEquals("说明.txt", viewer[0].getStringExtra("title"));
		assertEquals("a", new String(Files.readAllBytes(new File(viewer[0].getStringExtra("filePath"),
				viewer[0].getStringExtra("fileName")).toPath())));

		// an image opens in the app's image view
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		serve("docs/photo.png", png.toByteArray());
		openAttachment("照片.png", "docs/photo.png");
		StandIn.await(() -> (viewer[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(ImageView_Activity.class.getName(), viewer[0].getComponent().getClassName());
		// A width of 4 shows the 4×3 PNG was decoded into the activity's static bitmap.
		assertEquals(4, ImageView_Activity.bitmap.getWidth());
	}

	@Test
	public void withoutAViewerOrAnUnsupportedTypeTheUserIsToldAndAFailedDownloadToasts() throws Exception {
		// No viewer is registered for .doc in this test, so the no-viewer message is shown.
		serve("docs/plan.doc", new byte[] {1});
		InteregDetailActivity screen = openAttachment("方案.doc", "docs/plan.doc");
		String noViewer = screen.getString(R.string.tips_no_support_openfile);
		StandIn.await(() -> ClearCacheTest.showing(noViewer));

		serve("docs/all.zip", new byte[] {1});
		// A .zip is turned away as an unsupported type rather than as a missing viewer.
		screen = openAttachment("资料.zip", "docs/all.zip");
		String unsupported = screen.getString(R.string.tips_no_support_file);
		StandIn.await(() -> ClearCacheTest.showing(unsupported));

		// missing.pdf is never served, so the download fails and a toast reports it.
		screen = openAttachment("缺失.pdf", "docs/missing.pdf");
		String failed = screen.getString(R.string.app_downloadfail);
		StandIn.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		// After the failure no viewer has been started.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
