/*
 * Walks one path through three screens in a single test, building each next activity from the
 * intent the previous one started, so the extras carried between them are checked at every step.
 * Replies are stored on the StubServer before the screen that needs them is built, and each step
 * waits for the screen to fill before asserting on the recorded request parameters.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.fragment.ProtocolWithholdingPlaningListFragment;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Proactive withholding: its own login opens the contracts to withhold for, a contract opens its
 * agreement and plan; the plan rows show the amount deducted and its state, a refused agreement
 * shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class ProactivelyWithholdingTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void loginContractsAndThePlan() throws Exception {
		// The server is local to this test and stopped in the finally block, so it goes down even
		// when an assertion fails.
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			ProactivelyWithholdingLoginHomeActivity login = Robolectric.buildActivity(ProactivelyWithholdingLoginHomeActivity.class).setup().get();
			((TextView) login.findViewById(R.id.TVProactivelyWithholdingAccount)).setText(" ");
			// A single space counts as an empty account: the toast appears and no screen is
			// started.
			login.findViewById(R.id.TVCommit).performClick();
			assertEquals("用户名不得为空", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(login).getNextStartedActivity());

			// The login reply's result string, ACT-1, is what the contract list receives as its
			// fid extra.
			server.putReply("mobileLogin", "sendActiveLogin", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":\"ACT-1\"}");
			((TextView) login.findViewById(R.id.TVProactivelyWithholdingAccount)).setText("13900001111");
			((TextView) login.findViewById(R.id.TVProactivelyWithholdingPwd)).setText("pw");
			login.findViewById(R.id.TVCommit).performClick();
			// peek leaves the intent in place, so it can still be taken and checked after the
			// request is inspected.
			StandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
			String sent = server.getRequests().stream().filter(r -> "sendActiveLogin".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"username\":\"13900001111\""));
			Intent contracts = shadowOf(login).getNextStartedActivity();
			assertEquals(PreparationContractPaymentListActivity.class.getName(), contracts.getComponent().getClassName());
			assertEquals("ACT-1", contracts.getStringExtra("fid"));

			server.putReply("mobileActiveContractService", "queryContract", "{\"code\":200,\"state\":\"success\",\"message\":\"\","
					+ "\"result\":{\"datalist\":[{\"name\":\"鱼塘承包\",\"fid\":\"AC1\",\"code\":\"HT-1\"}]}}");
			PreparationContractPaymentListActivity list = Robolectric.buildActivity(PreparationContractPaymentListActivity.class, contracts).setup().get();
			final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.myBlackListView)).getRefreshableView();
			// One contract gives a count of two because position 0 is the list's header; the
			// contract sits at position 1.
			StandIn.await(() -> rows.getCount() == 2);
			sent = server.getRequests().stream().filter(r -> "queryContract".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"fid\":\"ACT-1\""));
			// Clicking the contract passes its fid, AC1, as contract_id.
			rows.performItemClick(null, 1, rows.getItemIdAtPosition(1));
			Intent plan = shadowOf(list).getNextStartedActivity();
			assertEquals(ProtocolInformationWithholdPlanActivity.class.getName(), plan.getComponent().getClassName());
			assertEquals("AC1", plan.getStringExtra("contract_id"));

			// protocolInfo is refused while protocolPlan succeeds, so the agreement part shows its
			// empty state and the plan tab still fills.
			server.putReply("mobileActiveContractService", "protocolInfo", "{\"code\":101,\"state\":\"error\",\"message\":\"协议不存在\",\"result\":{}}");
			// The plan reply nests the rows in a result list inside result: one plan with money
			// 500 and deductMoney 501.
			server.putReply("mobileActiveContractService", "protocolPlan", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":"
					+ "[{\"result\":[{\"planId\":\"P1\",\"content\":\"第1期\",\"deductStatus\":\"扣款成功\",\"money\":\"500\","
					+ "\"deductStartDate\":\"2020-06-30\",\"lateFee\":\"0\",\"poundage\":\"1\",\"deductMoney\":\"501\"}]}]}");
			final ProtocolInformationWithholdPlanActivity screen = Robolectric.buildActivity(ProtocolInformationWithholdPlanActivity.class, plan).setup().get();
			StandIn.await(() -> screen.findViewById(R.id.llNothing2).getVisibility() == View.VISIBLE);
			sent = server.getRequests().stream().filter(r -> "protocolInfo".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"fid\":\"AC1\""));

			// The tab is found by its string resource id; ContractDetailTest.fragmentView then
			// gives the plan fragment's view.
			screen.findViewById(R.string.rent_payment_inquiry_plan_tab).performClick();
			final ListView planRows = ((PullToRefreshListView) ContractDetailTest.fragmentView(screen, ProtocolWithholdingPlaningListFragment.class)
					.findViewById(R.id.myListView2)).getRefreshableView();
			StandIn.await(() -> planRows.getCount() == 2);
			View row = planRows.getAdapter().getView(1, null, planRows);
			// The row shows deductMoney, 501, not the base money of 500.
			assertEquals("501", ((TextView) row.findViewById(R.id.TVDeductMoney)).getText().toString());
			assertEquals("扣款成功", ((TextView) row.findViewById(R.id.TVDeductStatus)).getText().toString());
		} finally {
			server.stop();
		}
	}
}
