/*
 * Exercises the social-security pay home screen opened with signNo S-77. It checks that the grid
 * has six cells, that cell 3 opens MyWebViewActivity with actionType 5 and the signNo in its url,
 * and that cell 5 opens SocialSecurityInfoActivity. Cell 0 goes through a verification dialog, a
 * querySocialSecurityInfo reply and a sign request before the SDK is started. The first attempt
 * gets no SDK answer and must open nothing. The second attempt has answerNextStart queue a
 * verified answer, and that answer's busiSeq must reach the opened page.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.brivefen.dgmobile.stubserver.StubServer;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The social-security pay home: its cells open the platform's pages for the card number, "more"
 * opens the card's own screen, and paying first verifies the user through the SDK, whose stand-in
 * answers closed (nothing opens) unless the test itself answers verified.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSecurityPayHomeTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void cellsOpenTheirPagesAndPayingNeedsTheSdksVerification() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialSecurityPayHomeActivity.class)
					.putExtra("title", "社保缴费").putExtra("signNo", "S-77");
			final SocialSecurityPayHomeActivity activity = Robolectric.buildActivity(SocialSecurityPayHomeActivity.class, intent).setup().get();
			GridView grid = (GridView) activity.findViewById(R.id.grid2);
			// Cell positions 0, 3 and 5 are tapped below, so the count guards those indexes.
			assertEquals(6, grid.getAdapter().getCount());

			grid.performItemClick(null, 3, 3);
			Intent page = shadowOf(activity).getNextStartedActivity();
			assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(5, page.getIntExtra("actionType", 0));
			assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("actionType=5&signNo=S-77&params="));
			// The intent is kept so that the card's screen can be built from it at the end.
			grid.performItemClick(null, 5, 5);
			Intent card = shadowOf(activity).getNextStartedActivity();
			assertEquals(SocialSecurityInfoActivity.class.getName(), card.getComponent().getClassName());

			// The pay path asks for the user's info first and then for a signature, so both
			// replies are stored before the tap.
			server.putReply("socialSecurityService", "querySocialSecurityInfo", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":"
					+ "{\"datalist\":{\"idCard\":\"440101199001011234\"},\"condition\":{\"name\":\"张三\"}}}");
			server.putReply("socialSecurityService", "sign", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{\"datalist\":{\"sign\":\"a=1\"}}}");
			grid.performItemClick(null, 0, 0);
			// StatementTest.click picks the verification choice by its text in the dialog.
			assertTrue(StatementTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密码认证"));
			StandIn.await(() -> StatementTest.count(server, "sign") == 1);
			String sign = server.getRequests().stream().filter(r -> "sign".equals(r.module)).findFirst().get().params;
			// The sign request must combine the screen's signNo with the idCard from the info
			// reply.
			assertTrue(sign, sign.contains("S-77") && sign.contains("440101199001011234"));
			// the SDK stand-in answers that the user closed it
			for (int i = 0; i < 20; i++) {
				// There is nothing to wait for, because the expected outcome is that no activity
				// starts. So the looper is run in twenty fixed rounds, about 400 ms, before the
				// check.
				org.robolectric.shadows.ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			assertNull(shadowOf(activity).getNextStartedActivity());

			// This queues a verified answer that the SDK returns on its next start.
			EsscSDK.answerNextStart("{\"actionType\":\"009\",\"signNo\":\"S-77\",\"busiSeq\":\"BS-1\"}");
			grid.performItemClick(null, 0, 0);
			assertTrue(StatementTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密码认证"));
			// The page starts only after the SDK answer is handled, so the test waits until one is
			// queued.
			StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
			page = shadowOf(activity).getNextStartedActivity();
			assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
			// busiSeq comes from the SDK answer, not from the server.
			assertEquals("BS-1", page.getStringExtra("busiSeq"));
			assertEquals(2, page.getIntExtra("actionType", 0));

			// the card's own screen stays open while it asks for the card's data
			assertFalse(Robolectric.buildActivity(SocialSecurityInfoActivity.class, card).setup().get().isFinishing());
		} finally {
			// Stopping the server in finally means that a failed assertion does not leave it
			// running.
			server.stop();
		}
	}
}
