/*
 * Walks the interest approval screen for cfid C9 through its approval flow. The applicant list
 * loads, and approving with nothing checked only shows a toast. Checking all and approving sends
 * both fids and gets a question back. Confirming resends with the question's key set true, and a
 * success reply reloads the list. The reply is swapped on the stub server before each step, and
 * sent requests are read back by call index. The final tap on a row's detail area starts
 * InteregDetailActivity for the first applicant.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brivefen.dgmobile.stubserver.StubServer;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Interest approval (from the approval screen, with cfid): the applicants, approving none asks to
 * choose, approving the checked ones with the server's extra question asked and its answer sent,
 * and a row opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class InteregListTest {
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
	public void checkedApplicantsAreApprovedAfterTheServersQuestion() throws Exception {
		// There are two applicants, I1 and I2. Each row shows name and contact joined by three
		// spaces, as the wait below expects.
		server.putReply("mobileApproveService", "intendedPersonList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"fid\":\"I1\",\"name\":\"张三\",\"contactUser\":\"李四\",\"passText\":\"未通过\",\"typeText\":\"个人\"},"
				+ "{\"fid\":\"I2\",\"name\":\"王五\",\"contactUser\":\"赵六\",\"passText\":\"未通过\",\"typeText\":\"单位\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteregListActivity.class).putExtra("cfid", "C9");
		ActivityController<InteregListActivity> controller = Robolectric.buildActivity(InteregListActivity.class, intent).setup();
		try {
			InteregListActivity activity = controller.get();
			final ListView list = (ListView) activity.findViewById(R.id.lvList);
			StandIn.await(() -> TanderListTest.titles(list, R.id.tvNameAndContactUser).equals("张三   李四;王五   赵六;"));
			// The cfid extra reaches the server as the fid parameter.
			assertEquals("C9", TanderListTest.sent(server, "intendedPersonList").get(0).getJSONObject("paras").getString("fid"));

			activity.findViewById(R.id.tvApproval).performClick();
			assertEquals("请选择要审批的意向人", ShadowToast.getTextOfLatestToast());
			// No request is sent: an empty selection is stopped before any call.
			assertEquals(0, TanderListTest.sent(server, "intendedPersonApprove").size());

			// all checked; the server first asks a question, whose key comes back true once confirmed
			server.putReply("mobileApproveService", "intendedPersonApprove", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
					+ "{\"showSelect\":true,\"selectKey\":\"isWan\",\"info\":\"是否同时通知其他意向人？\"}}}");
			((CheckBox) activity.findViewById(R.id.cbAll)).performClick();
			// With both rows checked by cbAll, this approval sends the first request. The reply's
			// showSelect true makes the screen ask the info question.
			activity.findViewById(R.id.tvApproval).performClick();
			StandIn.await(() -> OnlineBidTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
					"是否同时通知其他意向人？") != null);
			JSONObject first = TanderListTest.sent(server, "intendedPersonApprove").get(0).getJSONObject("paras");
			// fids holds both checked ids in list order. The first request has no isWan key,
			// because the question has not been answered yet.
			assertEquals("[\"I1\",\"I2\"]", first.getJSONArray("fids").toString());
			assertFalse(first.has("isWan"));

			// This reply is queued before the confirm tap, so the resend gets a success reply with
			// showSelect false, which ends the flow.
			server.putReply("mobileApproveService", "intendedPersonApprove", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
					+ "{\"showSelect\":false,\"info\":\"审批成功\"}}}");
			OnlineBidTest.tapInDialog("确定");
			StandIn.await(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
			JSONObject second = TanderListTest.sent(server, "intendedPersonApprove").get(1).getJSONObject("paras");
			// The resend carries the reply's selectKey, isWan, set true, along with the screen's
			// fid C9.
			assertEquals(true, second.getBoolean("isWan"));
			assertEquals("C9", second.getString("fid"));
			// and the list is asked for again
			StandIn.await(() -> TanderListTest.sent(server, "intendedPersonList").size() == 2);

			// getView builds a fresh row for position 0, and the click on its llDetail starts the
			// detail screen for I1.
			list.getAdapter().getView(0, null, list).findViewById(R.id.llDetail).performClick();
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(InteregDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("I1", detail.getStringExtra("fid"));
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
