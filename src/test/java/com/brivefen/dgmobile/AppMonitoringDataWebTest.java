/*
 * Checks that the monitoring screen asks the stub server for the statistics of the organisation
 * passed in its intent, and shows the reply's HTML in its WebView. The test gzips a small HTML
 * table and Base64-encodes it into the html field of a canned getMonitorStatistics reply. It then
 * builds the activity with a one-entry listItem whose value is the organisation code. Finally it
 * waits until the WebView has been given data, and checks both the orgCode sent and that the
 * unzipped table reached the page.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

/** Monitoring statistics: asked for the picked organisation, the server's gzipped page is shown. */
@RunWith(RobolectricTestRunner.class)
public class AppMonitoringDataWebTest {
	/**
	 * Gives each test its own folder, which StandIn.start takes as the server's data root.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
	}

	@After
	public void tearDown() {
		// AppConfig.useSoFile is static, so it is set back to false here and later tests do not
		// inherit it.
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void theStatisticsOfThePickedOrganisationAreUnzippedIntoThePage() throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		// Try-with-resources closes the gzip stream before toByteArray is read; closing writes the
		// gzip trailer, and reading earlier would give a truncated stream.
		try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
			gzip.write("<table><tr><td>assets</td><td>12</td></tr></table>".getBytes(StandardCharsets.UTF_8));
		}
		// The reply is keyed by service and method, and the gzipped bytes travel Base64-encoded
		// inside html, so the screen must decode and unzip them before the table text can appear.
		server.putReply("monitoringStatisticsService", "getMonitorStatistics", "{\"code\":200,\"state\":\"success\",\"result\":{\"html\":\""
				+ Base64.getEncoder().encodeToString(zipped.toByteArray()) + "\"}}");
		// The screen receives the organisation as a list of maps; the map's value 001001 is what
		// the request must carry as orgCode.
		ArrayList<HashMap<String, Object>> picked = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> org = new HashMap<String, Object>();
		org.put("value", "001001");
		picked.add(org);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppMonitoringDataWebActivity.class)
				.putExtra("TitleString", "监测统计").putExtra("listItem", picked);
		final AppMonitoringDataWebActivity activity = Robolectric.buildActivity(AppMonitoringDataWebActivity.class, intent).setup().get();
		final WebView web = (WebView) activity.findViewById(R.id.wvStatistics);
		// The page is loaded after the reply arrives, so the test waits until the WebView shadow
		// records a loadDataWithBaseURL call.
		StandIn.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("001001", paras(server, "getMonitorStatistics", 0).getString("orgCode"));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<td>assets</td><td>12</td>"));
	}
}
