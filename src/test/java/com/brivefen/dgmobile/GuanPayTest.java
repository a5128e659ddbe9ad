package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** The Guan pay page as BasicPayActivity opens it: the page's "android" bridge serves the pay page's host only. */
@RunWith(RobolectricTestRunner.class)
public class GuanPayTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private GuanPayActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuanPayActivity.class).putExtra("title", "支付")
				.putExtra("param", "{\"payPageUrl\":\"" + server.getBaseUrl() + "/pay/index\"}").putExtra("", "O1");
		return Robolectric.buildActivity(GuanPayActivity.class, intent).setup().get();
	}

	@Test
	public void aLinkToAnotherSiteLoadsWithoutTheBridge() throws Exception {
		GuanPayActivity activity = open();
		WebView web = (WebView) activity.findViewById(R.id.WebView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, "https://localhost:1/elsewhere");
		assertNull(shadowOf(web).getJavascriptInterface("android"));
		client.shouldOverrideUrlLoading(web, server.getBaseUrl() + "/pay/next");
		assertNotNull(shadowOf(web).getJavascriptInterface("android"));
	}

	/** The page asks the screen to check the order; with no answer from the server the checks stop after six, with the timeout message. */
	@Test
	public void anOrderCheckThatNeverGetsAnAnswerEndsInTheTimeoutMessage() throws Exception {
		GuanPayActivity activity = checkOrder();
		StandIn.await(() -> ApprovalReportTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "交易处理中，请留意订单交易结果") != null);
		StandIn.tapInLatestDialog(activity.getString(R.string.dialog_default_yes_btn_name));
		assertTrue(activity.isFinishing());
		assertEquals("O1", shadowOf(activity).getResultIntent().getStringExtra("INTENT_ORDER_ID"));
	}

	/** An order check that the server answers with an error and no result shows the server's message, and the pay page stays. */
	@Test
	public void anOrderCheckAnsweredWithAnErrorShowsItsMessage() throws Exception {
		server.putReply("aPPOrdersService", "checkOrder", "{\"code\":101,\"state\":\"error\",\"message\":\"订单不存在\"}");
		GuanPayActivity activity = checkOrder();
		StandIn.await(() -> ApprovalReportTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "订单不存在") != null);
		StandIn.tapInLatestDialog(activity.getString(R.string.dialog_default_yes_btn_name));
		assertFalse(activity.isFinishing());
	}

	/** Opens the pay page and asks it to check the order, as the page's script does through the bridge. */
	private GuanPayActivity checkOrder() throws Exception {
		GuanPayActivity activity = open();
		Object bridge = shadowOf((WebView) activity.findViewById(R.id.WebView)).getJavascriptInterface("android");
		Method check = bridge.getClass().getMethod("checkOrder");
		check.setAccessible(true);
		check.invoke(bridge);
		return activity;
	}
}
