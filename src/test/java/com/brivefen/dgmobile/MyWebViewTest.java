package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rmis page viewer: the signed-in user's dispatcher address, or the given page, with the page's way back to the app. */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		AppConfig.port = String.valueOf(server.getPort());
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		AppConfig.port = "";
		server.stop();
	}

	@Test
	public void anRmisPageIsOpenedForTheUserAndItsBridgeLeadsBack() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class)
				.putExtra("title", "社保缴费").putExtra("actionType", 7).putExtra("signNo", "S1");
		MyWebViewActivity activity = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.WebView2);
		// The loaded URL is parsed so that each part can be checked alone: scheme, host and port,
		// path and query parameters.
		Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertEquals("https", loaded.getScheme());
		assertEquals("127.0.0.1:" + server.getPort(), loaded.getEncodedAuthority());
		assertEquals("/rmis/rmis/mobile/dispatcherAction!registerExecute.action", loaded.getPath());
		assertEquals("7", loaded.getQueryParameter("actionType"));
		assertEquals("S1", loaded.getQueryParameter("signNo"));
		// params is itself a JSON string inside the query, and u9 and tok-9 are the uid and token
		// of the login made in setUp.
		JSONObject params = new JSONObject(loaded.getQueryParameter("params"));
		assertEquals("u9", params.getString("uid"));
		assertEquals("tok-9", params.getString("token"));

		// The same activity object is registered under two names, so a page calling either one
		// reaches returnBackToHomePage on it.
		assertSame(activity, shadowOf(web).getJavascriptInterface("android"));
		assertSame(activity, shadowOf(web).getJavascriptInterface("messageHandlers"));
		// Calling returnBackToHomePage directly, as a page script would, finishes the activity.
		activity.returnBackToHomePage();
		assertTrue(activity.isFinishing());

		Intent plain = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class)
				.putExtra("isNeedAuth", false).putExtra("url", server.getBaseUrl() + "/cms/help.html");
		activity = Robolectric.buildActivity(MyWebViewActivity.class, plain).setup().get();
		web = (WebView) activity.findViewById(R.id.WebView2);
		assertEquals(server.getBaseUrl() + "/cms/help.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aPagesFileChooserTakesAPhotoThroughTheFileProviderAndGetsItBack() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class)
				.putExtra("isNeedAuth", false).putExtra("url", server.getBaseUrl() + "/cms/upload.html");
		MyWebViewActivity activity = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.WebView2);
		// A one-slot array lets the lambda keep the chooser's result. A true return from
		// onShowFileChooser means the activity takes over the callback.
		final Uri[][] chosen = new Uri[1][];
		assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null));
		// Although no chooser parameters are passed, the activity starts the camera with an output
		// URI under the app's FileProvider authority.
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", output.getScheme());
		assertEquals("com.brivefen.dgmobile.provider", output.getAuthority());

		// RESULT_OK with no data intent still yields one chosen entry, the output URI the camera
		// was given.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(1, chosen[0].length);
		assertEquals(output, chosen[0][0]);
	}
}
