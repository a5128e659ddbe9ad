/*
 * Covers the my-orders screen and the repayment it leads to, each test against a StubServer
 * started inside it and stopped in its finally block. A queryList reply fills
 * ContractPayMyOrderActivity, and tapping an order's pay button starts BasicPayActivity. The first
 * test then builds BasicPayActivity from that same intent, lets it call payAgainPending, and
 * follows the intent it starts for CILPayActivity through to the result handed back. order builds
 * each list entry, with status 0, 1 or 2 chosen per test.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarenor.activity.CILPayActivity;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * My orders: the list by status, an unpaid order's "pay" opens BasicPayActivity, which asks the
 * server to pay the pending order again and hands its tn to the CILPay screen; that stand-in
 * answers unpaid, so the screen shows the payment failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractPayMyOrderTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * One order entry in which only fid and status vary; the other fields are the same for every
	 * order.
	 */
	static String order(String fid, int status) {
		return "{\"fid\":\"" + fid + "\",\"status\":" + status + ",\"channeCode\":\"CloudCashierPay\",\"title\":\"鱼塘租金\","
				+ "\"payee\":\"东村\",\"orderAmount\":100.5,\"picture\":\"\",\"pdfBill\":\"\"}";
	}

	@Test
	public void anUnpaidOrderIsPaidAgainAndTheUnpaidAnswerShowsFailure() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			// Two orders with total 2, so the list is complete on one page.
			server.putReply("aPPOrdersService", "queryList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":"
					+ "{\"page\":1,\"count\":10,\"total\":2},\"datalist\":{\"list\":[" + order("O1", 0) + "," + order("O2", 1) + "]}}}");
			final ContractPayMyOrderActivity orders = Robolectric.buildActivity(ContractPayMyOrderActivity.class).setup().get();
			final ListView list = ((PullToRefreshListView) orders.findViewById(R.id.all_list)).getRefreshableView();
			// Three rows for two orders: O1 sits at position 1 and O2 at position 2, and the first
			// position is taken by another row.
			StandIn.await(() -> list.getCount() == 3);
			// Built without a recycled view, so this row object stays usable after the list
			// re-renders; its pay button is clicked later.
			View unpaid = list.getAdapter().getView(1, null, list);
			assertEquals(orders.getString(R.string.contract_pay_my_order_status_dfk), ((TextView) unpaid.findViewById(R.id.status_tv)).getText().toString());
			assertEquals(orders.getString(R.string.contract_pay_my_order_status_zfcg),
					((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.status_tv)).getText().toString());

			orders.findViewById(R.string.contract_pay_my_order_status_dfk).performClick();
			// The status tab triggers a second queryList, and the await needs that request before
			// the last one is read.
			StandIn.await(() -> StatementTest.count(server, "queryList") == 2);
			String sent = server.getRequests().stream().filter(r -> "queryList".equals(r.module)).reduce((a, b) -> b).get().params;
			// The status is sent as the string "0", the unpaid status.
			assertTrue(sent, sent.contains("\"status\":\"0\""));

			// The pay button on the unpaid row starts BasicPayActivity with the order's status 0.
			unpaid.findViewById(R.id.dosometime_tv).performClick();
			Intent pay = shadowOf(orders).getNextStartedActivity();
			assertEquals(BasicPayActivity.class.getName(), pay.getComponent().getClassName());
			assertEquals(0, pay.getIntExtra("intent_status", -1));

			// Registered before BasicPayActivity is built, since its pay-again request is awaited
			// right after setup.
			server.putReply("aPPOrdersService", "payAgainPending", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
					+ "{\"autn\":\"TN-1\",\"fid\":\"O1\",\"code\":\"CloudCashierPay\"}}}");
			// Built from the very intent the list started, so it gets the same extras.
			final BasicPayActivity basic = Robolectric.buildActivity(BasicPayActivity.class, pay).setup().get();
			// started screens are listed for the whole test; those started before this one are passed over
			StandIn.await(() -> {
				ShadowActivity.IntentForResult next = shadowOf(basic).peekNextStartedActivityForResult();
				boolean cil = next != null && next.intent.getComponent() != null
						&& CILPayActivity.class.getName().equals(next.intent.getComponent().getClassName());
				if (next != null && !cil) {
					// Drops a non-matching entry so that the next check sees the entry after it.
					shadowOf(basic).getNextStartedActivityForResult();
				}
				return cil;
			});
			// The pay-again request names O1, the order of the clicked row.
			sent = server.getRequests().stream().filter(r -> "payAgainPending".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"order\":\"O1\""));
			// Taken off the queue here, since the await only peeked at it.
			ShadowActivity.IntentForResult cil = shadowOf(basic).getNextStartedActivityForResult();
			assertEquals(CILPayActivity.class.getName(), cil.intent.getComponent().getClassName());
			assertEquals("TN-1", cil.intent.getStringExtra("tn"));

			// CILPayActivity is built with the started intent, and its result code and result
			// intent are then delivered to BasicPayActivity as they would be on return.
			Activity channel = Robolectric.buildActivity(CILPayActivity.class, cil.intent).setup().get();
			shadowOf(basic).receiveResult(cil.intent, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
			// zfsb is the payment-failed text.
			assertEquals(basic.getString(R.string.contract_pay_my_order_status_zfsb),
					((TextView) basic.findViewById(R.id.result_tv)).getText().toString());
		} finally {
			server.stop();
		}
	}

	/** Under the status tabs of a phone's screen the list has room, a failed order's retry button has its word, and a pull up asks for the next page. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theListUnderTheTabsPagesOnAPullUp() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			// total 11 against count 10 means a second page exists, so the pull up has something
			// to ask for.
			server.putReply("aPPOrdersService", "queryList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":"
					+ "{\"page\":1,\"count\":10,\"total\":11},\"datalist\":{\"list\":[" + order("O1", 0) + "," + order("O3", 2) + "]}}}");
			final ContractPayMyOrderActivity orders = Robolectric.buildActivity(ContractPayMyOrderActivity.class).setup().get();
			final PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.all_list);
			StandIn.await(() -> list.getRefreshableView().getCount() == 3);
			// A positive height shows the list is laid out under the tabs on this 640dp screen
			// rather than squeezed to nothing.
			assertTrue(list.getHeight() > 0);
			// The child at 2 is O3's row with status 2, and its button reads 去支付.
			TextView retry = (TextView) list.getRefreshableView().getChildAt(2).findViewById(R.id.dosometime_tv);
			assertEquals("去支付", retry.getText().toString());
			// A touch on screen rather than performClick, so the button must actually be hit where
			// it is drawn.
			StandIn.touch(retry);
			Intent again = shadowOf(orders).getNextStartedActivity();
			assertEquals(BasicPayActivity.class.getName(), again.getComponent().getClassName());
			// The status 2 and the order id O3 travel to BasicPayActivity as extras.
			assertEquals(2, again.getIntExtra("intent_status", -1));
			assertEquals("O3", again.getStringExtra("intent_orderid"));
			StandIn.pullUp(list);
			StandIn.await(() -> StatementTest.count(server, "queryList") == 2);
			// The queryList parameters at index 1 ask for page 2.
			assertEquals(2, EmailListTest.paras(server, "queryList", 1).getInt("page"));
		} finally {
			server.stop();
		}
	}
}
