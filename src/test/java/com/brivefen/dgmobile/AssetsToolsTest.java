/*
 * Tests the asset tools screen's two actions: saving the located coordinate through
 * updateCoordinate, and picking an album photo that is uploaded as a file and then recorded with
 * addAssImage. The location comes from the LocationClient.LOCATION_SETTING system property, which
 * tearDown clears along with the useSoFile flag. open idles the main looper after setup, and
 * confirm presses a dialog button by its caption. pickPhoto answers the ACTION_PICK request with a
 * generated PNG served by the shadow content resolver.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalReportTest.findText;
import static com.brivefen.dgmobile.ApprovalReportTest.paras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.StorageUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/** Asset tools: saving the located coordinate, and picking a photo that is uploaded and recorded. */
@RunWith(RobolectricTestRunner.class)
public class AssetsToolsTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		ApprovalListTest.login(server);
	}

	@After
	public void tearDown() {
		// A system property outlives the test, so it is cleared here; otherwise a later test would
		// start with a location already set.
		System.clearProperty(LocationClient.LOCATION_SETTING);
		AppConfig.useSoFile = false;
		server.stop();
	}

	private AssetsToolsActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsToolsActivity.class).putExtra("fid", "AS1");
		AssetsToolsActivity screen = Robolectric.buildActivity(AssetsToolsActivity.class, intent).setup().get();
		// Runs the queued main-thread work so the screen is ready before anything is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static void confirm(String button) {
		// findText matches the exact caption in the latest dialog's view tree.
		findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
	}

	@Test
	public void theLocatedCoordinateIsSavedAndNoneIsRefused() throws Exception {
		// Without the location property, confirming shows app_apply_fail and sends no
		// updateCoordinate.
		AssetsToolsActivity unlocated = open();
		unlocated.findViewById(R.id.llLocation).performClick();
		confirm(unlocated.getString(R.string.dialog_default_yes_btn_name));
		assertEquals(unlocated.getString(R.string.app_apply_fail), ShadowToast.getTextOfLatestToast());
		assertNull(last(server, "updateCoordinate"));

		// This value comes back unchanged as the coordinate param.
		System.setProperty(LocationClient.LOCATION_SETTING, "23.125,113.28");
		AssetsToolsActivity screen = open();
		// The replace sets the reply's message, which the screen toasts and the wait checks with
		// endsWith.
		server.putReply("assImageCoordinate", "updateCoordinate", ok("{\"datalist\":{}}").replace("\"message\":\"\"", "\"message\":\"成功\""));
		screen.findViewById(R.id.llLocation).performClick();
		confirm(screen.getString(R.string.dialog_default_yes_btn_name));
		StandIn.await(() -> last(server, "updateCoordinate") != null
				&& ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("成功"));
		JsonObject sent = paras(server, "updateCoordinate");
		assertEquals("AS1", sent.get("fid").getAsString());
		assertEquals("23.125,113.28", sent.get("coordinate").getAsString());
	}

	/** Picks a photo from the album, as the upload row's sheet does. */
	private static void pickPhoto(AssetsToolsActivity screen) {
		screen.findViewById(R.id.llUploadImage).performClick();
		// The sheet's album option must start ACTION_PICK with request code 2.
		confirm(screen.getString(R.string.photo_albm));
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(2, pick.requestCode);

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 40 by 30 PNG is encoded so that the screen gets image bytes it can decode.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The content resolver serves those bytes for the uri, and receiveResult delivers that uri
		// as the pick result.
		shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
	}

	@Test
	public void aPickedPhotoIsUploadedAndRecorded() throws Exception {
		final AssetsToolsActivity screen = open();
		server.putReply("assImageCoordinate", "addAssImage", ok("{\"datalist\":{}}").replace("\"message\":\"\"", "\"message\":\"已保存\""));
		pickPhoto(screen);
		// Waits for both the record call and RESULT_OK, the last steps after the upload.
		StandIn.await(() -> last(server, "addAssImage") != null && shadowOf(screen).getResultCode() == Activity.RESULT_OK);

		StubServer.Request upload = null;
		// Keeps the last request that carried a file, which is the uploaded image.
		for (StubServer.Request r : server.getRequests()) {
			if (r.file != null) {
				upload = r;
			}
		}
		assertTrue(upload.file.length() > 0);
		JsonObject sent = paras(server, "addAssImage");
		assertEquals("AS1", sent.get("fid").getAsString());
		// The recorded path is upload/ plus the uploaded file's name, and fileName ends in .jpg
		// even though a PNG was picked.
		assertEquals("upload/" + upload.file.getName(), sent.get("path").getAsString());
		assertTrue(sent.get("fileName").getAsString().endsWith(".jpg"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("已保存"));
	}

	/** A photo that cannot be written to the image folder (a file stands in its place) ends in the upload failure. */
	@Test
	public void aPhotoThatCannotBeSavedEndsInTheUploadFailure() throws Exception {
		final AssetsToolsActivity screen = open();
		File images = new File(StorageUtils.getImageDirPath());
		// The parent folders are made first so createNewFile can succeed; the assert confirms that
		// the path was free.
		images.getParentFile().mkdirs();
		assertTrue(images.createNewFile());
		pickPhoto(screen);
		StandIn.await(() -> screen.getString(R.string.tips_upload_failure).equals(ShadowToast.getTextOfLatestToast()));
		// The failure stops the flow before the photo is recorded.
		assertNull(last(server, "addAssImage"));
	}
}
