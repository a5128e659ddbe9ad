/*
 * Drives the contract search screen against a StubServer: each test registers canned queryContract
 * replies, builds ContractListActivity and awaits its adapter before asserting. page builds those
 * replies, pull fakes a drag on the PullToRefreshListView, and pullForMore repeats that drag until
 * the server logs a new request; ContractPayTest reuses it. The server is started before every
 * test and stopped after it, so replies and the request log never carry over from one test to the
 * next.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

/** The contract search list: first page, a pull up appends the next page, a row opens the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContractListTest {
	/**
	 * A fresh folder for each test, handed to StandIn.start as the server's root.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds one reply page; condition.total tells the screen whether more pages remain, so
	 * page(1, 3, "C1", "C2") leaves one contract to load. The count of 2 in the reply is not what
	 * the screen asks for (it sends 20). With no ids the datalist is empty, as the empty-state
	 * test needs.
	 */
	static String page(int page, int total, String... ids) {
		StringBuilder rows = new StringBuilder();
		for (String id : ids) {
			// The comma goes before every row but the first, so the rows join into a valid JSON
			// array.
			rows.append(rows.length() == 0 ? "" : ",").append("{\"contract_id\":\"").append(id)
					.append("\",\"subject_name\":\"鱼塘").append(id).append("\",\"organization\":\"东村\",\"contract_code\":\"HT-")
					.append(id).append("\",\"sign_date\":\"2020-01-01\",\"contract_end_date\":\"2025-01-01\",\"state\":\"1\",\"contract_type\":\"出租\",\"startDate\":\"2020-01-01\"}");
		}
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":2,\"total\":" + total
				+ "},\"datalist\":[" + rows + "]}}";
	}

	/** Scrolls a list to its end (up) or start (down) and drags it from there far enough to refresh. */
	static void pull(PullToRefreshListView view, boolean up) {
		ListView list = view.getRefreshableView();
		// The list must sit at its last row for a pull up, or its first row for a pull down, or
		// the drag scrolls the list instead of starting a refresh.
		list.setSelection(up ? list.getCount() - 1 : 0);
		// Running the main looper lets the selection be applied before the touches arrive.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		// A negative step moves the finger toward the top, which is a pull up from the list's end.
		float step = up ? -1 : 1;
		// All events share the down time t and advance by 10 ms. The final 800-px move carries the
		// drag far enough to refresh, and ACTION_UP at that point releases it.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + step * 80, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y + step * 800, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + step * 800, 0));
	}

	/** Pulls up until the screen asks the stand-in for more (a drag can land while rows still settle), at most ten times. */
	static void pullForMore(PullToRefreshListView view, StubServer server) throws Exception {
		// The request count before any pull is the baseline, and any new request ends the loop.
		int requests = server.getRequests().size();
		for (int i = 0; i < 10 && server.getRequests().size() == requests; i++) {
			// Each pull starts only once the view is back in RESET, so a drag never lands on a
			// refresh that is still running.
			StandIn.await(() -> view.getState() == PullToRefreshBase.State.RESET);
			pull(view, true);
			// The pause gives the background request time to reach the server before the count is
			// checked again. After ten tries the loop stops without failing and leaves the later
			// await to report the problem.
			Thread.sleep(100);
		}
	}

	@Test
	public void pagesAppendAndARowOpensTheDetail() throws Exception {
		// Page 1 holds two of three contracts, so one more page is due.
		server.putReply("mobileContractService", "queryContract", page(1, 3, "C1", "C2"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractListActivity.class).putExtra("TitleString", "合同查询");
		final ContractListActivity activity = Robolectric.buildActivity(ContractListActivity.class, intent).setup().get();
		final PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.tander_list);
		final ListView list = refresh.getRefreshableView();
		// Both the adapter being set and its two rows are awaited, because the reply arrives
		// asynchronously.
		StandIn.await(() -> list.getAdapter() != null && activity.adapter.getCount() == 2);

		// Registered before the pull, so the page-2 request finds it.
		server.putReply("mobileContractService", "queryContract", page(2, 3, "C3"));
		pullForMore(refresh, server);
		StandIn.await(() -> activity.adapter.getCount() == 3);
		assertEquals("鱼塘C1", activity.adapter.getContracts().get(0).getSubject_name());
		assertEquals("鱼塘C3", activity.adapter.getContracts().get(2).getSubject_name());
		// reduce keeps the last queryContract request, which is the one the pull sent.
		String sent = server.getRequests().stream().filter(r -> "queryContract".equals(r.module)).reduce((a, b) -> b).get().params;
		assertTrue(sent, sent.contains("\"page\":2") && sent.contains("\"count\":20"));

		// the last page is loaded: a further pull asks nothing
		int requests = server.getRequests().size();
		pull(refresh, true);
		// All three of three contracts are loaded, so this pull only resets the view and the
		// request count must not grow.
		StandIn.await(() -> refresh.getState() == PullToRefreshBase.State.RESET);
		assertEquals(requests, server.getRequests().size());

		// Position 1 opens C1, so the list has one row ahead of the contracts.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContractDetailActivity_v2.class.getName(), next.getComponent().getClassName());
		assertEquals("C1", next.getStringExtra("contract_id"));
	}

	@Test
	public void anEmptyReplyShowsTheEmptyState() throws Exception {
		// A reply with total 0 and no rows.
		server.putReply("mobileContractService", "queryContract", page(1, 0));
		final ContractListActivity activity = Robolectric.buildActivity(ContractListActivity.class).setup().get();
		final View empty = activity.findViewById(R.id.llNothing);
		StandIn.await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(0, activity.adapter.getCount());
	}
}
