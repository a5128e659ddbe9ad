/*
 * Runs ServerVerifier.verify from a plain activity against the StandIn server, which is given an
 * MQTT address to hand back. verify asks the server's /verify path, and ServerConfigCallback
 * writes each URL and MQTT setting into AppConfig's static fields. Two URLs are blanked first, so
 * the test can wait for rmisAppRsaUrl to be filled as the sign that the callback has run.
 */
package com.brivefen.dgmobile.server.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.StandIn;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ServerVerifier asks the stand-in's /verify, and ServerConfigCallback fills AppConfig from the reply. */
@RunWith(RobolectricTestRunner.class)
public class ServerVerifierTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void verifyFillsTheSettingsFromTheReply() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "tcp://127.0.0.1:1883");
		try {
			AppConfig.rmisAppUrl = "";
			AppConfig.rmisAppRsaUrl = "";
			Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
			ServerVerifier.verify(screen);
			StandIn.await(() -> !AppConfig.rmisAppRsaUrl.isEmpty());

			String base = server.getBaseUrl();
			assertEquals(base + "/rmis/app", AppConfig.rmisAppUrl);
			assertEquals(base + "/rmis/appRsa", AppConfig.rmisAppRsaUrl);
			assertEquals(base + "/wfile/upload", AppConfig.wfileUploadUrl);
			assertEquals(base + "/wfile/download", AppConfig.wfileDownloadUrl);
			assertEquals(base + "/errorReport", AppConfig.errorReportUrl);
			// The format specifiers stay in the stored URL, to be filled later with a type and an
			// id.
			assertEquals(base + "/photoCompression/compress.do?types=%d&id=%s", AppConfig.cmsAppUrl);
			assertEquals(base + "/wsjy/app", AppConfig.wsjyApp);
			assertEquals("tcp://127.0.0.1:1883", AppConfig.mqttService);
			assertEquals("dgmobile/wsjy", AppConfig.mqttTopicWsjy);
			assertEquals("stand-in", AppConfig.mqttUsername);
			assertEquals(3, AppConfig.updateType);
			// No progress dialog is left on the application once verify is done.
			assertNull(DgApplication.getInstance().progressDialog);

			StubServer.Request verify = server.getRequests().stream().filter(r -> r.path.equals("/verify")).findFirst().get();
			assertEquals("AND", verify.fields.get("type"));
			// The request body is the key string followed by the time field sent with it.
			assertEquals("stand-in-app-key" + verify.fields.get("time"), verify.params);
		} finally {
			server.stop();
		}
	}
}
