/*
 * Tests the person centre screen in both login states against a StubServer started before and
 * stopped after each test. Logged out, every gated row must send the user to the login screen with
 * a prompt. Logged in as an administrator, the block shows the name and one tag per role, some
 * rows are absent, and logout through a confirm dialog clears the login and sends a fresh push
 * registration.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Person centre: PersonInfoActivity's login-gated rows, the logged-in block and logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
	}

	@After
	public void stopServer() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void loggedOutEveryRowAsksForLoginFirst() {
		PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.unLoginLinear).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.LoginOutLinear).getVisibility());
		// The six rows are found by their string resource ids; logged out, each must open
		// LoginActivity for a result with request code 10086 and show the login prompt.
		for (int row : new int[] {R.string.mine_trade, R.string.mine_require, R.string.tanderregister_mine_title,
				R.string.mine_watch, R.string.change_password, R.string.system_settings}) {
			// Resetting first makes the toast checked below the one this click showed.
			ShadowToast.reset();
			activity.findViewById(row).performClick();
			// Taking the started intent also removes it, so the next row is judged by its own
			// launch.
			ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
			assertEquals(10086, started.requestCode);
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loggedInTheBlockShowsTheRolesAndLogoutClearsTheLogin() throws Exception {
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"role\":[\"管理人员\",\"股东\"]");
		server.putReply("mobilePush", "savePust", "{\"code\":200,\"state\":\"success\",\"result\":{}}");
		final PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		assertEquals("张三", ((TextView) activity.findViewById(R.id.username)).getText().toString());
		LinearLayout roles = (LinearLayout) activity.findViewById(R.id.roleLinear);
		// One tag per login role, in the login's order: 股东 is second, so it is child 1.
		assertEquals(2, roles.getChildCount());
		assertEquals("股东", ((TextView) roles.getChildAt(1).findViewById(R.id.tv)).getText().toString());
		// an administrator has no trade or tender registration rows
		assertNull(activity.findViewById(R.string.mine_trade));
		assertNull(activity.findViewById(R.string.tanderregister_mine_title));
		// The watch row is still present, and its click starts WatchListActivity directly with no
		// login step.
		assertNotNull(activity.findViewById(R.string.mine_watch));
		activity.findViewById(R.string.mine_watch).performClick();
		assertEquals(WatchListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Counting push registrations before logout lets the wait below tell the new one from
		// earlier calls.
		final long pushes = server.getRequests().stream().filter(r -> "savePust".equals(r.module)).count();
		activity.findViewById(R.id.LoginOutLinear).performClick();
		// Logout asks for confirmation, and the dialog's yes button is tapped by its label.
		StandIn.tapInLatestDialog(activity.getString(R.string.dialog_default_yes_btn_name));
		assertTrue(activity.isFinishing());
		assertFalse(DgApplication.getInstance().currentUser.getIslogin());
		// The default passed is true, so false here means logout stored the flag as false.
		assertFalse(SharedPrefs.getBoolean2(activity, "IsAutoLogin", true));
		// the logged-out device is registered for push again, with no user
		StandIn.await(() -> server.getRequests().stream().filter(r -> "savePust".equals(r.module)).count() > pushes);
		// reduce keeps the newest savePust, the one sent by the logout.
		StubServer.Request push = server.getRequests().stream().filter(r -> "savePust".equals(r.module)).reduce((a, b) -> b).get();
		assertEquals("", JsonParser.parseString(push.params).getAsJsonObject().getAsJsonObject("paras").get("username").getAsString());
	}
}
