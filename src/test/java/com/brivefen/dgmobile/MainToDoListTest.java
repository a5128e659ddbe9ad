package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The home screen's to-do list: an administrator's MainActivity loads infoList/toDoList and opens a task. */
@RunWith(RobolectricTestRunner.class)
public class MainToDoListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void logIn() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		StandIn.logIn(server, "\"username\":\"王五\",\"username2\":\"wang\",\"role\":[\"管理人员\"],"
				+ "\"organCODE\":[\"4401\"],\"organName\":[\"东村\"]");
	}

	@After
	public void stopServer() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void anAdministratorSeesTheToDoListAndOpensATask() throws Exception {
		server.putReply("infoList", "toDoList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"type\":1,\"fid\":\"T1\",\"title\":\"第三季度财务报表待审批\",\"time\":\"2020-09\",\"qj\":\"3\",\"orgCode\":\"4401\"}]}}");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();
		StandIn.await(() -> activity.toDoAdapter != null && activity.toDoAdapter.getCount() == 1);
		// The list is visible because the reply had one row; the end of the test covers the empty
		// case, where it is GONE.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.MainList).getVisibility());
		StubServer.Request sent = server.getRequests().stream().filter(r -> "toDoList".equals(r.module)).findFirst().get();
		// orgCode is the single organisation code given at login, sent as a string.
		assertEquals("4401", JsonParser.parseString(sent.params).getAsJsonObject().getAsJsonObject("paras").get("orgCode").getAsString());

		final ListView list = (ListView) activity.findViewById(R.id.MainList);
		list.performItemClick(null, 0, 0);
		// The task is started for a result, so the screen hears back once the task is handled.
		ShadowActivity.IntentForResult task = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ApprovalReportActivity.class.getName(), task.intent.getComponent().getClassName());
		assertEquals("T1", task.intent.getStringExtra("fid"));
		assertEquals(1002, task.requestCode);

		// the task handled, the list reloads; none left shows the empty state
		server.putReply("infoList", "toDoList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":[]}}");
		// The count before the result lets the wait tell a reload apart from the first load.
		final long loads = server.getRequests().stream().filter(r -> "toDoList".equals(r.module)).count();
		// The result is delivered with the task's own intent, RESULT_OK and no data intent.
		shadowOf(activity).receiveResult(task.intent, Activity.RESULT_OK, null);
		StandIn.await(() -> server.getRequests().stream().filter(r -> "toDoList".equals(r.module)).count() > loads
				&& list.getVisibility() == View.GONE && activity.findViewById(R.id.llNothing).getVisibility() == View.VISIBLE);
	}

	/**
	 * A phone-sized layout gives the decor view a real width and height for the drag's start
	 * point.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aFingerPullingTheScreenDownReloadsTheToDoList() throws Exception {
		server.putReply("infoList", "toDoList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"type\":1,\"fid\":\"T1\",\"title\":\"第三季度财务报表待审批\",\"time\":\"2020-09\",\"qj\":\"3\",\"orgCode\":\"4401\"}]}}");
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		StandIn.await(() -> activity.toDoAdapter != null && activity.toDoAdapter.getCount() == 1);
		// Counted after the first load has finished, so only a request caused by the drag gets
		// past the wait.
		final long loads = server.getRequests().stream().filter(r -> "toDoList".equals(r.module)).count();
		// a finger drags down from the middle of the screen, handed to the window as a touch is
		View root = activity.getWindow().getDecorView();
		// Starts at half the width and a third of the way down the window, and drags downward by
		// 600.
		StandIn.drag(root, root.getWidth() / 2f, root.getHeight() / 3f, 600);
		StandIn.await(() -> server.getRequests().stream().filter(r -> "toDoList".equals(r.module)).count() > loads);
	}
}
