/*
 * Opens the collection summary against the stub server and checks both tabs. The contractPayment
 * reply is swapped before each load. Type 1 fills the received list and the summary cells, and
 * type 2, requested when tab2 is clicked, fills the separate not-received adapter. The login reply
 * supplies the organisation name shown at the top.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collection summary (menu 10): the four summary cells and the received list, then the not-received tab. */
@RunWith(RobolectricTestRunner.class)
public class ContractCollectListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * Both tabs use the same reply shape: only the condition type and the single row's title
	 * change, and the summary figures stay the same.
	 */
	static String reply(int type, String title) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"type\":" + type + ",\"page\":1,\"count\":20,\"total\":1},"
				+ "\"datalist\":{\"numNotReceipt\":\"3\",\"notReceipt\":\"1200.00\",\"numReceipt\":\"5\",\"lastYearNumReceipt\":\"4\","
				+ "\"list\":[{\"title\":\"" + title + "\",\"startDate\":\"2020-01-01\",\"endDate\":\"2020-12-31\",\"money\":\"500\","
				+ "\"type\":\"租金\",\"code\":\"HT-9\",\"year\":\"2020\"}]}}}";
	}

	@Test
	public void theSummaryAndEachTabLoad() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			// The organisation code and name arrays in the login reply give the name shown in
			// org_content.
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"organCODE\":[\"O1\"],\"organName\":[\"东村\"]");
			server.putReply("mobileContractManageService", "contractPayment", reply(1, "鱼塘租金"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractCollectListActivity.class).putExtra("title", "合同收款");
			final ContractCollectListActivity activity = Robolectric.buildActivity(ContractCollectListActivity.class, intent).setup().get();
			StandIn.await(() -> activity.getList.getAdapter().getCount() == 1);
			assertEquals("东村", ((TextView) activity.findViewById(R.id.org_content)).getText().toString());
			// The summary cells are read by index: 0 is numNotReceipt (3), 1 is notReceipt
			// (1200.00) and 3 is lastYearNumReceipt (4). Item 2 is not checked.
			assertEquals("3", ((KeyValueNameInfo) activity.receiptAdapter.getItems().get(0)).getValue());
			assertEquals("1200.00", ((KeyValueNameInfo) activity.receiptAdapter.getItems().get(1)).getValue());
			assertEquals("4", ((KeyValueNameInfo) activity.receiptAdapter.getItems().get(3)).getValue());

			server.putReply("mobileContractManageService", "contractPayment", reply(2, "仓库租金"));
			// The type 2 reply is in place before the click, so the new tab's load gets it.
			activity.findViewById(R.id.tab2).performClick();
			StandIn.await(() -> activity.unGetAdapter.getCount() == 1);
			// reduce keeps the last contractPayment request, the one tab2 sent, and that request
			// must carry type 2.
			String sent = server.getRequests().stream().filter(r -> "contractPayment".equals(r.module)).reduce((a, b) -> b).get().params;
			assertTrue(sent, sent.contains("\"type\":2"));
			// The received list still has its one row after the switch, since each tab fills its
			// own adapter.
			assertEquals(1, activity.getList.getAdapter().getCount());
		} finally {
			server.stop();
		}
	}
}
