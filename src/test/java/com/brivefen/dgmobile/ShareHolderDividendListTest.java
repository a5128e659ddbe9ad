/*
 * Checks the shareholder dividend list screen against scripted replies after a login. The
 * stockholder reply holds two organisations (S1 and S2). The screen is expected to show the first
 * one, ask for its dividends by that fid, and leave a chooser dialog whose second entry reloads
 * the list with S2. Tapping a row then starts the detail screen with that row's fid. dividends
 * builds a one-row reply around a given fid, so the fid of a shown row tells which reply filled
 * the list. findList digs the first ListView out of a view tree and is shared with other tests.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

/** Shareholder dividends: the first organisation is chosen and its dividends load; another can be picked; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ShareHolderDividendListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * The fid varies, so the test can tell the first load's row (B1) from the second load's row
	 * (B2); the other fields are fixed.
	 */
	static String dividends(String fid) {
		return "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{\"total\":1,\"datalist\":[{\"fid\":\"" + fid
				+ "\",\"bonusMoney\":\"88.00\",\"bankStatus\":\"已发放\",\"createTime\":\"2020-01-01\",\"remark\":\"\",\"status\":\"1\"}]}}";
	}

	/**
	 * Searches depth-first in child order, checking the view itself first. It returns null when no
	 * ListView is found, including for any leaf that is not a ListView.
	 */
	static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	@Test
	public void theFirstOrganisationsDividendsLoadAndAnotherCanBePicked() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			server.putReply("socialSecurityService", "queryStockholderList", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":"
					+ "{\"datalist\":[{\"name\":\"张三\",\"orgName\":\"东村\",\"num\":\"10\",\"fid\":\"S1\"},"
					+ "{\"name\":\"张三\",\"orgName\":\"西村\",\"num\":\"5\",\"fid\":\"S2\"}]}}");
			server.putReply("shareholderBonusService", "queryList", dividends("B1"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareHolderDividendListActivity.class).putExtra("title", "股东分红");
			final ShareHolderDividendListActivity activity = Robolectric.buildActivity(ShareHolderDividendListActivity.class, intent).setup().get();
			final ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.mListView)).getRefreshableView();
			// With one dividend in the reply, the list counts two items, and the test later reads
			// the row at position 1.
			StandIn.await(() -> rows.getCount() == 2);
			assertEquals("机构：东村", ((TextView) activity.findViewById(R.id.tvOrgName)).getText().toString());
			// The first queryList request must name the first organisation's fid.
			String sent = server.getRequests().stream().filter(r -> "queryList".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"fid\":\"S1\""));

			// The reply is swapped before the pick, so the reload returns the B2 row.
			server.putReply("shareholderBonusService", "queryList", dividends("B2"));
			// The chooser is expected to be the latest dialog; its position 1 should select S2.
			ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
			choices.performItemClick(null, 1, 1);
			StandIn.await(() -> StatementTest.count(server, "queryList") == 2);
			// Reducing to the last element picks the newest queryList request, which is the
			// reload.
			sent = server.getRequests().stream().filter(r -> "queryList".equals(r.module)).reduce((a, b) -> b).get().params;
			assertTrue(sent, sent.contains("\"fid\":\"S2\""));
			assertTrue(((TextView) activity.findViewById(R.id.tvOrgName)).getText().toString().contains("西村"));
			// A changed organisation label does not prove the rows were refilled, so the test
			// waits until the row at position 1 is the B2 one.
			StandIn.await(() -> "B2".equals(((com.brivefen.dgmobile.data.ShareholderDividendListInfo) rows.getItemAtPosition(1)).getFid()));

			// The id comes from the adapter, as a real tap would pass it.
			rows.performItemClick(null, 1, rows.getItemIdAtPosition(1));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShareHolderDividendDetailActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("B2", next.getStringExtra("fid"));
		} finally {
			// Stopping the server in finally means that a failed assertion does not leave it
			// running.
			server.stop();
		}
	}
}
