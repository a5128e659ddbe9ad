/*
 * Follows the row on the person screen into the list of the user's interest registrations and
 * exercises each row action. The list comes from queryList. A tap on a row opens
 * TanderRegisterActivity1 read-only (state 2). Edit starts it for a result (state 1), and
 * RESULT_OK triggers one more queryList. Delete asks for confirmation, sends delIntendedPerson
 * with the row's fid, then reloads. sent counts the requests recorded per module, so each step is
 * checked against a baseline.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** My tender registrations: PersonInfo's row -> TabderRegisterMineListActivity (list, open, edit, delete). */
@RunWith(RobolectricTestRunner.class)
public class TabderRegisterMineListTest {
	/**
	 * Each test gets its own root for the stub's data.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void logIn() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// The login fields include a role list alongside the names.
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"role\":[\"网上竞投人\"]");
	}

	@After
	public void stopServer() {
		// The static flag outlives the test, so it is reset before the stub stops.
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * Counts requests by module name only, across all services.
	 */
	private long sent(String module) {
		return server.getRequests().stream().filter(r -> module.equals(r.module)).count();
	}

	@Test
	public void registrationsListAndEachCanBeOpenedEditedAndDeleted() throws Exception {
		// Two records; the second, R2, is the one every action below targets.
		server.putReply("intendedPersonRegistrationService", "queryList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"FID\":\"R1\",\"NAME\":\"张三\",\"CONTACT_USER\":\"张三\",\"CREATE_DATE\":\"2020-05-01\"},"
				+ "{\"FID\":\"R2\",\"NAME\":\"东村合作社\",\"CONTACT_USER\":\"李四\",\"CREATE_DATE\":\"2020-05-02\"}]}}");
		server.putReply("intendedPersonRegistrationService", "delIntendedPerson", "{\"code\":200,\"state\":\"success\",\"result\":{}}");
		PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		// The row is found by a string resource id, so the person screen must assign that id to
		// the row view itself.
		person.findViewById(R.string.tanderregister_mine_title).performClick();
		Intent intent = shadowOf(person).getNextStartedActivity();
		final TabderRegisterMineListActivity activity = Robolectric.buildActivity(TabderRegisterMineListActivity.class, intent).setup().get();
		StandIn.await(() -> activity.adapter.getCount() == 2);
		// getView builds row 1 straight from the adapter, detached from the list; its edit and
		// delete views are clicked later, so their listeners are bound when getView runs.
		View row = activity.adapter.getView(1, null, null);
		// link_detail shows NAME and link_type shows CONTACT_USER, not the field names the ids
		// suggest.
		assertEquals("东村合作社", ((TextView) row.findViewById(R.id.link_detail)).getText().toString());
		assertEquals("李四", ((TextView) row.findViewById(R.id.link_type)).getText().toString());

		// a tap on the second row opens its registration to read (state 2)
		ListView rows = (ListView) ((PullToRefreshBase<?>) activity.findViewById(R.id.tander_list)).getRefreshableView();
		// Skips the pull-to-refresh header views and then one record, which gives the second
		// registration.
		int position = rows.getHeaderViewsCount() + 1;
		rows.performItemClick(null, position, rows.getItemIdAtPosition(position));
		Intent read = shadowOf(activity).getNextStartedActivity();
		assertEquals(TanderRegisterActivity1.class.getName(), read.getComponent().getClassName());
		assertEquals("R2", read.getStringExtra("fid"));
		assertEquals(2, read.getIntExtra("state", 0));

		// edit opens it to change (state 1); a saved change reloads the list
		assertEquals("编辑", ((TextView) row.findViewById(R.id.link_edit)).getText().toString());
		row.findViewById(R.id.link_edit).performClick();
		// Edit uses startActivityForResult, unlike the plain row tap above.
		ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("R2", edit.intent.getStringExtra("fid"));
		assertEquals(1, edit.intent.getIntExtra("state", 0));
		assertEquals(2698, edit.requestCode);
		// Baseline taken before the result arrives, so the await below demands exactly one extra
		// load.
		final long loads = sent("queryList");
		// RESULT_OK with an empty intent is enough to trigger the reload; the result data is not
		// read.
		shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
		StandIn.await(() -> sent("queryList") == loads + 1);

		// delete asks first, then deletes that record and reloads
		row.findViewById(R.id.link_delete).performClick();
		StandIn.tapInLatestDialog(activity.getString(R.string.dialog_default_yes_btn_name));
		// Waiting on both counts together ensures the reload followed the delete and was not the
		// earlier edit reload.
		StandIn.await(() -> sent("delIntendedPerson") == 1 && sent("queryList") == loads + 2);
		StubServer.Request delete = server.getRequests().stream().filter(r -> "delIntendedPerson".equals(r.module)).findFirst().get();
		// The fid is nested under paras in the request body, not at its top level.
		assertEquals("R2", JsonParser.parseString(delete.params).getAsJsonObject().getAsJsonObject("paras").get("fid").getAsString());
	}
}
