/*
 * Opens an applicant's detail for fid I1 and waits for the server's rows plus a tenant row. It
 * then checks the partners entry and the partners screen that entry starts. The reply's list gives
 * one key/name/value row, oldLesseeText gives the tenant row's value, and partners gives the list
 * passed on to the next screen. The controller is destroyed in finally, so a failed assertion
 * still tears the screen down.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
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

import java.util.List;

/** An applicant's detail (from the approval list): the server's rows, the tenant as text, and the partners entry opening the partners screen. */
@RunWith(RobolectricTestRunner.class)
public class InteregDetailTest {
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
	public void theRowsTenantAndPartnersShow() throws Exception {
		// The one list row and the oldLesseeText become the two rows checked below. The single
		// partner feeds both the partners entry and the next screen.
		server.putReply("mobileApproveService", "intendedPersonInfo", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
				+ "\"list\":[{\"key\":\"name\",\"name\":\"姓名\",\"value\":\"张三\"}],\"oldLessee\":false,\"oldLesseeText\":\"无\","
				+ "\"partners\":[{\"name\":\"李四\",\"idCard\":\"44190019900101123X\"}]}}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteregDetailActivity.class).putExtra("fid", "I1");
		ActivityController<InteregDetailActivity> controller = Robolectric.buildActivity(InteregDetailActivity.class, intent).setup();
		try {
			InteregDetailActivity activity = controller.get();
			final ListView rows = (ListView) activity.findViewById(R.id.lvList);
			// The second row's value is the reply's oldLesseeText shown as text, not the oldLessee
			// flag.
			StandIn.await(() -> TanderListTest.titles(rows, R.id.values).equals("张三;无;"));
			// The second label, 承租方, is not in the reply, so the screen supplies it.
			assertEquals("姓名;承租方;", TanderListTest.titles(rows, R.id.names));
			assertEquals("I1", TanderListTest.sent(server, "intendedPersonInfo").get(0).getJSONObject("paras").getString("fid"));

			LinearLayout extra = (LinearLayout) activity.findViewById(R.id.llSet);
			// llSet holds one added entry for the partners, labelled 合伙人.
			assertEquals(1, extra.getChildCount());
			assertEquals("合伙人", ((TextView) extra.getChildAt(0).findViewById(R.id.names)).getText().toString());
			// The click goes to the entry's values view, and the partners screen must start from
			// it.
			extra.getChildAt(0).findViewById(R.id.values).performClick();
			Intent partners = shadowOf(activity).getNextStartedActivity();
			assertEquals(PartnersSetActivity.class.getName(), partners.getComponent().getClassName());
			// The partners extra is a serializable list holding the one partner from the reply.
			assertTrue(((List<?>) partners.getSerializableExtra("partners")).size() == 1);
			// the partners screen lists each one's name and ID number
			PartnersSetActivity set = Robolectric.buildActivity(PartnersSetActivity.class, partners).setup().get();
			assertEquals("李四;44190019900101123X;", TanderListTest.titles((ListView) set.findViewById(R.id.lvList), R.id.values));
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
