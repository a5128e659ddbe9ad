/*
 * Exercises the update path from SettingsActivity through to install: a detection reply with
 * updateType 1 and a url shows the update dialog, confirming it starts ApkDownloadService with
 * that url, the service enqueues a DownloadManager request into StorageUtils.getUpdateApkDir, and
 * a completion broadcast is acted on only for that download's id. The second test shows that an
 * empty reply and updateType 3 both end in the up-to-date toast with no dialog and no service.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.download.ApkDownloadService;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The settings screen's update check: the confirmed url is downloaded by ApkDownloadService through
 * DownloadManager, and CompletionReceiver offers the file for install only when it is this app
 * signed as the installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		FileOpenerTest.forgetProviderRoots();
		server = StandIn.start(data.getRoot(), "");
		// useRmisAppUrl is a static AppConfig flag turned on for every test here and reset in
		// tearDown so other tests keep the default.
		AppConfig.useRmisAppUrl = true;
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		AppConfig.useRmisAppUrl = false;
		server.stop();
	}

	/** Starts the service the way StartApkDownloadTask asked for it; returns the enqueued download. */
	private DownloadManager.Request start(ServiceController<ApkDownloadService> service) {
		// Runs create and then onStartCommand with flags 0 and startId 1; the service's request is
		// the last one the shadow DownloadManager recorded, at index getRequestCount() - 1.
		service.create().startCommand(0, 1);
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager downloads = shadowOf(manager);
		return downloads.getRequest(downloads.getRequestCount() - 1);
	}

	/** DownloadManager's broadcast that a download ended. */
	private void complete(long id) {
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Idling the main looper lets registered receivers handle the broadcast before the test
		// checks the file and the service.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds the PackageInfo that setPackageArchiveInfo later returns for the apk path: the given
	 * package name and a single signature made from the given hex string.
	 */
	private static PackageInfo archive(String packageName, String signature) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.signatures = new Signature[] {new Signature(signature)};
		return info;
	}

	@Test
	public void aConfirmedUpdateIsDownloadedAndOnlyASameSignedApkIsOfferedForInstall() throws Exception {
		String url = server.getBaseUrl() + "/update/dgmobile.apk";
		server.putReply("mobileUpdateService", "detection", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"updateType\":1,\"url\":\"" + url + "\"}}}");
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Clicking the settings row found by ClearCacheTest.row sends detection; the dialog that
		// follows shows setting_isupdateversion.
		ClearCacheTest.row(screen, 998).performClick();
		StandIn.await(() -> ClearCacheTest.showing(screen.getString(R.string.setting_isupdateversion)));
		JSONObject sent = new JSONObject(server.getRequests().stream().filter(r -> "detection".equals(r.module)).findFirst().get().params);
		// The detection request names the platform in paras.type as AND.
		assertEquals("AND", sent.optJSONObject("paras").optString("type"));

		ClearCacheTest.tap(screen.getString(R.string.dialog_default_yes_btn_name));
		final Intent[] started = new Intent[1];
		// The one-element array lets the lambda store the started service intent for the asserts
		// below.
		StandIn.await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
		assertEquals(ApkDownloadService.class.getName(), started[0].getComponent().getClassName());
		assertEquals(url, started[0].getStringExtra("url"));

		// the download goes where the receiver looks
		File apk = new File(StorageUtils.getUpdateApkDir(), "dgmobile.apk");
		ServiceController<ApkDownloadService> service = Robolectric.buildService(ApkDownloadService.class, started[0]);
		DownloadManager.Request request = start(service);
		assertEquals(Uri.parse(url), shadowOf(request).getUri());
		assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());
		// The enqueued id is what the completion receiver compares against.
		long id = shadowOf(request).getId();

		// another app's download is ignored
		Files.write(apk.toPath(), new byte[] {1});
		// An id 100 past this download's is not this download, so the one-byte file stays and the
		// service keeps running.
		complete(id + 100);
		assertTrue(apk.exists());
		assertFalse(shadowOf(service.get()).isStoppedBySelf());

		// signed by someone else: deleted, nothing offered
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature("0102")};
		// The installed package now carries one signature and the archive another, so the archive
		// fails the check: it is deleted, the service stops itself and no install screen starts.
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive(app.getPackageName(), "0a0b"));
		complete(id);
		assertFalse(apk.exists());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedActivity());

		// the same app, signed alike: offered to the installer through the file provider
		service = Robolectric.buildService(ApkDownloadService.class, started[0]);
		id = shadowOf(start(service)).getId();
		Files.write(apk.toPath(), new byte[] {1});
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive(app.getPackageName(), "0102"));
		complete(id);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer gets a content URI from MyFileProvider for the apk, not a file URI.
		assertEquals(MyFileProvider.getUriForFile(app, MyFileProvider.AUTHORITY, apk), install.getData());
		assertEquals("content", install.getData().getScheme());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void aCurrentVersionIsToldAndNothingIsDownloaded() throws Exception {
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		String current = screen.getString(R.string.setting_versionisnew);
		server.putReply("mobileUpdateService", "detection", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{}}}");
		ClearCacheTest.row(screen, 998).performClick();
		StandIn.await(() -> current.equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the toast history keeps the first toast from satisfying the second wait.
		ShadowToast.reset();
		server.putReply("mobileUpdateService", "detection", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"updateType\":3,\"url\":\"\"}}}");
		ClearCacheTest.row(screen, 998).performClick();
		StandIn.await(() -> current.equals(ShadowToast.getTextOfLatestToast()));
		// updateType 3 with an empty url is treated as current: no update dialog and no download
		// service.
		assertFalse(ClearCacheTest.showing(screen.getString(R.string.setting_isupdateversion)));
		assertNull(shadowOf(app).getNextStartedService());
	}
}
