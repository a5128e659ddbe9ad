/*
 * Opens the increase list for contract K1 with type 2, twice, against the stub server. The first
 * time the reply has terms and one step, and the test checks the header fields, the step row, the
 * sent fid and type, and a hidden placeholder. The second time the terms are empty and there are
 * no steps, and the test waits for the placeholder to show. Each controller is taken through
 * pause, stop and destroy before the next one is built, so the two screens never overlap. A
 * separate test checks that a failed load ends the pull refresh.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;

/** The rent increase list (from a contract's collect screen, with fid and type): its terms and steps, and the empty placeholder when there are none. */
@RunWith(RobolectricTestRunner.class)
public class IncreaseListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// Logs in the same way TanderListTest does before any screen sends a request.
		TanderListTest.login(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds and sets up the screen with fid K1 and the int extra type 2. Both values come back in
	 * the request's paras.
	 */
	static ActivityController<IncreaseListActivity> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncreaseListActivity.class).putExtra("fid", "K1").putExtra("type", 2);
		return Robolectric.buildActivity(IncreaseListActivity.class, intent).setup();
	}

	@Test
	public void theTermsAndStepsShowAndNoStepsShowsThePlaceholder() throws Exception {
		server.putReply("mobileApproveService", "increasingBaseCycleList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
				+ "\"increaseModel\":\"按比例\",\"increasePeriod\":\"3年\",\"increaseRate\":\"5%\","
				+ "\"list\":[{\"no\":\"1\",\"incDate\":\"2027-01-01\",\"incrementalRate\":\"5%\"}]}}}");
		ActivityController<IncreaseListActivity> controller = open();
		final IncreaseListActivity activity = controller.get();
		final ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.tander_list)).getRefreshableView();
		// The wait ends once the step rows read "1;", the single step from the reply.
		StandIn.await(() -> TanderListTest.titles(rows, R.id.segmentNO).equals("1;"));
		assertEquals("按比例", ((TextView) activity.findViewById(R.id.tvIncreaseModel)).getText().toString());
		assertEquals("5%", ((TextView) activity.findViewById(R.id.tvIncreaseRate)).getText().toString());
		// The first increasingBaseCycleList request's paras must carry the intent's fid and type.
		JSONObject sent = TanderListTest.sent(server, "increasingBaseCycleList").get(0).getJSONObject("paras");
		assertEquals("K1", sent.getString("fid"));
		assertEquals(2, sent.getInt("type"));
		// With one step present, the placeholder stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.llNothing).getVisibility());
		// The first screen is destroyed before the reply is swapped and a second screen is opened.
		controller.pause().stop().destroy();

		// Empty terms and an empty list: the second screen should end up showing the placeholder.
		server.putReply("mobileApproveService", "increasingBaseCycleList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
				+ "\"increaseModel\":\"\",\"increasePeriod\":\"\",\"increaseRate\":\"\",\"list\":[]}}}");
		controller = open();
		final View nothing = controller.get().findViewById(R.id.llNothing);
		// This is a wait rather than an assert, because the placeholder only becomes visible after
		// the reply arrives.
		StandIn.await(() -> nothing.getVisibility() == View.VISIBLE);
		controller.pause().stop().destroy();
	}

	@Test
	public void aFailedLoadEndsTheRefresh() throws Exception {
		ActivityController<IncreaseListActivity> controller = open();
		StandIn.awaitFailedLoadEndsRefresh(server, "increasingBaseCycleList", (PullToRefreshListView) controller.get().findViewById(R.id.tander_list));
		// The controller is torn down here too, so no screen outlives the test.
		controller.pause().stop().destroy();
	}
}
