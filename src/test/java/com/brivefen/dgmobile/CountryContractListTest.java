/*
 * Checks CountryContractListActivity end to end against a StubServer. The first
 * countryContractList page fills the adapter, and the title button starts
 * ListSearchFirstNewActivity with type 14. A result carrying key and value conditions sends a new
 * request whose rows replace the old ones. Clicking the first data row then starts
 * ContractDetailActivity_v1 with that row's contract id and role 2. Login supplies one organ code
 * and name before the screen opens.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** Town contracts (menu 13): a search (type 14) replaces the list, and a row opens the two-tab detail as the town (role 2). */
@RunWith(RobolectricTestRunner.class)
public class CountryContractListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void aSearchReplacesTheListAndARowOpensTheDetailAsTheTown() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"organCODE\":[\"O1\"],\"organName\":[\"东村\"]");
			// Reply built by ContractListTest.page from page 1, total 2 and two ids, matching the
			// count awaited below.
			server.putReply("countryContract", "countryContractList", ContractListTest.page(1, 2, "C1", "C2"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryContractListActivity.class).putExtra("title", "村合同");
			final CountryContractListActivity activity = Robolectric.buildActivity(CountryContractListActivity.class, intent).setup().get();
			StandIn.await(() -> activity.adapter.getCount() == 2);

			activity.findViewById(R.id.title_setupbtn).performClick();
			Intent search = shadowOf(activity).getNextStartedActivity();
			assertEquals(ListSearchFirstNewActivity.class.getName(), search.getComponent().getClassName());
			assertEquals(14, search.getIntExtra("type", 0));
			// The new reply is put before receiveResult, because the result is what sends the next
			// request.
			server.putReply("countryContract", "countryContractList", ContractListTest.page(1, 1, "C7"));
			ArrayList<HashMap<String, Object>> conditions = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> condition = new HashMap<String, Object>();
			condition.put("key", "contractName");
			condition.put("value", "鱼塘");
			conditions.add(condition);
			// The result extra is a list of maps, each with a key and a value, stored under
			// AppConfig.EXTRA_RESULT.
			shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(AppConfig.EXTRA_RESULT, conditions));
			// Count 1 rather than 3 shows the search page replaced the two earlier rows instead of
			// being appended to them.
			StandIn.await(() -> activity.adapter.getCount() == 1);
			// reduce keeps the last matching request, the one sent after the search result.
			String sent = server.getRequests().stream().filter(r -> "countryContractList".equals(r.module)).reduce((a, b) -> b).get().params;
			assertTrue(sent, sent.contains("\"key\":\"contractName\",\"value\":\"鱼塘\""));

			ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView();
			// Position 0 is the list's header, so position 1 is the only data row, C7.
			list.performItemClick(null, 1, list.getItemIdAtPosition(1));
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(ContractDetailActivity_v1.class.getName(), detail.getComponent().getClassName());
			assertEquals("C7", detail.getStringExtra("contract_id"));
			assertEquals(2, detail.getIntExtra("role", 0));
		} finally {
			server.stop();
		}
	}
}
