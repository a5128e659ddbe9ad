/*
 * Tests the online trade list screen: its state tabs, the ticker, the conditions screen and
 * paging. Each test queues ProjMService replies built by page and trade, then checks both the rows
 * shown and the parameters of each queryList request the stub server recorded. at and until turn
 * offsets from the wall clock into the reply times and the expected countdown text, and the other
 * detail and search tests reuse them. awaitAhead moves the app's clock, and the After method
 * resets DgApplication.launchTime so that move does not reach the next test.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The online trade list (menu 6): its state tabs, the ticker that moves a row on by time, a row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTradeListTest {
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
		DgApplication.launchTime = 0;
		server.stop();
	}

	/**
	 * Formats the wall clock shifted by millisFromNow in the default locale and time zone.
	 * at(-60000) is one minute ago and at(3600000) an hour ahead.
	 */
	static String at(long millisFromNow) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() + millisFromNow));
	}

	/**
	 * One trade row as JSON. Its fields go in unescaped, and firstProjectPicture keeps the ${base}
	 * text as it is.
	 */
	static String trade(String projId, String title, String state, String start, String end) {
		return "{\"projId\":\"" + projId + "\",\"title\":\"" + title + "\",\"nowPrice\":\"￥1000\",\"startPrice\":\"￥800\","
				+ "\"startTime\":\"" + start + "\",\"endTime\":\"" + end + "\",\"pricounts\":3,\"hits\":9,\"realBidPersons\":2,"
				+ "\"state\":\"" + state + "\",\"orgName\":\"石排镇\",\"firstProjectPicture\":\"${base}/pictures/none.png\"}";
	}

	/** The days, hours and minutes from the app's clock (now less the server offset DgApplication.launchTime) to time, in format. */
	static String until(String format, String time) throws Exception {
		// Worked example: a time ten minutes off gives ms = 600000, so days 0, hours 600000 /
		// 3600000 % 24 = 0, minutes 600000 / 60000 % 60 = 10. Integer division drops the seconds,
		// which lets callers match the screen's text by prefix. A past time gives negative parts.
		long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime() - CommonUtils.getCalendarElapsedTime();
		return String.format(Locale.getDefault(), format, ms / 86400000, ms / 3600000 % 24, ms / 60000 % 60);
	}

	/**
	 * A single page of up to 20 rows with a total of 1, so it asks for no further page.
	 */
	static String page(String rows) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":1,\"count\":20,\"total\":1},\"list\":[" + rows + "]}}";
	}

	@Test
	public void theTabsAskByStateTheTickerMovesAStartedRowAndARowOpensItsDetail() throws Exception {
		final String start = at(600000), end = at(3600000);
		// The first reply holds a trade that started a minute ago and ends in an hour.
		server.putReply("ProjMService", "queryList", page(trade("P1", "鱼塘承包", "正在竞投", at(-60000), end)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTradeListActivity.class).putExtra("title", "网上竞投");
		final OnlineTradeListActivity activity = Robolectric.buildActivity(OnlineTradeListActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.all_list)).getRefreshableView();
		StandIn.await(() -> TanderListTest.titles(list, R.id.tvTitle).contains("鱼塘承包"));
		JSONObject first = TanderListTest.sent(server, "queryList").get(0).getJSONObject("paras");
		// The default tab sends state ["1"].
		assertEquals("[\"1\"]", first.getJSONArray("state").toString());
		// logged in with no conditions: only the user's own organisation
		assertTrue(first.getBoolean("queryOne"));
		assertEquals("[\"441900\"]", first.getJSONArray("orgCode").toString());

		// the "upcoming" tab asks for state 6; its trade starts in ten minutes and counts down to its start
		server.putReply("ProjMService", "queryList", page(trade("P1", "鱼塘承包", "即将竞投", start, end)));
		activity.findViewById(R.string.onlinetrade_stute_jjjt).performClick();
		// Exactly two requests: the tab click adds one, and no other request has come in by then.
		StandIn.await(() -> TanderListTest.sent(server, "queryList").size() == 2);
		assertEquals("[\"6\"]", TanderListTest.sent(server, "queryList").get(1).getJSONObject("paras").getJSONArray("state").toString());
		StandIn.await(() -> TanderListTest.titles(list, R.id.tvStateOrDate).startsWith(until("剩余%02d天%02d时%02d分", start)));

		// once the app's clock (twenty minutes ahead) has passed its start, the ticker moves the row
		// on and asks for the list again, which shows it running with the time left to its new end
		final String later = at(3000000);
		// Queued before the clock moves, so the ticker's request receives the running row with a
		// new end fifty minutes ahead.
		server.putReply("ProjMService", "queryList", page(trade("P1", "鱼塘承包", "正在竞投", at(-1000), later)));
		// 1200000 ms is twenty minutes, past the ten-minute start, so the ticker treats the row as
		// started.
		StandIn.awaitAhead(1200000, () -> TanderListTest.sent(server, "queryList").size() >= 3);
		StandIn.awaitAhead(1200000, () -> TanderListTest.titles(list, R.id.tvStateOrDate).startsWith(until("剩余%02d天%02d时%02d分", later)));

		// Position 1 opens P1, the only trade, as the extra checked below shows.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OnlineTradeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("P1", detail.getStringExtra("projId"));
		activity.finish();
	}

	@Test
	public void theConditionsScreenRefusesAMissingRequiredValueAndTheListAsksWithTheGivenOnes() throws Exception {
		server.putReply("ProjMService", "queryList", page(trade("P1", "鱼塘承包", "正在竞投", at(-60000), at(3600000))));
		// S1, marked required, becomes the typed row 0. S2 with two options in cList becomes row
		// 1. S3 with key orgCode becomes row 2, which opens the organisation picker.
		server.putReply("ProjMService", "querySeekList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"fid\":\"S1\",\"isRadio\":2,\"name\":\"年份\",\"key\":\"time\",\"pid\":\"0\",\"bktxt\":\"\",\"required\":1},"
				+ "{\"fid\":\"S2\",\"isRadio\":1,\"name\":\"项目类型\",\"key\":\"type\",\"pid\":\"0\",\"bktxt\":\"\",\"cList\":["
				+ "{\"fid\":\"C1\",\"bktxt\":\"\",\"type\":999,\"isRadio\":1,\"pid\":\"S2\",\"key\":\"1\",\"name\":\"鱼塘\"},"
				+ "{\"fid\":\"C2\",\"bktxt\":\"\",\"type\":999,\"isRadio\":1,\"pid\":\"S2\",\"key\":\"2\",\"name\":\"林地\"}]},"
				+ "{\"fid\":\"S3\",\"isRadio\":3,\"name\":\"所属组织\",\"key\":\"orgCode\",\"pid\":\"0\",\"bktxt\":\"\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTradeListActivity.class).putExtra("title", "网上竞投");
		final OnlineTradeListActivity activity = Robolectric.buildActivity(OnlineTradeListActivity.class, intent).setup().get();
		try {
			StandIn.await(() -> TanderListTest.sent(server, "queryList").size() == 1);
			activity.findViewById(R.id.title_setupbtn).performClick();
			Intent toConditions = shadowOf(activity).getNextStartedActivityForResult().intent;
			// The conditions screen is started with type 999, the same type the S2 options carry.
			assertEquals(999, toConditions.getIntExtra("type", -1));

			// Robolectric records a started activity without launching it, so the conditions
			// screen is built by hand from the captured intent.
			ListSearchFirstNewActivity conditions = Robolectric.buildActivity(ListSearchFirstNewActivity.class, toConditions).setup().get();
			final android.widget.LinearLayout rows = (android.widget.LinearLayout) conditions.findViewById(R.id.list_linear);
			StandIn.await(() -> rows.getChildCount() == 3);
			// the rows hold the fields: nothing stands under 确定
			android.view.ViewGroup page = (android.view.ViewGroup) conditions.findViewById(R.id.btnSure).getParent();
			assertEquals(R.id.btnSure, page.getChildAt(page.getChildCount() - 1).getId());

			// the required row is empty: refused with its name
			conditions.findViewById(R.id.btnSure).performClick();
			assertEquals("请输入年份", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			// A refused confirm leaves the screen open.
			assertTrue(!conditions.isFinishing());
			((android.widget.EditText) rows.getChildAt(0).findViewById(R.id.mEditText)).setText("2026");

			// the organisation row opens the picker over the shipped organisations, unselected ones in black
			rows.getChildAt(2).findViewById(R.id.linkLinear).performClick();
			ShadowActivity.IntentForResult toPicker = shadowOf(conditions).getNextStartedActivityForResult();
			assertEquals(1010, toPicker.requestCode);
			OnlineListSelectActivity picker = Robolectric.buildActivity(OnlineListSelectActivity.class, toPicker.intent).setup().get();
			android.widget.GridView grid = (android.widget.GridView) picker.findViewById(R.id.gvSearch);
			assertTrue(grid.getChildCount() > 0);
			android.widget.TextView name = (android.widget.TextView) grid.getChildAt(0).findViewById(R.id.tvName);
			assertTrue(name.getText().length() > 0);
			assertEquals(android.graphics.Color.BLACK, name.getCurrentTextColor());

			// the option row lists the server's options on the second screen; 林地 is picked
			rows.getChildAt(1).findViewById(R.id.linkLinear).performClick();
			Intent toOptions = shadowOf(conditions).getNextStartedActivityForResult().intent;
			ListSearchSecondActivity options = Robolectric.buildActivity(ListSearchSecondActivity.class, toOptions).setup().get();
			ListView optionRows = (ListView) options.findViewById(R.id.SearchList);
			assertEquals(2, optionRows.getAdapter().getCount());
			// Position 1 picks 林地, the second option, whose key "2" is what the type check below
			// expects as ["2"].
			optionRows.performItemClick(null, 1, 1);
			options.findViewById(R.id.AddButton).performClick();
			// The result is handed back by hand, since Robolectric does not deliver results
			// between these activities.
			shadowOf(conditions).receiveResult(toOptions, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
			assertEquals("林地", ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.linkValue)).getText().toString());
			conditions.findViewById(R.id.btnSure).performClick();
			assertTrue(conditions.isFinishing());
			// Same hand-off from the conditions screen back to the list, which then asks again
			// with the chosen values.
			shadowOf(activity).receiveResult(toConditions, shadowOf(conditions).getResultCode(), shadowOf(conditions).getResultIntent());
			StandIn.await(() -> TanderListTest.sent(server, "queryList").size() == 2);
			JSONObject again = TanderListTest.sent(server, "queryList").get(1).getJSONObject("paras");
			// time comes from the text typed into row 0, and type from the key of the picked
			// option. No picker result was ever delivered, so orgCode is left out.
			assertEquals("2026", again.getString("time"));
			assertEquals("[\"2\"]", again.getJSONArray("type").toString());
			// with conditions, not only the user's own organisation
			assertEquals(false, again.getBoolean("queryOne"));
			assertTrue(!again.has("orgCode"));
		} finally {
			activity.finish();
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void onAPhoneTheListBelowTheTabsIsShownAndAPullUpAsksForTheNextPage() throws Exception {
		// A total of 40 with 20 per page gives two pages, so a pull-up has a next page to ask for.
		server.putReply("ProjMService", "queryList", page(trade("P1", "鱼塘承包", "正在竞投", at(-60000), at(3600000))).replace("\"total\":1", "\"total\":40"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTradeListActivity.class).putExtra("title", "网上竞投");
		final OnlineTradeListActivity activity = Robolectric.buildActivity(OnlineTradeListActivity.class, intent).setup().get();
		try {
			PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.all_list);
			StandIn.await(() -> TanderListTest.titles(pull.getRefreshableView(), R.id.tvTitle).contains("鱼塘承包"));
			// A nonzero height shows the list below the tabs has not been squeezed to nothing.
			assertTrue(pull.getHeight() > 0);
			StandIn.pullUp(pull);
			StandIn.await(() -> TanderListTest.sent(server, "queryList").size() == 2);
			// The pull-up's request asks for page 2.
			assertEquals(2, TanderListTest.sent(server, "queryList").get(1).getJSONObject("paras").getInt("page"));
		} finally {
			activity.finish();
		}
	}

	/** A running trade that has no end time yet is redrawn on each tick, not asked for again (page one) on every tick. */
	@Test
	public void aRunningRowWithNoEndTimeIsNotAskedForAgainOnEveryTick() throws Exception {
		// The end time is empty, so the row has no end to count down to.
		server.putReply("ProjMService", "queryList", page(trade("P1", "鱼塘承包", "正在竞投", at(-60000), "")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTradeListActivity.class).putExtra("title", "网上竞投");
		final OnlineTradeListActivity activity = Robolectric.buildActivity(OnlineTradeListActivity.class, intent).setup().get();
		try {
			final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.all_list)).getRefreshableView();
			StandIn.await(() -> TanderListTest.titles(list, R.id.tvTitle).contains("鱼塘承包"));
			// An array holds the count because the anonymous observer can only change the contents
			// of a captured variable, not reassign it.
			final int[] redrawn = {0};
			// Registered after the first load, so only redraws made by the ticker are counted.
			list.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					redrawn[0]++;
				}
			});
			// Three redraws with still a single request show that the ticks redraw the row without
			// asking the server again.
			StandIn.await(() -> redrawn[0] >= 3);
			assertEquals(1, TanderListTest.sent(server, "queryList").size());
		} finally {
			activity.finish();
		}
	}
}
