/*
 * Checks the trade detail screen through queryProj replies built by project. The first test shows
 * an upcoming trade with its attributes, latest bids and start countdown. The app's clock is then
 * moved past the start, and the screen must ask again and switch its bottom button from the margin
 * screen to the bid screen. The second test covers the sign-up path, which needs a confirmation
 * before the margin screen opens, and checks that the bottom bar is hidden when state3 is "0".
 * Replies and expected countdowns are built from the same wall clock through
 * OnlineTradeListTest.at and until.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The trade detail: attributes and the latest bids, the start countdown that turns the trade to
 * running and reloads, and the bottom button chosen by state (sub-account, then bid).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTradeDetailTest {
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
		// launchTime is static, and the app's clock is taken from it (see
		// OnlineTradeListTest.until), so it is reset before the next test.
		DgApplication.launchTime = 0;
		server.stop();
	}

	/**
	 * Overload with state3 "1", the value under which the second test expects the sign-up button.
	 */
	static String project(String state, String state2, String start) {
		return project(state, state2, "1", start);
	}

	/** The end of every project here, an hour after the class starts. */
	static final String END = OnlineTradeListTest.at(3600000);

	/**
	 * Builds the detail reply with six bid records ordered by bidNo from 6 down to 1. Each is
	 * priced 1000 plus 50 per number, so bid 6 is ￥1300 and bid 1 is ￥1050. The list's cut to the
	 * latest four can then be read from the numbers 6 to 3.
	 */
	static String project(String state, String state2, String state3, String start) {
		StringBuilder bids = new StringBuilder();
		for (int i = 6; i >= 1; i--) {
			// A comma goes before every record except the first (i == 6). offerTime is 10:0i:00,
			// which stays a valid time only while i is a single digit.
			bids.append(i < 6 ? "," : "").append("{\"bidNo\":\"").append(i).append("\",\"price\":\"￥").append(1000 + i * 50)
					.append("\",\"offerTime\":\"10:0").append(i).append(":00\",\"state\":\"2\"}");
		}
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"state\":\"" + state + "\",\"state2\":\"" + state2 + "\",\"state3\":\"" + state3 + "\","
				+ "\"startTime\":\"" + start + "\",\"endTime\":\"" + END + "\",\"title\":\"鱼塘承包\","
				+ "\"nowPrice\":\"￥1300元\",\"priceUnit\":\"元\",\"no\":\"6\",\"hits\":5,\"realBidPersons\":2,\"nowRounddelayTimes\":\"0\","
				+ "\"attributeslist\":[{\"id\":\"area\",\"name\":\"面积\",\"value\":\"10亩\"}],\"bidRecord\":[" + bids + "],\"pricounts\":6}}";
	}

	@Test
	public void theDetailShowsTurnsRunningAtItsStartAndItsButtonFollowsTheState() throws Exception {
		// Ten minutes ahead of the wall clock, so the trade is still upcoming when first shown.
		final String start = OnlineTradeListTest.at(600000);
		server.putReply("ProjMService", "queryProj", project("即将竞投", "1", start));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTradeDetailActivity.class).putExtra("projId", "P7");
		ActivityController<OnlineTradeDetailActivity> controller = Robolectric.buildActivity(OnlineTradeDetailActivity.class, intent).setup();
		try {
			OnlineTradeDetailActivity activity = controller.get();
			final TextView button = (TextView) activity.findViewById(R.id.tvBottom);
			StandIn.await(() -> "获取保证金子账号".equals(button.getText().toString()));
			assertEquals("面积;", TanderListTest.titles((ListView) activity.findViewById(R.id.lvProInfo), R.id.names));
			// the header row and the four latest bids
			assertEquals("竞投号;6;5;4;3;", TanderListTest.titles((ListView) activity.findViewById(R.id.lvBidInfo), R.id.tvBidNo));
			assertEquals("zhang", TanderListTest.sent(server, "queryProj").get(0).getJSONObject("paras").getString("userName"));
			final TextView countdown = (TextView) activity.findViewById(R.id.tvStartTime);
			// Only the prefix is compared, which until builds from the same clock the screen
			// reads, so passing seconds do not break the match.
			StandIn.await(() -> countdown.getText().toString().startsWith(OnlineTradeListTest.until("距开始%d天%d时%d分", start)));

			// upcoming with state2 "1": the sub-account screen, whose return reloads the detail
			button.performClick();
			// type 1 is what the state2 "1" branch sends; the sign-up path in the next test sends
			// 0.
			ShadowActivity.IntentForResult margin = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(OnlineMarginActivity.class.getName(), margin.intent.getComponent().getClassName());
			assertEquals(1, margin.intent.getIntExtra("type", -1));
			assertEquals("P7", margin.intent.getStringExtra("projId"));

			// at its start on the app's clock (twenty minutes ahead) it runs and is asked for again;
			// running with state2 "4" offers the bid
			server.putReply("ProjMService", "queryProj", project("正在竞投", "4", OnlineTradeListTest.at(-1000)));
			// 1200000 ms is twenty minutes, well past the ten-minute start, so the countdown runs
			// out and the reload happens.
			StandIn.awaitAhead(1200000, () -> "我要出价".equals(button.getText().toString()));
			// Index 1 is the reload request, which sends numberState false.
			assertEquals(false, TanderListTest.sent(server, "queryProj").get(1).getJSONObject("paras").getBoolean("numberState"));
			// Once the trade runs, the countdown measures to END instead of to the start.
			StandIn.awaitAhead(1200000, () -> countdown.getText().toString().startsWith(OnlineTradeListTest.until("距结束%d天%d时%d分", END)));
			button.performClick();
			Intent bid = shadowOf(activity).getNextStartedActivity();
			assertEquals(OnlineBidActivity.class.getName(), bid.getComponent().getClassName());
			assertEquals("P7", bid.getStringExtra("projId"));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottom).getVisibility());
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void signingUpIsConfirmedBeforeTheMarginAndIsOfferedOnlyWhileOpen() throws Exception {
		// state2 "0" with state3 "1" is the combination for which the sign-up button is expected.
		server.putReply("ProjMService", "queryProj", project("即将竞投", "0", "1", OnlineTradeListTest.at(3600000)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTradeDetailActivity.class).putExtra("projId", "P7");
		ActivityController<OnlineTradeDetailActivity> controller = Robolectric.buildActivity(OnlineTradeDetailActivity.class, intent).setup();
		try {
			OnlineTradeDetailActivity activity = controller.get();
			final TextView button = (TextView) activity.findViewById(R.id.tvBottom);
			StandIn.await(() -> "我要报名".equals(button.getText().toString()));
			button.performClick();
			// The margin screen is started only after 确定报名 is tapped in the confirmation dialog.
			OnlineBidTest.tapInDialog("确定报名");
			ShadowActivity.IntentForResult margin = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(OnlineMarginActivity.class.getName(), margin.intent.getComponent().getClassName());
			// type 0 and request code 10086 set this path apart from the state2 "1" one above.
			assertEquals(0, margin.intent.getIntExtra("type", -1));
			assertEquals(10086, margin.requestCode);
		} finally {
			controller.pause().stop().destroy();
		}

		// sign-up closed (state3 "0"): no button
		server.putReply("ProjMService", "queryProj", project("即将竞投", "0", "0", OnlineTradeListTest.at(3600000)));
		// A new activity is built from the same intent, so it reads the second reply; the first
		// was destroyed in the finally block above.
		controller = Robolectric.buildActivity(OnlineTradeDetailActivity.class, intent).setup();
		try {
			final OnlineTradeDetailActivity activity = controller.get();
			// A filled title shows the reply has been applied, so the check below is not made on
			// the layout before loading.
			StandIn.await(() -> ((TextView) activity.findViewById(R.id.tvTitle)).getText().length() > 0);
			assertEquals(View.GONE, activity.findViewById(R.id.llBottom).getVisibility());
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
