/*
 * Walks FindLoginNameActivity from step 1 to step 2 against a StubServer. The check reply is
 * queued before the screen is built, the phone and SMS code are typed, and the submit is touched.
 * The test then checks that the request carried both values and that step 2 became visible while
 * step 1's fields were hidden.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Login name lookup: FindLoginNameActivity's step 1 (phone and SMS code) before step 2 (licence). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindLoginNameTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theScreenStartsOnThePhoneCheckAndMovesToTheLicenceOnItsSuccess() throws Exception {
		// Queued before the screen is built, so the check finds its reply whenever it is sent.
		server.putReply("userInfo", "checkMobilePhoneCodeForLoginName", "{\"code\":200,\"state\":\"success\",\"result\":{}}");
		final FindLoginNameActivity activity = Robolectric.buildActivity(FindLoginNameActivity.class).setup().get();
		// Step 2 starts hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.step2).getVisibility());
		((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
		((EditText) activity.findViewById(R.id.et_code)).setText("123456");
		// tvForgot submits step 1.
		StandIn.touch(activity.findViewById(R.id.tvForgot));

		StandIn.await(() -> activity.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
		// Reads the params the server got for that action.
		JsonObject paras = ApprovalReportTest.paras(server, "checkMobilePhoneCodeForLoginName");
		assertEquals("13800138000", paras.get("phone").getAsString());
		assertEquals("123456", paras.get("code").getAsString());
		// step 1's fields hide with their step, step 2's show
		assertFalse(activity.findViewById(R.id.et_code).isShown());
		assertTrue(activity.findViewById(R.id.et_licenseName).isShown());
	}
}
