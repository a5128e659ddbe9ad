/*
 * Checks the app's JPush receiver on tapped notifications. Each open broadcasts the
 * notification-opened action with a JSON extra, idles the main looper, and takes the started
 * activity, if any, from the shadow application. The receiver also posts a messageDelete request
 * to the StandIn server, whose canned reply is stored in setUp. The deletes helper reads those
 * requests back as their paras objects. AppConfig.useRmisAppUrl is static and shared with other
 * tests, so tearDown sets it back before stopping the server.
 */
package com.brivefen.dgmobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brivefen.dgmobile.AssetActivity;
import com.brivefen.dgmobile.ListDetailActivity;
import com.brivefen.dgmobile.OnlineTradeDetailActivity;
import com.brivefen.dgmobile.StandIn;
import com.brivefen.dgmobile.WebViewActivity;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import cn.jpush.android.api.JPushInterface;

import org.json.me.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** An opened JPush notification opens the screen its code names, then the message is deleted on the server. */
@RunWith(RobolectricTestRunner.class)
public class DgJPushReceiverTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// the server's plain mode (IS9443), so that the request goes unwrapped before any login
		AppConfig.useRmisAppUrl = true;
		// Replies are keyed by action and module, here the mobilePush action's messageDelete
		// module.
		server.putReply("mobilePush", "messageDelete", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{}}");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		AppConfig.useRmisAppUrl = false;
		server.stop();
	}

	/** Broadcasts a tapped notification as the JPush service does, and returns the screen it started. */
	private Intent open(String extra) {
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra);
		app.sendBroadcast(intent);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Taking the next started activity also removes it, so each open sees only the screen its
		// own broadcast started, or null when none was started.
		return shadowOf(app).getNextStartedActivity();
	}

	private List<JSONObject> deletes() {
		// Matches on the module name and keeps only each request's paras object, which carries
		// fid, code and deid.
		return server.getRequests().stream().filter(r -> "messageDelete".equals(r.module))
				.map(r -> new JSONObject(r.params).optJSONObject("paras")).collect(Collectors.toList());
	}

	@Test
	public void eachCodeOpensItsScreenAndTheMessageIsDeleted() throws Exception {
		Intent screen = open("{\"code\":\"103\",\"cid\":\"C1\",\"fid\":\"F1\"}");
		assertEquals(ListDetailActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals("C1", screen.getStringExtra("id"));
		assertEquals("F1", screen.getStringExtra("fid"));
		// Code 103 marks its screen with isFromWhere 2; code 105 below gives 3.
		assertEquals(2, screen.getIntExtra("isFromWhere", 0));
		// The delete goes out off the main thread, so the count is polled rather than read at
		// once.
		StandIn.await(() -> deletes().size() == 1);
		JSONObject sent = deletes().get(0);
		assertEquals("F1", sent.optString("fid"));
		assertEquals("103", sent.optString("code"));
		assertTrue(sent.optString("deid").startsWith("AND"));

		screen = open("{\"code\":\"105\",\"cid\":\"C2\",\"fid\":\"F2\"}");
		assertEquals(WebViewActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(3, screen.getIntExtra("isFromWhere", 0));

		screen = open("{\"code\":\"109\",\"cid\":\"P9\",\"fid\":\"F3\"}");
		assertEquals(OnlineTradeDetailActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals("P9", screen.getStringExtra("projId"));

		// 113 hands the cid on under "fid"
		screen = open("{\"code\":\"113\",\"cid\":\"A4\",\"fid\":\"F4\"}");
		assertEquals(AssetActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals("A4", screen.getStringExtra("fid"));
		// Four opens give four deletes, one per notification, whatever screen each opened.
		StandIn.await(() -> deletes().size() == 4);
	}

	@Test
	public void anUnknownOrMissingCodeOpensNothingButStillDeletes() throws Exception {
		assertNull(open("{\"code\":\"111\",\"cid\":\"C1\",\"fid\":\"F1\"}"));
		// With no code the delete still goes out and carries code "0", as the sorted list below
		// shows.
		assertNull(open("{\"cid\":\"C2\",\"fid\":\"F2\"}"));
		StandIn.await(() -> deletes().size() == 2);
		// each receiver posts on a pooled thread, so the two deletes may arrive in either order
		assertEquals("[0, 111]", deletes().stream().map(j -> j.optString("code")).sorted().collect(Collectors.toList()).toString());
	}
}
