/*
 * Drives CountryContractCollectListActivity against a StubServer to check three things. The
 * received tab loads state 1 for the contract and pid taken from the intent. The not-received list
 * lies beneath the received one in the same parent. Switching tabs loads state 2 once and never
 * asks again. The server is started and logged in first, each reply is put before the screen or
 * click that asks for it, and the finally block stops the server whichever assertion fails.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receivables of one collection entry, as ContractDetailActivity_v2's collection tab opens them: received, then not received. */
@RunWith(RobolectricTestRunner.class)
public class CountryContractCollectListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * Builds one page of contractEachShouldReceivables with a single row whose ysk is the given
	 * amount, with state echoed in condition; reply(2, "300.00") answers the not-received tab with
	 * one row showing 300.00.
	 */
	static String reply(int state, String ysk) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"state\":" + state + ",\"page\":1,\"count\":20,\"total\":1},"
				+ "\"datalist\":[{\"segmentNO\":\"第1期\",\"startDate\":\"2020-01-01\",\"endDate\":\"2020-06-30\",\"ysk\":\"" + ysk + "\"}]}}";
	}

	@Test
	public void eachTabLoadsItsStateOnce() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			server.putReply("mobileContractManageService", "contractEachShouldReceivables", reply(1, "500.00"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryContractCollectListActivity.class)
					.putExtra("contract_id", "C9").putExtra("pid", "P1").putExtra("type", 0);
			final CountryContractCollectListActivity activity = Robolectric.buildActivity(CountryContractCollectListActivity.class, intent).setup().get();
			// Count 2 is the one reply row plus one more entry the list holds besides it, which is
			// why the received-row check further down subtracts one from the same count.
			StandIn.await(() -> activity.paidList.getRefreshableView().getCount() == 2);
			// the not-received list and its loading row wait under the received list, in the same place, until their tab is chosen
			ViewGroup lists = (ViewGroup) activity.paidList.getParent();
			// A higher child index draws on top, so paidList covers unpaidList; equal heights and
			// a background on paidList keep the lower list from showing around or through it.
			assertTrue(lists == activity.unpaidList.getParent() && lists.indexOfChild(activity.paidList) > lists.indexOfChild(activity.unpaidList)
					&& activity.paidList.getHeight() == activity.unpaidList.getHeight() && activity.paidList.getBackground() != null);
			// Only the first contractEachShouldReceivables request is read, the one the received
			// tab sent at start-up.
			String sent = server.getRequests().stream().filter(r -> "contractEachShouldReceivables".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"PID\":\"P1\"") && sent.contains("\"state\":1") && sent.contains("\"contract_id\":\"C9\""));

			// The stub reply is swapped before the click, since the tab's request goes out on that
			// click.
			server.putReply("mobileContractManageService", "contractEachShouldReceivables", reply(2, "300.00"));
			activity.findViewById(R.id.tab2).performClick();
			final PullToRefreshListView unpaid = activity.unpaidList;
			// Child count 2 means the loading row plus one laid-out data row, so child 1 is the
			// row whose ysk is checked.
			StandIn.await(() -> unpaid.getRefreshableView().getChildCount() == 2);
			assertEquals("300.00", ((TextView) unpaid.getRefreshableView().getChildAt(1).findViewById(R.id.ysk)).getText().toString());
			// The received tab still holds its single row after the other state loaded.
			assertEquals(1, activity.paidList.getRefreshableView().getCount() - 1);

			// back and forth: the loaded tab asks nothing again
			int requests = server.getRequests().size();
			// The request count was taken before switching back; a reload from either click would
			// make it grow.
			activity.findViewById(R.id.tab1).performClick();
			activity.findViewById(R.id.tab2).performClick();
			assertEquals(requests, server.getRequests().size());
		} finally {
			server.stop();
		}
	}
}
