/*
 * Tests three payment screens against a StubServer started before and stopped after each test.
 * ContractPayActivity lists unpaid contracts page by page and sums the checked ones,
 * ContractPayFinishActivity shows the chosen contracts, and ContractPayDetailActivity shows one
 * contract. contract builds a contract whose single entry owes the given total, plus a late fee of
 * 1.5 and one late-fee rule, and page wraps such rows in a paged reply. text and shows read what
 * the screens display, and check reaches a row's checkbox through the adapter.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Contract payment as the current version has it: the unpaid contracts with a running total, the
 * chosen contracts with the server's total (its pay button only says "stay tuned": nothing is paid),
 * and one contract's payment detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContractPayTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The entry's debt equals shouldTotal, so a contract's total and its one entry agree. The late
	 * fee of 1.5 and the 按日 rule at rate 0.5 are the same for every contract.
	 */
	static String contract(String fid, String total) {
		return "{\"fid\":\"" + fid + "\",\"name\":\"鱼塘" + fid + "\",\"unit\":\"东村\",\"img\":\"\",\"shouldTotal\":\"" + total + "\","
				+ "\"list\":[{\"fid\":\"" + fid + "-1\",\"name\":\"租金\",\"start\":\"2020-01-01\",\"end\":\"2020-12-31\",\"debt\":" + total
				+ ",\"lateFees\":1.5}],\"lateFeesList\":[{\"name\":\"逾期\",\"mode\":\"按日\",\"rate\":\"0.5\",\"overtime\":\"30\"}]}";
	}

	/**
	 * A paged reply in which a total above the number of rows given means more pages follow.
	 */
	static String page(int page, int total, String rows) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":2,\"total\":" + total
				+ "},\"datalist\":[" + rows + "]}}";
	}

	static String text(ContractPayActivity activity) {
		return ((TextView) activity.findViewById(R.id.tvTotal)).getText().toString();
	}

	/**
	 * A depth-first search for a TextView showing exactly the given text anywhere below view. For
	 * a view that is not a ViewGroup, the loop ends at once.
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void checkedRowsMakeTheTotalAndGoOnToTheNextStep() throws Exception {
		// Two of three contracts arrive on page 1.
		server.putReply("mobileContractManageService", "stayPayContractList",
				page(1, 3, contract("F1", "100.50") + "," + contract("F2", "200.25")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractPayActivity.class)
				.putExtra("code", "HT-7").putExtra("title", "合同缴费");
		final ContractPayActivity activity = Robolectric.buildActivity(ContractPayActivity.class, intent).setup().get();
		final PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.lvPay);
		final ListView list = refresh.getRefreshableView();
		StandIn.await(() -> activity.adapter.getCount() == 2);
		String sent = server.getRequests().stream().filter(r -> "stayPayContractList".equals(r.module)).findFirst().get().params;
		// The code extra goes into the request alongside page 1.
		assertTrue(sent, sent.contains("\"code\":\"HT-7\"") && sent.contains("\"page\":1"));
		// each entry is followed by its late fee
		assertEquals(2, activity.adapter.getContract(0).getList().size());
		// The second list item is the late fee, whose debt is the 1.5 from the reply.
		assertEquals("1.5", activity.adapter.getContract(0).getList().get(1).getDebt());

		CheckBox all = (CheckBox) activity.findViewById(R.id.cbAll);
		check(activity, 0).performClick();
		// Only F1 is checked, giving its 100.50 without the 1.5 late fee.
		assertEquals("￥ 100.50", text(activity));
		check(activity, 1).performClick();
		// 100.50 + 200.25 = 300.75, and with both rows checked the all box turns on.
		assertEquals("￥ 300.75", text(activity));
		assertTrue(all.isChecked());
		check(activity, 1).performClick();
		assertEquals("￥ 100.50", text(activity));
		// Unchecking F2 drops the total back and clears the all box.
		assertFalse(all.isChecked());

		// a further page is appended; with all checked its rows count too
		all.performClick();
		assertEquals("￥ 300.75", text(activity));
		server.putReply("mobileContractManageService", "stayPayContractList", page(2, 3, contract("F3", "50.00")));
		ContractListTest.pullForMore(refresh, server);
		StandIn.await(() -> activity.adapter.getCount() == 3);
		// The appended F3 is checked by the all box: 300.75 + 50.00 = 350.75.
		assertEquals("￥ 350.75", text(activity));
		// Page 2 is appended after the rows already there and does not replace them.
		assertEquals("F1", activity.adapter.getContract(0).getFid());

		// Unchecking F2 leaves F1 and F3, which are passed on in list order.
		check(activity, 1).performClick();
		activity.findViewById(R.id.tvBtn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContractPayFinishActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(new ArrayList<String>(Arrays.asList("F1", "F3")), next.getStringArrayListExtra("fid_list"));
	}

	/** The checkbox of the contract at index, in the row the list shows for it. */
	static CheckBox check(ContractPayActivity activity, int index) {
		// A fresh row from the adapter rather than the one on screen; clicking its checkbox still
		// changes the adapter's state, as the totals show.
		View row = activity.adapter.getView(index, null, activity.listView.getRefreshableView());
		// The checkbox is the first child of the row's first LinearLayout, so a change to the row
		// layout breaks these casts.
		return (CheckBox) ((LinearLayout) ((LinearLayout) row).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void theChosenContractsShowTheServersTotalAndPayingIsNotOffered() throws Exception {
		// The reply's totle of 303.75 differs from the rows' 100.50 + 50.00 = 150.50, which shows
		// that the screen displays the server's figure.
		server.putReply("mobileContractManageService", "stayPayContractSelect", "{\"code\":200,\"state\":\"success\",\"result\":"
				+ "{\"datalist\":{\"totle\":303.75,\"list\":[" + contract("F1", "100.50") + "," + contract("F3", "50.00") + "]}}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractPayFinishActivity.class)
				.putStringArrayListExtra("fid_list", new ArrayList<String>(Arrays.asList("F1", "F3")));
		final ContractPayFinishActivity activity = Robolectric.buildActivity(ContractPayFinishActivity.class, intent).setup().get();
		final TextView total = (TextView) activity.findViewById(R.id.tvTotal);
		StandIn.await(() -> "￥ 303.75".equals(total.getText().toString()));
		String sent = server.getRequests().stream().filter(r -> "stayPayContractSelect".equals(r.module)).findFirst().get().params;
		// The fid list is sent as a JSON array, in its order.
		assertTrue(sent, sent.contains("\"fids\":[\"F1\",\"F3\"]"));
		assertEquals(2, activity.adapter.getCount());

		activity.findViewById(R.id.tvBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The pay button only opens a dialog with the stay_tuned text, and no activity starts.
		assertTrue(shows(dialog.getWindow().getDecorView(), activity.getString(R.string.stay_tuned)));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lvPay)).getRefreshableView();
		// Position 2 is F3, the second contract, because one row ahead of the contracts is taken
		// by the list.
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContractPayDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("F3", next.getStringExtra("fid"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aContractsPaymentDetailShowsItsDueAndLateFeeRules() throws Exception {
		server.putReply("mobileContractManageService", "stayPayContractInfo", "{\"code\":200,\"state\":\"success\",\"result\":"
				+ "{\"datalist\":" + contract("F3", "50.00") + "}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractPayDetailActivity.class).putExtra("fid", "F3");
		final ContractPayDetailActivity activity = Robolectric.buildActivity(ContractPayDetailActivity.class, intent).setup().get();
		final LinearLayout info = (LinearLayout) activity.findViewById(R.id.llInfo);
		// llInfo has three children once the reply has been laid out.
		StandIn.await(() -> info.getChildCount() == 3);
		assertTrue(shows(info, "￥ 50.00"));
		// llDelaying shows the rule's mode.
		assertTrue(shows(activity.findViewById(R.id.llDelaying), "按日"));
		// the entry and its late fee
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.llCollect)).getChildCount());
		assertTrue(shows(activity.findViewById(R.id.llCollect), "￥ 1.5"));
		// on a phone's screen the page scrolls down to the last entry, and back up to the contract's name
		StandIn.touch(((LinearLayout) activity.findViewById(R.id.llCollect)).getChildAt(1));

		// The contract's row in llInfo opens ContractDetailActivity_v1 for F3, with role 2.
		StandIn.touch(info.getChildAt(1));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContractDetailActivity_v1.class.getName(), next.getComponent().getClassName());
		assertEquals("F3", next.getStringExtra("contract_id"));
		assertEquals(2, next.getIntExtra("role", 0));
	}
}
