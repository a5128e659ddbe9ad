package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

/** The tender keyword search: a typed search asks and shows results, is kept as history, and the history filters and searches again. */
@RunWith(RobolectricTestRunner.class)
public class TanderSearchTest {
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

	static TanderSearchActivity open() {
		// a phone's window is in touch mode; there the search box takes the focus as the screen
		// opens only under the target SDK the code was written for (below 28). Robolectric's
		// getCurrentFocus answers only what it is told.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		TanderSearchActivity activity = Robolectric.buildActivity(TanderSearchActivity.class).setup().get();
		View box = activity.findViewById(R.id.search_bar_edit);
		assertSame(box, activity.getWindow().getDecorView().findFocus());
		shadowOf(activity).setCurrentFocus(box);
		return activity;
	}

	@Test
	public void aSearchShowsItsResultsAndIsKeptAsHistoryThatFiltersAndSearchesAgain() throws Exception {
		server.putReply("inviteAticleProvider", "doQuery", "{\"code\":200,\"state\":\"success\",\"result\":{"
				+ "\"condition\":{\"page\":1,\"count\":20,\"total\":1},\"list\":[" + TanderListTest.row("F1", "鱼塘承包") + "]}}");
		TanderSearchActivity activity = open();
		final ListView results = ((PullToRefreshListView) activity.findViewById(R.id.tander_list)).getRefreshableView();
		((EditText) activity.findViewById(R.id.search_bar_edit)).setText("鱼塘");
		StandIn.touch(activity.findViewById(R.id.title_setupbtn));
		StandIn.await(() -> TanderListTest.titles(results, R.id.tvTitle).equals("鱼塘承包;"));
		assertEquals(View.GONE, activity.findViewById(R.id.SearchList).getVisibility());
		JSONObject sent = TanderListTest.sent(server, "doQuery").get(0).getJSONObject("paras");
		assertEquals("鱼塘", sent.getString("keyWord"));
		assertEquals("100598", sent.getString("columnId"));
		activity.finish();

		// the next visit lists the keyword; typed text filters the history
		activity = open();
		ListView history = (ListView) activity.findViewById(R.id.SearchList);
		assertEquals("鱼塘;", TanderListTest.titles(history, R.id.title));
		EditText edit = (EditText) activity.findViewById(R.id.search_bar_edit);
		edit.setText("山");
		assertEquals("", TanderListTest.titles(history, R.id.title));
		edit.setText("鱼");
		assertEquals("鱼塘;", TanderListTest.titles(history, R.id.title));

		// tapping a kept keyword searches it
		history.performItemClick(history.getChildAt(0), 0, 0);
		StandIn.await(() -> TanderListTest.sent(server, "doQuery").size() == 2);
		assertEquals("鱼塘", TanderListTest.sent(server, "doQuery").get(1).getJSONObject("paras").getString("keyWord"));
	}
}
