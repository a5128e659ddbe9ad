/*
 * Checks the social-security entry screen, which decides from the querySignNo reply whether a user
 * goes on to the pay home. setUp logs in a user whose datalist marks them as a villager with a
 * shareholder role, and tearDown stops the server. A success reply must forward the signNo and the
 * title to SocialSecurityPayHomeActivity. An error reply must toast its message and show a consent
 * dialog. Agreeing must lead to an info request and a sign request, after which the screen
 * finishes without saving a signNo or starting anything.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Social-security pay (menu 208): a user with a card goes on to the pay home; one without is asked
 * for consent, signed by the server and sent to the social-security SDK, whose stand-in answers
 * that the user closed it, so nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSecurityTurnToPayHomeTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// These login fields are later expected to show up in the info request as villager and
		// shareholder flags.
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"villager\":true,\"role\":\"股东\"");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Both tests use this intent, and the title is expected to be passed on unchanged.
	 */
	static Intent start() {
		return new Intent(RuntimeEnvironment.getApplication(), SocialSecurityTurnToPayHomeActivity.class).putExtra("title", "社保缴费");
	}

	@Test
	public void aUserWithACardGoesOnToThePayHome() throws Exception {
		// A success reply carrying signNo S-77 is the case of a user who already has a card.
		server.putReply("socialSecurityService", "querySignNo", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{\"signNo\":\"S-77\"}}");
		final SocialSecurityTurnToPayHomeActivity activity = Robolectric.buildActivity(SocialSecurityTurnToPayHomeActivity.class, start()).setup().get();
		// The next screen starts only after the reply, so the test waits until an activity is
		// queued.
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SocialSecurityPayHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("S-77", next.getStringExtra("signNo"));
		assertEquals("社保缴费", next.getStringExtra("title"));
	}

	@Test
	public void aUserWithoutACardIsSignedAndTheClosedSdkSavesNothing() throws Exception {
		// The error reply's message is what the screen is expected to toast.
		server.putReply("socialSecurityService", "querySignNo", "{\"code\":101,\"state\":\"error\",\"message\":\"未签发电子社保卡\",\"result\":{}}");
		server.putReply("socialSecurityService", "querySocialSecurityInfo", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":"
				+ "{\"datalist\":{\"idCard\":\"440101199001011234\"},\"condition\":{\"name\":\"张三\"}}}");
		server.putReply("socialSecurityService", "sign", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{\"datalist\":{\"sign\":\"a=1\"}}}");
		final SocialSecurityTurnToPayHomeActivity activity = Robolectric.buildActivity(SocialSecurityTurnToPayHomeActivity.class, start()).setup().get();
		// Both the toast and the consent dialog must be present before the dialog is tapped.
		StandIn.await(() -> "未签发电子社保卡".equals(ShadowToast.getTextOfLatestToast()) && ShadowDialog.getLatestDialog().isShowing());
		// The consent is chosen by its text in the latest dialog.
		assertTrue(StatementTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意"));
		// After the SDK reports that it was closed, the screen is expected to finish itself.
		StandIn.await(() -> activity.isFinishing());

		String info = server.getRequests().stream().filter(r -> "querySocialSecurityInfo".equals(r.module)).findFirst().get().params;
		// The info request must carry the name and both flags taken from the login.
		assertTrue(info, info.contains("\"name\":\"张三\"") && info.contains("\"villager\":true") && info.contains("\"shareholder\":true"));
		String sign = server.getRequests().stream().filter(r -> "sign".equals(r.module)).findFirst().get().params;
		// The sign request must combine the idCard from the info reply with the channel number.
		assertTrue(sign, sign.contains("440101199001011234") && sign.contains("YOUR_CHANNEL_NO"));
		// Since the SDK reported that it was closed, no saveSignNo request may have been sent.
		assertEquals(0, StatementTest.count(server, "saveSignNo"));
		// Neither the pay home nor any other screen may be opened on this path.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
