/*
 * Follows a contract from the list screen into the detail activity and its two fragments, in one
 * test against a StubServer. The list request must carry the login's username2 and page 1.
 * Clicking the second contract starts ContractDetailActivity_v1 with that contract's id and role
 * 3. That same intent then builds the detail, whose basic and collection requests are checked. The
 * server is started inside the test, so it is stopped in finally.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.contract.AssetContractBasicFragment;
import com.brivefen.dgmobile.contract.ContractCollectFragment;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My contracts (menu 200): the user's contracts; a row opens the two-tab detail as the contractor (role 3), which loads both tabs for it. */
@RunWith(RobolectricTestRunner.class)
public class MyContractListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void aContractOpensTheTwoTabDetailAsTheContractor() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			// The login reply holds two names, and the list is expected to send username2 as
			// userName.
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			server.putReply("countryContract", "myCountryContractList", ContractListTest.page(1, 2, "C1", "C2"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyContractListActivity.class).putExtra("title", "我的合同");
			final MyContractListActivity activity = Robolectric.buildActivity(MyContractListActivity.class, intent).setup().get();
			// The adapter is read straight from the activity, and a count of 2 marks the first
			// page, C1 and C2, as loaded.
			StandIn.await(() -> activity.adapter.getCount() == 2);
			String sent = server.getRequests().stream().filter(r -> "myCountryContractList".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"userName\":\"zhang\"") && sent.contains("\"page\":1"));

			ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView();
			// Position 2 is the second contract, C2, because the list puts one header before the
			// data rows.
			list.performItemClick(null, 2, list.getItemIdAtPosition(2));
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(ContractDetailActivity_v1.class.getName(), detail.getComponent().getClassName());
			assertEquals("C2", detail.getStringExtra("contract_id"));
			assertEquals(3, detail.getIntExtra("role", 0));

			server.putReply("countryContract", "countryContractBasic", ContractDetailTest.OK + "{\"datalist1\":"
					+ "[{\"name\":\"合同编号\",\"value\":\"HT-2\",\"key\":\"code\"}],\"datalist2\":[]}}");
			server.putReply("countryContract", "countryContractCollection", ContractDetailTest.OK + "{\"condition\":{\"contract_id\":\"C2\"},"
					+ "\"datalist\":[[{\"key\":\"id\",\"value\":\"P1\"},{\"key\":\"name\",\"name\":\"项目\",\"value\":\"租金\"}]]}}");
			// Both replies are registered before the detail is built, so whichever fragment asks
			// first finds its answer.
			final ContractDetailActivity_v1 v1 = Robolectric.buildActivity(ContractDetailActivity_v1.class, detail).setup().get();
			final View basic = ContractDetailTest.fragmentView(v1, AssetContractBasicFragment.class);
			StandIn.await(() -> ((ListView) basic.findViewById(R.id.list)).getAdapter().getCount() == 1);
			sent = server.getRequests().stream().filter(r -> "countryContractBasic".equals(r.module)).findFirst().get().params;
			// The basic request carries the contract id and the role taken from the intent the
			// list started.
			assertTrue(sent, sent.contains("\"contract_id\":\"C2\"") && sent.contains("\"role\":3"));

			// The collect tab uses a string resource id as its view id.
			v1.findViewById(R.string.contract_collect).performClick();
			final View collect = ContractDetailTest.fragmentView(v1, ContractCollectFragment.class);
			StandIn.await(() -> "租金".equals(((TextView) collect.findViewById(R.id.collect_name)).getText().toString()));
			// Tapping the collection row starts the receivables list with type 1.
			collect.findViewById(R.id.collect_linear).performClick();
			Intent receivables = shadowOf(v1).getNextStartedActivity();
			assertEquals(CountryContractCollectListActivity.class.getName(), receivables.getComponent().getClassName());
			assertEquals(1, receivables.getIntExtra("type", 0));
		} finally {
			server.stop();
		}
	}
}
