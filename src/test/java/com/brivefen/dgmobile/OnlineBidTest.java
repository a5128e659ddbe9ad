/*
 * Drives OnlineBidActivity against a StubServer through four steps: the prefill, the empty-amount
 * check, a confirmed bid the server refuses, and two pushed price updates. The bidRecord reply
 * sets the current price to 1,200 and the least step to 50, so the amount field fills with 1250.
 * handleBidResponseText is called directly to feed push messages, and only a push with a higher
 * pricounts than the one held is applied. find and tapInDialog locate dialog buttons by their
 * text.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live bidding (the trade detail's button at state2 "4"): the prefilled amount, the empty check, confirm and post, a failed bid's message, a price push. */
@RunWith(RobolectricTestRunner.class)
public class OnlineBidTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		TanderListTest.login(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The view showing exactly that text under root, or null. */
	static View find(View root, String text) {
		// Depth-first: a TextView whose whole text equals text matches, the first match in child
		// order wins, and null means nothing matched. Buttons are TextViews, so they are found
		// too.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the button with that text in the dialog on top. */
	static void tapInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Searching the decor view covers the dialog's whole window, including its button bar.
		View button = find(dialog.getWindow().getDecorView(), text);
		// A missing button fails with its text in the message rather than a NullPointerException
		// on the click.
		assertTrue("no " + text + " in the dialog", button != null);
		button.performClick();
	}

	@Test
	public void theAmountIsPrefilledCheckedConfirmedAndPostedAndAPushMovesIt() throws Exception {
		server.putReply("mobileAuctionService", "bidRecord", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
				+ "\"NPrice\":\"￥1,200\",\"unit\":\"元\",\"minAddPrice\":\"50\",\"startPrice\":\"800\",\"nowNo\":\"3\","
				+ "\"endTime\":\"2099-12-31 23:59:59\",\"nowRounddelayTimes\":\"0\",\"pricounts\":3,"
				+ "\"AllBidRound\":[{\"bidNo\":\"3\",\"price\":\"￥1,200\",\"offerTime\":\"10:00:00\",\"state\":\"2\"}]}}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineBidActivity.class)
				.putExtra("projId", "P7").putExtra("title", "鱼塘承包");
		ActivityController<OnlineBidActivity> controller = Robolectric.buildActivity(OnlineBidActivity.class, intent).setup();
		try {
			OnlineBidActivity activity = controller.get();
			final EditText amount = (EditText) activity.findViewById(R.id.etBidMoney);
			// current price plus the least step
			StandIn.await(() -> "1250".equals(amount.getText().toString()));
			assertEquals("zhang", TanderListTest.sent(server, "bidRecord").get(0).getJSONObject("paras").getString("userName"));
			final ListView rounds = (ListView) activity.findViewById(R.id.lvBidInfo);
			// A heading row comes first, then the one round, with bidNo 3.
			assertEquals("竞投号;3;", TanderListTest.titles(rounds, R.id.tvBidNo));

			// nothing typed: a hint, no dialog
			amount.setText("");
			activity.findViewById(R.id.tvBid).performClick();
			assertEquals("请输入出价金额", ShadowToast.getTextOfLatestToast());
			// The latest dialog is still the ProgressDialog from loading, which shows that no
			// confirm dialog opened for the empty amount.
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

			// a typed amount is asked about, then posted as typed; a refused bid shows the server's word
			server.putReply("mobileAuctionService", "bid", "{\"code\":500,\"state\":\"error\",\"message\":\"出价低于当前价\",\"result\":{}}");
			// The surrounding spaces are trimmed, so both the question and the posted price read
			// 1300.
			amount.setText(" 1300 ");
			activity.findViewById(R.id.tvBid).performClick();
			assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定出价1300元吗？") != null);
			tapInDialog("确定");
			StandIn.await(() -> "出价低于当前价".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("1300", TanderListTest.sent(server, "bid").get(0).getJSONObject("paras").getString("price"));

			// a push with a later count moves the price and the prefill; an older one is ignored
			activity.handleBidResponseText("{\"code\":200,\"result\":{\"id\":\"P7\",\"pricounts\":4,\"nowPrice\":\"￥1,400\",\"unit\":\"元\","
					+ "\"nowNo\":\"4\",\"time\":\"10:01:00\",\"endTime\":\"2099-12-31 23:59:59\",\"nowRounddelayTimes\":\"0\"}}");
			// This push has pricounts 4, above the 3 from bidRecord, so it is applied: the price
			// becomes 1,400, the prefill becomes 1,400 plus 50, that is 1450, and round 4 goes
			// before round 3.
			StandIn.await(() -> "1450".equals(amount.getText().toString()));
			// pricounts 2 is below the 4 now held, so this push leaves the price, the prefill and
			// the rounds unchanged.
			activity.handleBidResponseText("{\"code\":200,\"result\":{\"id\":\"P7\",\"pricounts\":2,\"nowPrice\":\"￥1,300\",\"unit\":\"元\"}}");
			StandIn.await(() -> true);
			assertEquals("1450", amount.getText().toString());
			assertEquals("￥1,400元", ((TextView) activity.findViewById(R.id.tvNPrice)).getText().toString());
			assertEquals("竞投号;4;3;", TanderListTest.titles(rounds, R.id.tvBidNo));
		} finally {
			// The activity is shut down even when an assertion fails.
			controller.pause().stop().destroy();
		}
	}
}
