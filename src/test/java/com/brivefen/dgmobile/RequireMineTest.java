/*
 * Robolectric test of RequireMineActivity with a user logged in through EmailListTest's helper and
 * a StubServer holding a two-row requirement list. It checks what the list request sends. A row's
 * delete button must ask for a confirm and then delete by fid and reload page 1. The same row's
 * edit button must open RequireReleaseActivity in edit mode for that fid.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.clickInLatestDialog;
import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/** My requirements (PersonInfoActivity): listed by the user's phone, a row deleted after a confirm, a row opened to edit. */
@RunWith(RobolectricTestRunner.class)
public class RequireMineTest {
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
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void myRequirementsListByPhoneAndARowIsDeletedOnConfirmOrOpenedToEdit() throws Exception {
		// Two rows, r1 and r2; the second, r2, is the one deleted and edited below.
		server.putReply("requireInfoService", "queryRequireList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":"
				+ "{\"page\":1,\"count\":20,\"total\":2},\"datalist\":[{\"FID\":\"r1\",\"TITLE\":\"求租鱼塘\",\"ADDRESS\":\"东村\","
				+ "\"RELEASE_TIME\":\"2020-01-01\",\"RESTYPE\":\"水面\",\"AREA\":\"12\",\"UNIT\":\"亩\"},{\"FID\":\"r2\",\"TITLE\":\"求租耕地\","
				+ "\"ADDRESS\":\"西村\",\"RELEASE_TIME\":\"2020-01-02\",\"RESTYPE\":\"耕地\",\"AREA\":\"30\",\"UNIT\":\"亩\"}]}}");
		server.putReply("requireInfoService", "deleteRequireInfo", "{\"code\":200,\"state\":\"success\"}");
		final RequireMineActivity activity = Robolectric.buildActivity(RequireMineActivity.class).setup().get();
		StandIn.await(() -> activity.adapter.getCount() == 2);
		assertEquals("13800000000", paras(server, "queryRequireList", 0).getString("tel"));
		assertEquals(1, paras(server, "queryRequireList", 0).getInt("page"));

		ListView list = activity.listView.getRefreshableView();
		// Runs pending main-thread work so the list lays out its row views before getChildAt reads
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		// Header views come first, so headers + 1 is the second data row, r2.
		View second = list.getChildAt(list.getHeaderViewsCount() + 1);
		// The area cell joins AREA and UNIT, so 30 and the unit give the text checked here.
		assertEquals("30亩", ((TextView) second.findViewById(R.id.link_area)).getText().toString());
		second.findViewById(R.id.link_delete).performClick();
		clickInLatestDialog(activity.getString(R.string.dialog_default_yes_btn_name));
		// Waits for both the delete and a second list request, which is the reload that follows a
		// successful delete.
		StandIn.await(() -> sent(server, "deleteRequireInfo").size() == 1 && sent(server, "queryRequireList").size() == 2);
		assertEquals("r2", paras(server, "deleteRequireInfo", 0).getString("fid"));
		assertEquals(1, paras(server, "queryRequireList", 1).getInt("page"));

		// Uses the row view taken before the reload; its edit button still targets r2, as the fid
		// checked below shows.
		second.findViewById(R.id.link_edit).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(RequireReleaseActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(1, edit.getIntExtra("state", 0));
		assertEquals("r2", edit.getStringExtra("fid"));
	}
}
