/*
 * Checks the town asset list against a StubServer started and stopped within the test. A
 * countryAssetsList reply fills CountryAssetsListActivity, a row opens AssetActivity, and the
 * title button starts ListSearchFirstNewActivity. The search screen's result is then delivered
 * back by hand to run a new query. page builds each reply and carries the DTYPE that the activity
 * keeps.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** Town assets (menu 14): the list, a row opening the asset with the list's DTYPE, and a search that replaces the list. */
@RunWith(RobolectricTestRunner.class)
public class CountryAssetsListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * All condition numbers are strings, total is the number of fids, and DTYPE sits under
	 * condition.sqllist; every row has type 2.
	 */
	static String page(String dtype, String... fids) {
		StringBuilder rows = new StringBuilder();
		for (String fid : fids) {
			rows.append(rows.length() == 0 ? "" : ",").append("{\"fid\":\"").append(fid).append("\",\"type\":2,\"name\":\"仓库")
					.append(fid).append("\",\"state\":\"在用\",\"organization\":\"东村\"}");
		}
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":\"1\",\"count\":\"20\",\"total\":\"" + fids.length
				+ "\",\"sqllist\":{\"DTYPE\":\"" + dtype + "\"}},\"datalist\":[" + rows + "]}}";
	}

	@Test
	public void aRowOpensItsAssetAndASearchReplacesTheList() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			// The login carries an organization code and name along with the user names.
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"organCODE\":[\"O1\"],\"organName\":[\"东村\"]");
			server.putReply("countryAssetContract", "countryAssetsList", page("D1", "A1", "A2"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryAssetsListActivity.class).putExtra("title", "村资产");
			final CountryAssetsListActivity activity = Robolectric.buildActivity(CountryAssetsListActivity.class, intent).setup().get();
			StandIn.await(() -> activity.adapter.getCount() == 2);

			ListView list = activity.listView.getRefreshableView();
			// Position 2 is A2, because the list has one row ahead of the assets.
			list.performItemClick(null, 2, list.getItemIdAtPosition(2));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(AssetActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("A2", next.getStringExtra("fid"));
			assertEquals(2, next.getIntExtra("type", 0));
			// The DTYPE D1 from the reply's condition is passed on with the asset.
			assertEquals("D1", next.getStringExtra("DTYPE"));

			activity.findViewById(R.id.title_setupbtn).performClick();
			Intent search = shadowOf(activity).getNextStartedActivity();
			assertEquals(ListSearchFirstNewActivity.class.getName(), search.getComponent().getClassName());
			// The search screen is opened with type 15.
			assertEquals(15, search.getIntExtra("type", 0));

			// Registered before the result is delivered, since that result starts the query.
			server.putReply("countryAssetContract", "countryAssetsList", page("", "A9"));
			ArrayList<HashMap<String, Object>> conditions = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> condition = new HashMap<String, Object>();
			condition.put("key", "assetName");
			condition.put("value", "仓库");
			conditions.add(condition);
			// Each search condition is a map of key and value, held in a list under
			// AppConfig.EXTRA_RESULT and handed back as an OK result for the search intent.
			shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(AppConfig.EXTRA_RESULT, conditions));
			// One row rather than three: the search result replaces the two assets.
			StandIn.await(() -> activity.adapter.getCount() == 1);
			assertEquals("A9", activity.adapter.getAsset(0).getFid());
			String sent = server.getRequests().stream().filter(r -> "countryAssetsList".equals(r.module)).reduce((a, b) -> b).get().params;
			// The condition reaches the request as a key and value pair.
			assertTrue(sent, sent.contains("\"key\":\"assetName\",\"value\":\"仓库\""));
			// an empty DTYPE keeps the last one
			assertEquals("D1", activity.dtype);
		} finally {
			server.stop();
		}
	}
}
