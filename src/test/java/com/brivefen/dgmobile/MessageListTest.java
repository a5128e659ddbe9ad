/*
 * Logs in through EmailListTest.login and walks the message centre screens against a StubServer.
 * Replies are built by two helpers: template writes a category's escaped request template with
 * $uid$, $state$, $page$ and $count$ placeholders, and messages wraps rows in a page reply with a
 * page size of 20. The first test goes from MessageListActivity's categories to
 * MessageGeneralActivity's unread tab, reads one message, has it deleted on confirm, switches to
 * the read tab, and returns to the centre, which asks messageCount again. The second test opens a
 * notice category and its detail, then checks an empty reload.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.clickInLatestDialog;
import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.MessageListInfo;
import com.brivefen.dgmobile.stubserver.StubServer;

import com.google.gson.Gson;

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

import java.util.concurrent.TimeUnit;

/** The message centre (MainActivity's "more"): categories, a to-do category's unread and read tabs, a notice list. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	/** A category's request template, as the server hands it in "url". */
	static String template(String module, int code) {
		// The quotes are backslash-escaped so the template can sit inside the JSON string value
		// "url" of a category reply; the code is written in as a number, while the placeholders
		// are filled by the client, as the uid and state asserted later show.
		return "{\\\"action\\\":\\\"mobilePush\\\",\\\"module\\\":\\\"" + module + "\\\",\\\"paras\\\":{\\\"uid\\\":\\\"$uid$\\\","
				+ "\\\"state\\\":\\\"$state$\\\",\\\"page\\\":$page$,\\\"count\\\":$count$,\\\"code\\\":" + code + "}}";
	}

	static String messages(int page, int total, String rows) {
		// total measured against the fixed count of 20 decides whether more pages remain; the
		// notice test's total of 1 leaves the list on its last page.
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":20,\"total\":" + total
				+ "},\"datalist\":[" + rows + "]}}";
	}

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void aToDoCategoryOpensItsUnreadMessagesAndOneReadUpdatesTheCount() throws Exception {
		server.putReply("mobilePush", "messageClassification", "{\"code\":200,\"state\":\"success\",\"result\":{\"type\":1,"
				+ "\"datalist\":[{\"code\":103,\"name\":\"审批提醒\",\"total\":2,\"showtype\":0,\"url\":\"" + template("messageList", 103) + "\"}]}}");
		final MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		// The refreshable list counts two entries for one category, so the category sits at
		// position 1 and is clicked there with id 0.
		StandIn.await(() -> sent(server, "messageClassification").size() == 2 && centre.todoListView.getRefreshableView().getCount() == 2);
		// both lists are asked for at once, in either order
		assertEquals(4, paras(server, "messageClassification", 0).getInt("type") + paras(server, "messageClassification", 1).getInt("type"));
		assertTrue(paras(server, "messageClassification", 0).getInt("type") != paras(server, "messageClassification", 1).getInt("type"));

		ListView todo = centre.todoListView.getRefreshableView();
		todo.performItemClick(null, 1, 0);
		Intent open = shadowOf(centre).getNextStartedActivity();
		assertEquals(MessageGeneralActivity.class.getName(), open.getComponent().getClassName());
		// The clicked category travels as a Serializable MessageListInfo in the info extra.
		assertEquals(103, ((MessageListInfo) open.getSerializableExtra("info")).getCode());

		server.putReply("mobilePush", "messageList", messages(1, 2,
				"{\"fid\":\"m1\",\"title\":\"合同待审\",\"fcontent\":\"东村鱼塘合同待审批\",\"showtype\":0},"
						+ "{\"fid\":\"m2\",\"title\":\"项目待审\",\"fcontent\":\"西村耕地项目待审批\",\"showtype\":0}"));
		server.putReply("mobilePush", "messageDelete", "{\"code\":200,\"state\":\"success\"}");
		// The general screen is built from the very intent the centre started, so it receives the
		// same info extra.
		final MessageGeneralActivity general = Robolectric.buildActivity(MessageGeneralActivity.class, open).setup().get();
		StandIn.await(() -> general.unreadAdapter.getCount() == 2);
		JSONObject list = paras(server, "messageList", 0);
		// state 1 asks for unread messages; the read tab below asks with state 2.
		assertEquals("1", list.getString("state"));
		assertEquals("u9", list.getString("uid"));
		assertEquals(103, list.getInt("code"));

		ListView unread = general.unreadListView.getRefreshableView();
		// Position 2 with id 1 is the second message, m2, again shifted by one in the refreshable
		// list.
		unread.performItemClick(null, 2, 1);
		clickInLatestDialog("西村耕地项目待审批");           // the message's text is shown
		clickInLatestDialog(general.getString(R.string.app_ok));
		// The paused main looper is advanced 600 ms so that work delayed after the confirm runs
		// before the delete is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
		StandIn.await(() -> sent(server, "messageDelete").size() == 1);
		assertEquals("m2", paras(server, "messageDelete", 0).getString("fid"));
		// The delete sends the category code as the string "103", whereas the list request sent it
		// as a number.
		assertEquals("103", paras(server, "messageDelete", 0).getString("code"));
		assertEquals(1, general.unreadAdapter.getCount());

		general.findViewById(R.id.tab2).performClick();
		StandIn.await(() -> sent(server, "messageList").size() == 2);
		assertEquals("2", paras(server, "messageList", 1).getString("state"));

		general.findViewById(R.id.title_backbtn).performClick();
		assertTrue(general.isFinishing());
		server.putReply("mobilePush", "messageCount", "{\"code\":200,\"state\":\"success\",\"result\":{\"total\":1}}");
		// The general screen's result code is handed back to the centre by hand with the same
		// intent, because Robolectric does not pass results between separately built activities;
		// the centre is then expected to ask messageCount and show a total of 1.
		shadowOf(centre).receiveResult(open, shadowOf(general).getResultCode(), null);
		StandIn.await(() -> ((MessageListInfo) todo.getItemAtPosition(1)).getTotal() == 1);
		assertEquals(103, paras(server, "messageCount", 0).getInt("code"));
	}

	@Test
	public void aNoticeCategoryListsItsNoticesAndOneOpensItsText() throws Exception {
		// the category as the centre reads it from its reply
		MessageListInfo info = new Gson().fromJson("{\"code\":124,\"name\":\"通知公告\",\"url\":\"" + template("noticeList", 124) + "\"}",
				MessageListInfo.class);
		// The category is parsed with Gson as the centre parses its reply, so the notice screen
		// gets a real MessageListInfo; its single notice carries notice_id n7 rather than a fid.
		server.putReply("mobilePush", "noticeList", messages(1, 1, "{\"notice_id\":\"n7\",\"title\":\"停水通知\",\"showtype\":0}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSingleGeneralActivity.class).putExtra("info", info);
		final MessageSingleGeneralActivity notices = Robolectric.buildActivity(MessageSingleGeneralActivity.class, intent).setup().get();
		final ListView list = notices.listView.getRefreshableView();
		// A count of 2 for one notice: this list also holds one more entry than it has rows.
		StandIn.await(() -> list.getCount() == 2);
		assertEquals("通知公告", ((TextView) notices.findViewById(R.id.title_label)).getText().toString());
		// Total 1 on page 1 with a page size of 20 means no further page follows.
		assertTrue(notices.isLastPage);
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(notices).getNextStartedActivity();
		assertEquals(NoticeInformDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("n7", open.getStringExtra("notice_id"));

		server.putReply("infoList", "getInformDetails", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"content\":\"明日停水\"}}}");
		final NoticeInformDetailActivity detail = Robolectric.buildActivity(NoticeInformDetailActivity.class, open).setup().get();
		final TextView content = (TextView) detail.findViewById(R.id.content);
		StandIn.await(() -> "明日停水".equals(content.getText().toString()));
		// The detail asks getInformDetails with the same notice_id it received in the intent.
		assertEquals("n7", paras(server, "getInformDetails", 0).getString("notice_id"));

		// an empty reload shows the one "no data" row, which opens nothing
		server.putReply("mobilePush", "noticeList", messages(1, 0, ""));
		// Reloads page 1 directly, this time against the empty reply.
		notices.loadPage(1);
		// The entry at position 1 is now the placeholder, which has showtype 1, unlike the
		// notices' 0.
		StandIn.await(() -> notices.listView.getRefreshableView().getItemAtPosition(1) != null
				&& ((com.brivefen.dgmobile.vo.MessageGeneralVo.DatalistVo) list.getItemAtPosition(1)).getShowtype() == 1);
		list.performItemClick(null, 1, 0);
		assertNull(shadowOf(notices).getNextStartedActivity());
	}
}
