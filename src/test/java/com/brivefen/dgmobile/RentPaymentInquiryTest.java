/*
 * Robolectric test of RentPaymentInquiryActivity for contract C9 against a StubServer that is
 * started inside the test and stopped in the finally block. The protocol query is refused, which
 * must bring up the empty view. The plan tab then loads queryPlanList, whose reply groups charge
 * rows by kind, and a dialog picks which kind the list shows. Switching kinds and reloading with a
 * new stubbed reply check that the rows are replaced rather than kept.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.fragment.ContractWithholdingPlaningListFragment;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Rent payment inquiry for a contract: a refused agreement shows the empty state; the plan shows
 * its first kind of charge, and picking a kind with no rows, or reloading a plan with no kinds,
 * empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RentPaymentInquiryTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void thePlanShowsEachKindOfCharge() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			// Code 101 with an error state is the refusal; the wait below relies on it making
			// llNothing2 visible.
			server.putReply("mobileContractManageService", "queryProtocolInfo", "{\"code\":101,\"state\":\"error\",\"message\":\"无代扣协议\",\"result\":{}}");
			// Two kinds: the first holds one row and the second none, so picking the second must
			// empty the list.
			server.putReply("mobileContractManageService", "queryPlanList", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":["
					+ "{\"type\":\"租金\",\"result\":[{\"startDate\":\"2020-01-01\",\"endDate\":\"2020-06-30\",\"money\":\"500\",\"expenseName\":\"租金\","
					+ "\"lateFee\":\"0\",\"overtime\":\"0\",\"sjskDate\":\"2020-01-05\",\"deductStatus\":\"扣款成功\",\"pdfStatus\":false,\"pdfBill\":\"\"}]},"
					+ "{\"type\":\"水电费\",\"result\":[]}]}");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentPaymentInquiryActivity.class).putExtra("contract_id", "C9");
			final RentPaymentInquiryActivity activity = Robolectric.buildActivity(RentPaymentInquiryActivity.class, intent).setup().get();
			StandIn.await(() -> activity.findViewById(R.id.llNothing2).getVisibility() == View.VISIBLE);
			String sent = server.getRequests().stream().filter(r -> "queryProtocolInfo".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"contract_id\":\"C9\""));

			activity.findViewById(R.string.rent_payment_inquiry_plan_tab).performClick();
			final View plan = ContractDetailTest.fragmentView(activity, ContractWithholdingPlaningListFragment.class);
			final ListView rows = ((PullToRefreshListView) plan.findViewById(R.id.myListView)).getRefreshableView();
			// The count includes the list's own added view, so 2 means the one plan row is shown,
			// and the 1 awaited later means no rows.
			StandIn.await(() -> rows.getCount() == 2);
			assertEquals("租金", ((TextView) plan.findViewById(R.id.TVTitleType2)).getText().toString());

			plan.findViewById(R.id.llTab2).performClick();
			// assertTrue fails the test if the latest dialog has no entry with this text to click.
			assertTrue(StatementTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "水电费"));
			assertEquals("水电费", ((TextView) plan.findViewById(R.id.TVTitleType2)).getText().toString());
			assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
			StandIn.await(() -> rows.getAdapter().getCount() == 1);

			// a reload whose plan has no kinds at all clears the rows shown before
			plan.findViewById(R.id.llTab2).performClick();
			assertTrue(StatementTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "租金"));
			StandIn.await(() -> rows.getAdapter().getCount() == 2);
			// Stubbed only after the first kind is back on screen, so the reload started by the
			// tab click is the request that receives the empty plan.
			server.putReply("mobileContractManageService", "queryPlanList", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":[]}");
			activity.findViewById(R.string.rent_payment_inquiry_plan_tab).performClick();
			StandIn.await(() -> rows.getAdapter().getCount() == 1);
		} finally {
			server.stop();
		}
	}
}
