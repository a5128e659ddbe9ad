package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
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

/**
 * Signing up for a margin (the trade detail's button at state2 "0"): the margin screen first shows
 * the disclaimer, whose agree button counts down once its page is in and does nothing before; a
 * refusal closes both screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMarginDisclaimerTest {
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

	@Test
	public void theAgreeButtonCountsDownAndARefusalClosesTheMarginToo() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineMarginActivity.class)
				.putExtra("projId", "P7").putExtra("type", 0).putExtra("title", "报名");
		ActivityController<OnlineMarginActivity> margin = Robolectric.buildActivity(OnlineMarginActivity.class, intent).setup();
		Intent toDisclaimer = shadowOf(margin.get()).getNextStartedActivityForResult().intent;
		assertEquals(OnlineMarginDisclaimerActivity.class.getName(), toDisclaimer.getComponent().getClassName());

		ActivityController<OnlineMarginDisclaimerActivity> controller = Robolectric.buildActivity(OnlineMarginDisclaimerActivity.class, toDisclaimer).setup();
		OnlineMarginDisclaimerActivity disclaimer = controller.get();
		final TextView agree = (TextView) disclaimer.findViewById(R.id.btnAgreed);
		// the page is in: the countdown starts from 20 and moves on each second
		shadowOf((WebView) disclaimer.findViewById(R.id.WebView)).performSuccessfulPageLoadClientCallbacks();
		// (a slow machine may show a later second first: any count of 20 or under, then a lower one)
		StandIn.await(() -> agree.getText().toString().matches("同意（([1-9]|1[0-9]|20)秒）"));
		final int first = Integer.parseInt(agree.getText().toString().replaceAll("\\D", ""));
		StandIn.await(() -> agree.getText().toString().matches("同意（\\d+秒）")
				&& Integer.parseInt(agree.getText().toString().replaceAll("\\D", "")) < first);
		agree.performClick();
		assertFalse(disclaimer.isFinishing());

		disclaimer.findViewById(R.id.btnDisAgreed).performClick();
		assertTrue(disclaimer.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(disclaimer).getResultCode());
		shadowOf(margin.get()).receiveResult(toDisclaimer, Activity.RESULT_CANCELED, null);
		assertTrue(margin.get().isFinishing());
		assertEquals(0, TanderListTest.sent(server, "getDeposit").size());
		controller.pause().stop().destroy();
	}
}
