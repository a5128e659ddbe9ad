/*
 * Tests EmailListActivity against a StubServer and supplies the helpers the other mail tests
 * import: login, sent, paras and clickInLatestDialog. setUp starts the server and logs in before
 * each test, and tearDown clears AppConfig.useSoFile and stops the server. The first test loads
 * the inbox and deletes a row through its swipe menu. The second switches to the sent tab, opens a
 * row's detail and feeds back a result that reloads the inbox.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Mail list (ManagementActivity 902): the inbox loads, swipe-delete sends emailDelay and drops the row. */
@RunWith(RobolectricTestRunner.class)
public class EmailListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	/** Logs in through LoginActivity as the user of the communication tests (org 001); the caller resets AppConfig.useSoFile. */
	static void login(StubServer server) throws Exception {
		// Set before LoginActivity is built, so the login runs with it on; the token and uid in
		// the reply reappear later as token and get_man in requests.
		AppConfig.useSoFile = true;
		server.putReply("mobileLogin", "login", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"token\":\"tok-9\",\"uid\":\"u9\",\"username\":\"张三\",\"username2\":\"zhang\",\"tel\":\"13800000000\","
				+ "\"organCODE\":[\"001\"],\"organName\":[\"东村\"],\"publicKey\":\"${publicKey}\"}}}");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("zhang");
		((EditText) login.findViewById(R.id.et_password)).setText("pw");
		login.findViewById(R.id.login_btn).performClick();
		// The login screen finishing is the sign the reply was accepted.
		StandIn.await(() -> login.isFinishing());
	}

	/** The decoded requests the stand-in got for a module. */
	static List<StubServer.Request> sent(StubServer server, String module) {
		// Kept in arrival order, so index n in paras is the n-th call to that module.
		return server.getRequests().stream().filter(r -> module.equals(r.module)).collect(Collectors.toList());
	}

	/** The paras of the n-th request the stand-in got for a module. */
	static JSONObject paras(StubServer server, String module, int n) throws Exception {
		// Each params body is JSON whose paras object holds the call's fields; get(n) throws if
		// fewer than n + 1 calls were made.
		return new JSONObject(sent(server, module).get(n).params).getJSONObject("paras");
	}

	/** Clicks the view showing just text in the dialog shown last (an action sheet or a confirm). */
	static void clickInLatestDialog(String text) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, so
		// the next line keeps only exact matches; the cast takes every match to be a TextView.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
		// Fails naming the missing label instead of with an index error on get(0).
		assertTrue("no " + text, !found.isEmpty());
		found.get(0).performClick();
		// Idling lets the click's handler run before the caller checks its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a getEmailList reply echoing state, page and total, with count fixed at 20; rows is
	 * the raw JSON of the rows, and an empty string gives an empty list.
	 */
	static String list(int state, int page, int total, String rows) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"state\":" + state + ",\"page\":" + page
				+ ",\"count\":20,\"total\":" + total + "},\"datalist\":[" + rows + "]}}";
	}

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		login(server);
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void theInboxLoadsAndASwipeDeleteSendsEmailDelayAndDropsTheRow() throws Exception {
		server.putReply("mobileEmail", "getEmailList", list(1, 1, 2,
				"{\"email_id\":\"e1\",\"title\":\"开会通知\",\"send_man_name\":\"李四\",\"unreadState\":0,\"date\":\"2020-05-01 10:00:00\"},"
						+ "{\"email_id\":\"e2\",\"title\":\"账目\",\"send_man_name\":\"王五\",\"unreadState\":1,\"date\":\"2020-05-02 10:00:00\"}"));
		server.putReply("mobileEmail", "emailDelay", "{\"code\":200,\"state\":\"success\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailListActivity.class).putExtra("TitleString", "内部邮件");
		final EmailListActivity activity = Robolectric.buildActivity(EmailListActivity.class, intent).setup().get();
		StandIn.await(() -> activity.receiveAdapter.getCount() == 2);
		// The first request asks for state 1, page 1 and the token from login.
		JSONObject request = paras(server, "getEmailList", 0);
		assertEquals(1, request.getInt("state"));
		assertEquals(1, request.getInt("page"));
		assertEquals("tok-9", request.getString("token"));

		ListView list = (ListView) activity.receiveList.getRefreshableView();
		// Idling lets the list lay out its children before getChildAt reads them.
		shadowOf(Looper.getMainLooper()).idle();
		// Skipping the header count lands on the first data row, e1.
		ViewGroup row = (ViewGroup) list.getChildAt(list.getHeaderViewsCount());
		assertEquals("开会通知", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		// the row's swipe menu: its one item, the delete button
		ViewGroup menu = (ViewGroup) row.getChildAt(1);
		// The delete button sends emailDelay with the row's id and state 1, and the row leaves the
		// adapter.
		menu.getChildAt(0).performClick();
		StandIn.await(() -> !sent(server, "emailDelay").isEmpty());
		JSONObject delete = paras(server, "emailDelay", 0);
		assertEquals("e1", delete.getString("email_id"));
		assertEquals(1, delete.getInt("state"));
		assertEquals(1, activity.receiveAdapter.getCount());
		// With e1 gone, e2 moves to position 0.
		assertEquals("e2", activity.receiveAdapter.getEmails().get(0).getEmail_id());
	}

	@Test
	public void theSentTabLoadsItsListAndAReturnedDetailReloadsTheInboxEmptied() throws Exception {
		server.putReply("mobileEmail", "getEmailList", list(1, 1, 1,
				"{\"email_id\":\"e1\",\"title\":\"开会通知\",\"send_man_name\":\"李四\",\"unreadState\":0,\"date\":\"2020-05-01 10:00:00\"}"));
		final EmailListActivity activity = Robolectric.buildActivity(EmailListActivity.class).setup().get();
		StandIn.await(() -> activity.receiveAdapter.getCount() == 1);

		server.putReply("mobileEmail", "getEmailList", list(2, 1, 1,
				"{\"email_id\":\"s1\",\"title\":\"报表\",\"get_man_name\":\"赵六\",\"unreadNum\":2,\"date\":\"2020-05-03 10:00:00\"}"));
		// tab2 asks with state 2 and fills only sendAdapter; the inbox keeps its row.
		activity.findViewById(R.id.tab2).performClick();
		StandIn.await(() -> activity.sendAdapter.getCount() == 1);
		assertEquals(2, paras(server, "getEmailList", 1).getInt("state"));
		// Only the chosen tab's list is visible.
		assertEquals(View.VISIBLE, activity.sendList.getVisibility());
		assertEquals(View.GONE, activity.receiveList.getVisibility());
		// The reply's unreadNum is read back through getUnreadnum.
		assertEquals(2, activity.sendAdapter.getEmails().get(0).getUnreadnum());
		assertEquals(1, activity.receiveAdapter.getCount());

		// a row opens the detail with its id; the detail's answer reloads the list it names
		activity.findViewById(R.id.tab1).performClick();
		ListView list = (ListView) activity.receiveList.getRefreshableView();
		shadowOf(Looper.getMainLooper()).idle();
		int row = list.getHeaderViewsCount();
		// Clicks the first data row after the headers, passing its view.
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(EmailDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("e1", detail.getStringExtra("email_id"));
		assertEquals(1, detail.getIntExtra("state", 0));
		// The next reply has total 0 and no rows, so the reload can be seen emptying the adapter.
		server.putReply("mobileEmail", "getEmailList", list(1, 1, 0, ""));
		// RESULT_OK with state 1 makes the screen reload the inbox, the third getEmailList in all.
		shadowOf(activity).receiveResult(detail, android.app.Activity.RESULT_OK, new Intent().putExtra("state", 1));
		StandIn.await(() -> activity.receiveAdapter.getCount() == 0);
		assertEquals(3, sent(server, "getEmailList").size());
		// Nothing is left in the list beyond its headers and footers.
		assertTrue(list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
	}
}
