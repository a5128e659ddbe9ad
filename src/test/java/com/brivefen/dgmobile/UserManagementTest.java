/*
 * Drives the user management screen against a stub server, logged in as a manager of organisation
 * 4401. The first test loads two of three users, pulls up for the third, and then sees a further
 * pull refused with a toast. It also disables the first user and checks that the row redraws. The
 * second test starts from an empty page and applies a user-name filter handed back from the search
 * screen. A refused enable then shows the server's message. The helpers build queryList replies
 * and read the requests the server recorded, and the flag reset and server stop run after every
 * test.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.UsermanagementInfo;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.google.gson.JsonObject;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** User management (menu 117): UserManagementActivity pages, enable/disable, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class UserManagementTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void logIn() throws Exception {
		// Each test gets a fresh server in its own temporary folder.
		server = StandIn.start(data.getRoot(), "");
		// organCODE 4401 is the value later checked in the first query's condition and in the
		// search screen's default organisation.
		StandIn.logIn(server, "\"username\":\"王五\",\"username2\":\"wang\",\"role\":[\"管理人员\"],"
				+ "\"organCODE\":[\"4401\"],\"organName\":[\"东村\"]");
	}

	@After
	public void stopServer() {
		// The static flag is reset so a value left here does not reach later tests in the same
		// JVM.
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * Builds a queryList reply whose page size is always 2. Each user is split on ":" into fid
	 * (also used as userCode), userName, and a validation literal that is inserted unquoted. For
	 * example, page(2, 3, "u3:王六:true") gives page 2, total 3 and one enabled row, u3. A comma is
	 * added only before the second and later rows, and a name containing ":" would shift the
	 * fields.
	 */
	private static String page(int page, int total, String... users) {
		StringBuilder list = new StringBuilder();
		for (String user : users) {
			String[] f = user.split(":");
			list.append(list.length() == 0 ? "" : ",").append("{\"fid\":\"").append(f[0]).append("\",\"userCode\":\"")
					.append(f[0]).append("\",\"userName\":\"").append(f[1]).append("\",\"orgName\":\"东村\",\"rolesName\":\"股东\","
					+ "\"email\":\"\",\"validation\":").append(f[2]).append("}");
		}
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":2,\"total\":" + total
				+ "},\"datalist\":[" + list + "]}}";
	}

	/**
	 * Counts every request recorded for the method, so the count before and after a pull shows
	 * whether anything was sent.
	 */
	private long sentCount(String module) {
		return server.getRequests().stream().filter(r -> module.equals(r.module)).count();
	}

	/**
	 * reduce keeps the last matching request, so this reads the newest one. get() throws if none
	 * was sent. The params JSON is parsed, and its "paras" object is returned.
	 */
	private JsonObject lastParas(String module) {
		StubServer.Request request = server.getRequests().stream().filter(r -> module.equals(r.module))
				.reduce((first, last) -> last).get();
		return JsonParser.parseString(request.params).getAsJsonObject().getAsJsonObject("paras");
	}

	private static View row(UserManagementActivity activity, int position) {
		// A fresh view with no convertView, so its texts show the item as it is now rather than a
		// recycled row.
		return activity.userAdapter.getView(position, null, null);
	}

	@Test
	public void usersPageOnPullUpAndAUserIsDisabled() throws Exception {
		// Two rows of a total of three, so one more page remains.
		server.putReply("mobileUserService", "queryList", page(1, 3, "u1:张三:true", "u2:李四:false"));
		final UserManagementActivity activity = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
		StandIn.await(() -> activity.userAdapter.getCount() == 2);
		// The empty-state text must not be visible once rows have loaded.
		assertFalse("the empty-state text hides with its block", activity.findViewById(R.id.tvNothing).isShown());
		JsonObject first = lastParas("queryList");
		assertEquals(1, first.get("page").getAsInt());
		// The default condition filters by the logged-in organisation's code.
		assertEquals("4401", first.getAsJsonArray("condition").get(0).getAsJsonObject().get("value").getAsString());
		assertEquals("已启用", ((TextView) row(activity, 0).findViewById(R.id.validation_tv)).getText().toString());

		server.putReply("mobileUserService", "queryList", page(2, 3, "u3:王六:true"));
		PullToRefreshBase<?> list = (PullToRefreshBase<?>) activity.findViewById(R.id.mlist);
		// Pulling up asks for the next page; the reply queued just before is page 2 with the third
		// user.
		StandIn.pullUp(list);
		StandIn.await(() -> activity.userAdapter.getCount() == 3);
		assertEquals(2, lastParas("queryList").get("page").getAsInt());
		assertEquals("王六", ((UsermanagementInfo) activity.userAdapter.getItems().get(2)).getUserName());

		// the last page is in: a further pull sends nothing
		long sent = sentCount("queryList");
		StandIn.pullUp(list);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, sentCount("queryList"));

		// The reply echoes user u1 and type 0, the values the request is checked against below.
		server.putReply("mobileUserService", "enableDisable", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":"
				+ "{\"userFid\":\"u1\",\"type\":0}}}");
		View button = row(activity, 0).findViewById(R.id.handle_tv);
		// An enabled user's button offers to disable.
		assertEquals("停用", ((TextView) button).getText().toString());
		button.performClick();
		// The item's validation turns false only after the reply arrives.
		StandIn.await(() -> !((UsermanagementInfo) activity.userAdapter.getItems().get(0)).getValidation());
		assertEquals("u1", lastParas("enableDisable").get("userFid").getAsString());
		assertEquals(0, lastParas("enableDisable").get("type").getAsInt());
		assertEquals("已停用", ((TextView) row(activity, 0).findViewById(R.id.validation_tv)).getText().toString());
	}

	@Test
	public void anEmptyPageShowsThePlaceholderARefusalItsMessageAndTheSearchFilters() throws Exception {
		// Total 0 and no rows: the placeholder block must turn visible.
		server.putReply("mobileUserService", "queryList", page(1, 0));
		final UserManagementActivity activity = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
		StandIn.await(() -> activity.findViewById(R.id.llNothing).getVisibility() == View.VISIBLE);

		// Queued before the search, so the reload that follows the search result gets one user.
		server.putReply("mobileUserService", "queryList", page(1, 1, "u2:李四:false"));
		activity.findViewById(R.id.title_setupbtn).performClick();
		Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ListSearchFirstNewActivity.class.getName(), search.getComponent().getClassName());
		// Type 21 and def_org are what the search screen receives from this list.
		assertEquals(21, search.getIntExtra("type", 0));
		assertEquals("4401", ((HashMap<?, ?>) search.getSerializableExtra("def_org")).get("orgCode"));
		// The result is built as the search screen returns it: a list of maps with "key" and
		// "value", under AppConfig.EXTRA_RESULT.
		ArrayList<HashMap<String, Object>> filter = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> name = new HashMap<String, Object>();
		name.put("key", "userName");
		name.put("value", "李四");
		filter.add(name);
		shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(AppConfig.EXTRA_RESULT, filter));
		// The reload must both fill the one row and hide the placeholder again.
		StandIn.await(() -> activity.userAdapter.getCount() == 1 && activity.findViewById(R.id.llNothing).getVisibility() == View.GONE);
		// The filter reaches the request as the first condition, replacing the default
		// organisation condition.
		JsonObject condition = lastParas("queryList").getAsJsonArray("condition").get(0).getAsJsonObject();
		assertEquals("userName", condition.get("key").getAsString());
		assertEquals("李四", condition.get("value").getAsString());

		// An error reply with code 101 and a message the screen must show.
		server.putReply("mobileUserService", "enableDisable", "{\"code\":101,\"state\":\"error\",\"message\":\"无权启用该用户\"}");
		row(activity, 0).findViewById(R.id.handle_tv).performClick();
		// The server's message is shown in an alert dialog; the test waits for it because the
		// reply arrives asynchronously.
		StandIn.await(() -> "无权启用该用户".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// A refused request leaves the user disabled.
		assertFalse(((UsermanagementInfo) activity.userAdapter.getItems().get(0)).getValidation());
	}

	@Test
	public void aFailedLoadEndsTheRefresh() throws Exception {
		UserManagementActivity activity = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
		// No queryList reply is put in this test before the screen opens.
		StandIn.awaitFailedLoadEndsRefresh(server, "queryList", (PullToRefreshBase<?>) activity.findViewById(R.id.mlist));
	}
}
