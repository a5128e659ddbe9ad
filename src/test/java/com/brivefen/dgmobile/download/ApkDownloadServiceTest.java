/*
 * Drives ApkDownloadService through one update download under Robolectric. The service is started
 * with the URL extra, and its DownloadManager request is read back from the shadow to check the
 * source and the destination. Completion broadcasts are then fed in. A file is written at the
 * destination before completion, so when the check runs on the service's own download id it finds
 * a file that is not a signed APK. The order matters: the service stops itself only once its own
 * id arrives.
 */
package com.brivefen.dgmobile.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brivefen.dgmobile.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

/** The settings' update download: ApkDownloadService fetches the APK and installs only one signed as the app. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadServiceTest {

	@Test
	public void theDownloadGoesToTheUpdateFileAndAnUnsignedOneIsNotInstalled() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Port 1 on loopback. The shadow DownloadManager only records the request, so this address
		// is never contacted.
		String url = "https://127.0.0.1:1/update/dgmobile.apk";
		// as SettingsUpdateListener's task starts it
		Intent start = new Intent(app, ApkDownloadService.class).putExtra("url", url);
		ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class, start).create().get();
		// not restarted with no intent once the process is gone
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(start, 0, 1));
		File apk = new File(StorageUtils.getUpdateApkDir(), "dgmobile.apk");
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		// downloadId is the id the service got when it enqueued; the shadow maps it back to the
		// recorded request.
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(service.downloadId));
		assertEquals(url, request.getUri().toString());
		assertEquals(apk.getPath(), request.getDestination().getPath());

		Files.write(apk.toPath(), "not an apk".getBytes());
		// another app's download is not this one
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.downloadId + 1));
		// Receivers run on the main looper, so idling it delivers the broadcast before the
		// assertions run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(apk.exists());
		assertFalse(shadowOf(service).isStoppedBySelf());

		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.downloadId));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("a file not signed as the app is removed", apk.exists());
		assertNull("and no installer opens", shadowOf(app).getNextStartedActivity());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
