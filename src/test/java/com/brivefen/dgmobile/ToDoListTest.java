/*
 * Drives the to-do screen against a stub server that is started in a temporary folder and logged
 * into before each test. A two-task reply fills the adapter, and tapping each row starts the
 * approval activity for that task's type, carrying that task's fields as extras. A pull-down
 * refresh that gets an empty reply then clears the list and shows the empty note. tearDown resets
 * the static AppConfig.useSoFile flag and stops the server.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The to-do list: the organisation's tasks, each opening its approval screen; nothing to do shows the empty note. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ToDoListTest {
	/**
	 * Gives each test a fresh directory for the stub server's data, so no replies or files carry
	 * over between tests.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
	}

	@After
	public void tearDown() {
		// The flag is static and lives for the whole JVM, so it is put back to false after every
		// test; a value left here would reach later test classes.
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void tasksOpenTheirApprovalScreensAndAnEmptyReloadShowsTheNote() throws Exception {
		// A type 1 task carries fid and qj, and a type 4 task carries cfid; the taps below check
		// that each kind reaches its own screen with these values.
		server.putReply("infoList", "toDoList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":1,\"count\":20,"
				+ "\"total\":2},\"datalist\":[{\"type\":1,\"fid\":\"r1\",\"time\":\"2020-05\",\"qj\":\"5\",\"orgCode\":\"001\",\"title\":\"财务报表\"},"
				+ "{\"type\":4,\"fid\":\"c1\",\"cfid\":\"c2\",\"wincode\":\"E_002\",\"createedTime\":\"2020-05-02\",\"title\":\"交易审批\"}]}}");
		final ToDoListActivity todo = Robolectric.buildActivity(ToDoListActivity.class).setup().get();
		// The load runs asynchronously, so the test polls until both rows are in the adapter
		// before checking anything.
		StandIn.await(() -> todo.todoAdapter.getCount() == 2);
		// Index 0 is the opening request, which must carry the organisation code 001.
		assertEquals("001", paras(server, "toDoList", 0).getString("orgCode"));
		assertEquals(View.GONE, todo.findViewById(R.id.llNothing).getVisibility());
		assertFalse(todo.findViewById(R.id.tvNothing).isShown());

		ListView list = todo.listView.getRefreshableView();
		// Position 1 is the first task (r1) and position 2 the second (c1); the list's position 0
		// is not a task row.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		// getNextStartedActivity removes the intent it returns, so the next call sees only the
		// intent started by the second tap.
		Intent report = shadowOf(todo).getNextStartedActivity();
		assertEquals(ApprovalReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("r1", report.getStringExtra("fid"));
		assertEquals("5", report.getStringExtra("qj"));
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		Intent trade = shadowOf(todo).getNextStartedActivity();
		assertEquals(ApprovalTradingActivity.class.getName(), trade.getComponent().getClassName());
		assertEquals("c2", trade.getStringExtra("cfid"));

		// Total 0 with an empty datalist; it replaces the earlier reply for the refresh that
		// follows.
		server.putReply("infoList", "toDoList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":1,\"count\":20,"
				+ "\"total\":0},\"datalist\":[]}}");
		VoteListTest.pull(todo.listView, false);
		StandIn.await(() -> todo.todoAdapter.getCount() == 0);
		// Exactly two requests were sent, the opening load and the refresh, so the empty list
		// comes from a real second request.
		assertEquals(2, sent(server, "toDoList").size());
		// The note block was GONE while there were rows; it must turn visible once the list is
		// empty.
		assertEquals(View.VISIBLE, todo.findViewById(R.id.llNothing).getVisibility());
		assertTrue(todo.findViewById(R.id.tvNothing).isShown());
	}
}
