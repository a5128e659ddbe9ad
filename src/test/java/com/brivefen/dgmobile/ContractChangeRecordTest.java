/*
 * Loads a contract's change records from the stub server and checks which rows open an approval
 * screen. The three rows differ only in fid and state (01, 02, 03). Clicks on list positions 1 to
 * 3 then show that state 01 starts nothing, while 02 and 03 open ApprovalContractDetailActivity
 * with different window codes. The screen queries as soon as it is set up, using the contract_id
 * and type from its intent, so the test waits on the adapter count.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A contract's change records, as the detail's title button opens them: only approved kinds open an approval. */
@RunWith(RobolectricTestRunner.class)
public class ContractChangeRecordTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * Builds one record in which only the fid and the state vary.
	 */
	static String row(String fid, String state) {
		return "{\"fid\":\"" + fid + "\",\"contract_code\":\"HT-9\",\"date\":\"2020-02-02\",\"operator\":\"李四\",\"reason\":\"调租\","
				+ "\"result\":\"通过\",\"type\":\"1\",\"state\":\"" + state + "\"}";
	}

	@Test
	public void aProjectChangeOpensItsApprovalAndOtherStatesOpenNothing() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			server.putReply("mobileContractService", "queryContractChangeRecord", "{\"code\":200,\"state\":\"success\",\"result\":"
					+ "{\"condition\":{\"page\":1,\"count\":20,\"total\":3},\"datalist\":[" + row("F1", "01") + "," + row("F2", "02") + ","
					+ row("F3", "03") + "]}}");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractChangeRecordListActivity.class)
					.putExtra("contract_id", "C9").putExtra("type", "1");
			final ContractChangeRecordListActivity activity = Robolectric.buildActivity(ContractChangeRecordListActivity.class, intent).setup().get();
			StandIn.await(() -> activity.adapter.getCount() == 3);
			String sent = server.getRequests().stream().filter(r -> "queryContractChangeRecord".equals(r.module)).findFirst().get().params;
			// Both the contract id and the type from the intent reach the query.
			assertTrue(sent, sent.contains("\"contract_id\":\"C9\"") && sent.contains("\"type\":\"1\""));

			ListView list = ((PullToRefreshListView) activity.findViewById(R.id.tander_list)).getRefreshableView();
			// List positions run one ahead of the records: position 2 opens F2. A null view is
			// enough for performItemClick.
			list.performItemClick(null, 1, list.getItemIdAtPosition(1));
			// A record in state 01 opens nothing.
			assertNull(shadowOf(activity).getNextStartedActivity());
			list.performItemClick(null, 2, list.getItemIdAtPosition(2));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(ApprovalContractDetailActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("F2", next.getStringExtra("cfid"));
			assertEquals("A_000", next.getStringExtra("wincode"));
			// The extra is read with a default of true, so a missing sp extra would fail this
			// check.
			assertEquals(false, next.getBooleanExtra("sp", true));
			list.performItemClick(null, 3, list.getItemIdAtPosition(3));
			// State 03 gives B_000 where state 02 gave A_000.
			assertEquals("B_000", shadowOf(activity).getNextStartedActivity().getStringExtra("wincode"));
		} finally {
			server.stop();
		}
	}
}
