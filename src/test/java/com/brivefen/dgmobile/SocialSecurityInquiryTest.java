/*
 * Runs the social-security inquiry screen on a phone-sized configuration against scripted villager
 * replies after a login. The first test expects the first villager record (V1) to be chosen and
 * its info requested by fid. It then checks that touching each tab shows that tab's page and turns
 * the other page aside. The pager is stepped with StandIn.turn, because its slide only advances in
 * computeScroll. The second test expects an error reply for the info to hide the account block,
 * and a later pick of the second villager, answered with an account, to show the block again.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalReportTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Social-security inquiry: the user's first villager record is chosen and its account information asked for by its fid; on a phone each tab picked shows its page; a villager without an account hides the block until another one chosen has one. */
@RunWith(RobolectricTestRunner.class)
public class SocialSecurityInquiryTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * A 360×640dp screen at xhdpi density is the size that the test names treat as a phone.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theFirstVillagerIsChosenAndOnAPhoneEachTabPickedByFingerShowsItsRows() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			// Two villager records: V1 is expected to be chosen on its own, and V2 is reached only
			// through the chooser.
			server.putReply("mobileVillagerService", "villagerQueryList", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":"
					+ "{\"datalist\":[{\"name\":\"张三\",\"orgName\":\"东村\",\"money\":\"120\",\"fid\":\"V1\"},"
					+ "{\"name\":\"张三\",\"orgName\":\"西村\",\"money\":\"80\",\"fid\":\"V2\"}]}}");
			// The reply is wrapped by ApprovalListTest.ok; its socialSecurityAccount value SB001
			// is what the account field should end up showing.
			server.putReply("mobileVillagerService", "villagerInfo", ok(
					"{\"name\":\"张三\",\"socialSecurityAccount\":\"SB001\",\"socialSecurityBank\":\"农商行\",\"socialSecuritySigning\":2,"
					+ "\"paymentUserName\":\"张三\",\"paymentAccount\":\"6228\",\"paymentBank\":\"工行\",\"paymentSigning\":2}"));
			// The remark of this single payment record is the text that the payment tab is
			// expected to show.
			server.putReply("mobileVillagerService", "socialWithholdQueryList", ok(
					"{\"total\":1,\"datalist\":[{\"fid\":\"W1\",\"money\":\"120\",\"bankStatus\":\"1\",\"createTime\":\"2020-01-01\","
					+ "\"remark\":\"一月社保\",\"status\":\"5\"}]}"));
			final SocialSecurityInquiryActivity activity = Robolectric.buildActivity(SocialSecurityInquiryActivity.class).setup().get();
			// Waits until exactly one villagerInfo request is counted, which is the automatic
			// choice of the first record.
			StandIn.await(() -> StatementTest.count(server, "villagerInfo") == 1);
			assertEquals("机构：东村", ((TextView) activity.findViewById(R.id.tvOrgNameMain)).getText().toString());
			String sent = server.getRequests().stream().filter(r -> "villagerInfo".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"fid\":\"V1\""));
			final TextView account = (TextView) activity.findViewById(R.id.social_security_iquiry_sbzh_tv);
			// The account text is filled in only after the reply arrives, so the test waits for
			// it.
			StandIn.await(() -> "SB001".equals(account.getText().toString()));
			assertTrue(StandIn.seen(account));

			// the payment tab picked by finger lists the record on the screen, the account turned aside
			StandIn.touch(activity.findViewById(R.string.villager_payment_history_tab));
			// The record must first exist in the view tree; being present does not mean it is
			// visible yet.
			StandIn.await(() -> findText(activity.getWindow().getDecorView(), "备注：一月社保") != null);
			// The tab touch starts the slide, and turn finishes it so that visibility can be
			// checked.
			StandIn.turn(activity.findViewById(R.id.viewpager));
			assertTrue(StandIn.seen(activity, "备注：一月社保"));
			// seen checks the visible rect, so an account page that has slid off the window counts
			// as unseen even though it is still shown.
			assertTrue(!StandIn.seen(account));

			// back on the first tab the account is shown again
			StandIn.touch(activity.findViewById(R.string.social_security_iquiry_tab));
			// The slide back needs the same stepping before the visibility checks.
			StandIn.turn(activity.findViewById(R.id.viewpager));
			assertTrue(StandIn.seen(account));
			assertTrue(!StandIn.seen(activity, "备注：一月社保"));
		} finally {
			server.stop();
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aVillagerWithoutAccountHidesTheBlockAndTheNextOneChosenShowsItAgain() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			server.putReply("mobileVillagerService", "villagerQueryList", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":"
					+ "{\"datalist\":[{\"name\":\"张三\",\"orgName\":\"东村\",\"money\":\"120\",\"fid\":\"V1\"},{\"name\":\"张三\",\"orgName\":\"西村\",\"money\":\"80\",\"fid\":\"V2\"}]}}");
			// A code 101 error reply with a message stands for a villager that has no account.
			server.putReply("mobileVillagerService", "villagerInfo", "{\"code\":101,\"state\":\"error\",\"message\":\"暂无账户\",\"result\":{}}");
			final SocialSecurityInquiryActivity activity = Robolectric.buildActivity(SocialSecurityInquiryActivity.class).setup().get();
			final View block = activity.findViewById(R.id.social_security_iquiry_linearLayout_all);
			// The block only hides after the error reply has been handled, so the test waits for
			// GONE.
			StandIn.await(() -> block.getVisibility() == View.GONE);

			// The reply is replaced before the chooser is used, so that the second pick gets an
			// account.
			server.putReply("mobileVillagerService", "villagerInfo", ok("{\"name\":\"张三\",\"socialSecurityAccount\":\"SB002\",\"socialSecurityBank\":\"农商行\",\"socialSecuritySigning\":2,"
					+ "\"paymentUserName\":\"张三\",\"paymentAccount\":\"6228\",\"paymentBank\":\"工行\",\"paymentSigning\":2}"));
			// This button is expected to open the villager chooser as a dialog.
			StandIn.touch(activity.findViewById(R.id.btnTurnTVMain));
			// getChildAt(1) is the second row view in the chooser's list, which here is the V2
			// record.
			StandIn.touch(ShareHolderDividendListTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(1));
			// Advances the main looper's clock by a second, so that work posted with a delay after
			// the pick runs before the wait.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			final TextView account = (TextView) activity.findViewById(R.id.social_security_iquiry_sbzh_tv);
			StandIn.await(() -> "SB002".equals(account.getText().toString()));
			// The block must be visible again once SB002 is shown, not just filled in.
			assertEquals(View.VISIBLE, block.getVisibility());
		} finally {
			server.stop();
		}
	}
}
