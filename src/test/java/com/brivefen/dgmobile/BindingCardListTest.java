/*
 * Runs the bank-card picker against a local stub server. After a login, the server is given canned
 * replies for the card list and for signing, and a callback set on the activity class records
 * whichever card the screen hands back. The list is built from the reply's present and all arrays,
 * and clicks on its rows then test signing and selection. The callback is registered before the
 * activity is built, and the server is stopped in finally so that a failed assertion does not
 * leave it running.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Bank-card binding as the pay channel screen opens it: the current organisation's cards and the
 * others; an unsigned card can be signed, and only a signed card of the current organisation is
 * handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BindingCardListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * Builds one card's JSON, with the account number made from a fixed prefix followed by the
	 * fid. Below, sign 0 shows the sign button and sign 2 counts as signed.
	 */
	static String card(String fid, int sign) {
		return "{\"fid\":\"" + fid + "\",\"paymentBank\":\"东莞银行\",\"sign\":" + sign + ",\"paymentAccount\":\"6222" + fid
				+ "\",\"paymentUserName\":\"张三\"}";
	}

	@Test
	public void aCardIsSignedAndOnlyASignedCurrentCardIsChosen() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			// present holds K1 (sign 0) and K2 (sign 2), and all holds only K3. The rows therefore
			// fall as title, K1, K2, add row, title, K3, which is why K1 is at position 1, K2 at 2
			// and K3 at 5.
			server.putReply("mobileUserBindCardService", "bindCardQueryList", "{\"code\":200,\"state\":\"success\",\"message\":\"\","
					+ "\"result\":{\"present\":[" + card("K1", 0) + "," + card("K2", 2) + "],\"all\":[" + card("K3", 2) + "]}}");
			server.putReply("mobileUserBindCardService", "bankCardSign", "{\"code\":200,\"state\":\"success\",\"message\":\"签约申请已提交\",\"result\":{}}");
			// A one-element array lets the anonymous callback store the chosen fid, since a
			// captured local must be effectively final.
			final String[] chosen = new String[1];
			// The callback is set through the class rather than an instance, so it is in place
			// before the activity exists.
			BindingCardListActivity.setAgreeCallBack(new BindingCardListActivity.AgreeCallBack() {
				@Override
				public void agree(BindingCardListActivity list, String bankFid) {
					chosen[0] = bankFid;
				}
			});
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingCardListActivity.class)
					.putExtra("title", "选择银行卡").putExtra("contract_id", "C9").putExtra("channel_id", "CH1");
			final BindingCardListActivity activity = Robolectric.buildActivity(BindingCardListActivity.class, intent).setup().get();
			final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_view_team2);
			// two titles, the current cards with the empty add row, and the other card
			StandIn.await(() -> recycler.getAdapter() != null && recycler.findViewHolderForAdapterPosition(5) != null);
			// The count is 6: 2 titles, 2 current cards, 1 add row and 1 other card.
			assertEquals(6, recycler.getAdapter().getItemCount());

			View unsigned = recycler.findViewHolderForAdapterPosition(1).itemView;
			assertEquals("签约", ((TextView) unsigned.findViewById(R.id.TVSign)).getText().toString());
			unsigned.findViewById(R.id.TVSign).performClick();
			// The sign request is sent asynchronously, so the test waits until the stub has
			// counted exactly one bankCardSign request before reading its parameters.
			StandIn.await(() -> StatementTest.count(server, "bankCardSign") == 1);
			// The parameters of the first bankCardSign request must name K1, the row whose sign
			// button was clicked.
			String sent = server.getRequests().stream().filter(r -> "bankCardSign".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("K1"));

			// K3 is signed but belongs to another organisation, so it is refused with a toast and
			// the screen stays open.
			recycler.findViewHolderForAdapterPosition(5).itemView.performClick();
			assertEquals("请选择【当前机构】下'签约成功'的银行卡", ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
			// K2 is both current and signed, so its fid reaches the callback and the screen
			// finishes.
			recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
			assertEquals("K2", chosen[0]);
			assertTrue(activity.isFinishing());
		} finally {
			server.stop();
		}
	}
}
