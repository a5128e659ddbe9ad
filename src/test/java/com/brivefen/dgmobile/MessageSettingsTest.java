/*
 * Drives MessageSettingsActivity against a StubServer through one scenario: a top screen built
 * from a SettingsInfo with code 100 lists rows from the querySetMenu reply, and its rows either
 * post updateSetMenu or start a nested MessageSettingsActivity. The nested screen is built from
 * the intent the top screen started. It lists organisations from the local database written in
 * setUp and posts updateSetMenuOrgType. The login and the database must exist before any activity
 * is built. The two activities are built separately, so the sub-screen's result is handed back by
 * hand with receiveResult.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.SettingsInfo;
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

/** Message settings (SettingsActivity row 100): switches sent as updateSetMenu, a sub-menu per organisation, its state handed back. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		EmailWriteTest.writeOrganizationDb();
		// Both update replies are registered before any activity starts, so every click later in
		// the test finds a success reply ready.
		server.putReply("mobilePush", "updateSetMenu", "{\"code\":200,\"state\":\"success\"}");
		server.putReply("mobilePush", "updateSetMenuOrgType", "{\"code\":200,\"state\":\"success\"}");
	}

	@After
	public void tearDown() {
		// AppConfig.useSoFile is static, so it is reset after each test; otherwise a value left by
		// the code under test would leak into later tests in the same process.
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * Builds the SettingsInfo that travels between screens as the message_info extra, carrying
	 * code, name, switch, type and organisation flag.
	 */
	private static SettingsInfo info(int code, String name, int switchs, int types, int isuorgcode) {
		SettingsInfo info = new SettingsInfo();
		info.setCode(code);
		info.setName(name);
		info.setSwitchs(switchs);
		info.setTypes(types);
		info.setIsuorgcode(isuorgcode);
		return info;
	}

	@Test
	public void switchesAreSentAndASubMenusOrganisationsComeBackToItsRow() throws Exception {
		// Two rows. Code 101 has types 1 and switch 0 and is used as a plain switch. Code 102 has
		// types 2 and isuorgcode 1 and opens a sub-screen instead.
		server.putReply("mobilePush", "querySetMenu", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"code\":101,\"name\":\"交易提醒\",\"switch\":0,\"types\":1,\"isuorgcode\":0},"
				+ "{\"code\":102,\"name\":\"审批提醒\",\"switch\":1,\"types\":2,\"isuorgcode\":1}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSettingsActivity.class)
				.putExtra("message_info", info(100, "新消息通知", 1, 0, 0));
		final MessageSettingsActivity top = Robolectric.buildActivity(MessageSettingsActivity.class, intent).setup().get();
		final ViewGroup rows = (ViewGroup) top.findViewById(R.id.llSettings);
		// The rows appear only after the querySetMenu reply is handled, so the test waits for two
		// children before reading the request or clicking.
		StandIn.await(() -> rows.getChildCount() == 2);
		JSONObject query = paras(server, "querySetMenu", 0);
		// pid is the code of the SettingsInfo passed in (100), so the query asks for that row's
		// children.
		assertEquals(100, query.getInt("pid"));
		assertEquals("zhang", query.getString("username"));

		View trade = rows.getChildAt(0);
		// Clicking row 101 flips its switch from 0 to 1: tvSwitch turns selected at once, and the
		// posted update carries switch 1.
		trade.performClick();
		assertTrue(trade.findViewById(R.id.tvSwitch).isSelected());
		StandIn.await(() -> sent(server, "updateSetMenu").size() == 1);
		assertEquals(101, paras(server, "updateSetMenu", 0).getInt("code"));
		assertEquals(1, paras(server, "updateSetMenu", 0).getInt("switch"));

		View approval = rows.getChildAt(1);
		assertEquals("开启", ((TextView) approval.findViewById(R.id.tvIsOpen)).getText().toString());
		approval.performClick();
		// A row with an organisation sub-menu starts another screen instead of posting an update,
		// and the started intent carries that row's SettingsInfo.
		Intent sub = shadowOf(top).getNextStartedActivity();
		assertEquals(102, ((SettingsInfo) sub.getSerializableExtra("message_info")).getCode());

		// the sub-menu lists the organisations under the root, those the server names switched on
		server.putReply("mobilePush", "querySetMenuOrgType", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":[\"001001\"]}}");
		final MessageSettingsActivity orgs = Robolectric.buildActivity(MessageSettingsActivity.class, sub).setup().get();
		final ViewGroup orgRows = (ViewGroup) orgs.findViewById(R.id.llSettings);
		StandIn.await(() -> orgRows.getChildCount() == 1);
		assertEquals(102, paras(server, "querySetMenuOrgType", 0).getInt("code"));
		View group = orgRows.getChildAt(0);
		assertEquals("一组", ((TextView) group.findViewById(R.id.tvName2)).getText().toString());
		// The one row comes from the database written in setUp, and it is selected because its
		// orgCode 001001 is in the reply's datalist.
		assertTrue(group.findViewById(R.id.tvSwitch).isSelected());
		// Clicking a selected organisation turns it off, so the posted list holds 001001 with
		// switch 0 and checkAll false.
		group.performClick();
		StandIn.await(() -> sent(server, "updateSetMenuOrgType").size() == 1);
		JSONObject update = paras(server, "updateSetMenuOrgType", 0);
		assertEquals(102, update.getInt("code"));
		assertEquals("001001", update.getJSONArray("list").getJSONObject(0).getString("orgCode"));
		assertEquals(0, update.getJSONArray("list").getJSONObject(0).getInt("switch"));
		assertFalse(update.getBoolean("checkAll"));
		// Draining the main looper lets pending handlers run, and the row count staying at 1 shows
		// the update neither adds nor drops rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, orgRows.getChildCount());

		// switching the whole sub-menu off hands its state back to the row that opened it
		((ViewGroup) orgs.findViewById(R.id.llNewMessage)).getChildAt(0).performClick();
		// Switching the whole sub-menu off hides the organisation list at once and posts the
		// second updateSetMenu request, for code 102 with switch 0.
		assertEquals(View.GONE, orgRows.getVisibility());
		StandIn.await(() -> sent(server, "updateSetMenu").size() == 2);
		assertEquals(102, paras(server, "updateSetMenu", 1).getInt("code"));
		assertEquals(0, paras(server, "updateSetMenu", 1).getInt("switch"));
		orgs.finish();
		// The result code and intent the finished sub-screen set are passed to the top screen,
		// whose row 102 then shows the off label.
		shadowOf(top).receiveResult(sub, shadowOf(orgs).getResultCode(), shadowOf(orgs).getResultIntent());
		assertEquals("关闭", ((TextView) approval.findViewById(R.id.tvIsOpen)).getText().toString());
	}
}
