/*
 * Exercises HttpRequestHelper.post against the StandIn server through a plain activity. The post
 * helper builds a request from action, module and the base params, sends it, and polls until
 * Recorder holds the result of either callback. A reply is stored per action and module before
 * each post; a call with no stored reply gets code 500 from the server. Codes other than 200 also
 * produce an /errorReport request, which report finds. The second test returns code 104, which
 * must clear the session and the saved login, then open LoginActivity from a dialog.
 */
package com.brivefen.dgmobile.server.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.LoginActivity;
import com.brivefen.dgmobile.StandIn;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.vo.UserVo;

import org.json.me.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/** HttpRequestHelper.post against the stand-in server, and handleResponse's branches on its replies. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestHelperTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;
	private Activity screen;

	/** Keeps what reached the callback. */
	static class Recorder extends HttpResponseCallback {
		/**
		 * Each field stays null until its callback runs, which is how post knows the request is
		 * done.
		 */
		String success;
		String overTime;

		@Override
		public void onSuccess(Context context, Object result) {
			success = result.toString();
		}

		@Override
		public void onSendOverTime(Context context, Object result) {
			overTime = result.toString();
		}
	}

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		// buildBaseParams takes the token and uid from here, as the paras check below shows.
		DgApplication.getInstance().currentUser.setToken("token-1");
		DgApplication.getInstance().currentUser.setUid("uid-1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Recorder post(String action, String module) throws Exception {
		JSONObject params = new JSONObject();
		params.put("action", action);
		params.put("module", module);
		params.put("paras", CommonUtils.buildBaseParams(screen));
		final Recorder recorder = new Recorder();
		HttpRequestHelper.post(screen, AppConfig.rmisAppUrl, params, recorder);
		// post answers on another thread, so the recorder is polled.
		StandIn.await(() -> recorder.success != null || recorder.overTime != null);
		return recorder;
	}

	@Test
	public void eachReplyReachesItsCallbackAndOtherCodesAreReported() throws Exception {
		server.putReply("mobileMenu", "queryMenuList", "{\"code\":200,\"state\":\"success\",\"result\":{}}");
		Recorder ok = post("mobileMenu", "queryMenuList");
		assertEquals("{\"code\":200,\"state\":\"success\",\"result\":{}}", ok.success);
		assertNull(ok.overTime);
		StubServer.Request sent = server.getRequests().stream().filter(r -> "queryMenuList".equals(r.module)).findFirst().get();
		assertEquals("{\"token\":\"token-1\",\"uid\":\"uid-1\"}",
				new JSONObject(sent.params).optJSONObject("paras").toString());

		server.putReply("mobileAdService", "queryMobileAdList", "not json");
		// A body that is not JSON still reaches onSuccess unchanged.
		assertEquals("not json", post("mobileAdService", "queryMobileAdList").success);

		// nothing stored: the stand-in answers code 500, which the app reports
		Recorder error = post("mobileNews", "queryNews");
		assertNull(error.success);
		assertTrue(error.overTime.contains("\"code\":500"));
		// The error report goes out after the callback, so it is awaited.
		StandIn.await(() -> report("500") != null);
		assertEquals("mobileNews", report("500").fields.get("ErrAction"));
		assertEquals("queryNews", report("500").fields.get("ErrModule"));

		// code 101 still reaches onSuccess, and is reported
		server.putReply("mobileNotice", "queryNotice", "{\"code\":101,\"state\":\"error\",\"message\":\"no rows\"}");
		assertTrue(post("mobileNotice", "queryNotice").success.contains("101"));
		StandIn.await(() -> report("101") != null);
		assertEquals("no rows", report("101").fields.get("ErrMsg"));

		// no server: onSendOverTime
		AppConfig.rmisAppUrl = "https://127.0.0.1:1/rmis/app";
		assertEquals("", post("mobileMenu", "queryMenuList").overTime);
	}

	/**
	 * Returns the first /errorReport request with this ErrCode, or null if none has arrived yet.
	 */
	private StubServer.Request report(String code) {
		for (StubServer.Request request : server.getRequests()) {
			if (request.path.equals("/errorReport") && code.equals(request.fields.get("ErrCode"))) {
				return request;
			}
		}
		return null;
	}

	@Test
	public void anExpiredSessionLogsOutAndOpensLogin() throws Exception {
		SharedPrefs.putValue(screen, "IsAutoLogin", true);
		SharedPrefs.putValue(screen, "LoginUsername", "zhang");
		SharedPrefs.putValue(screen, "LoginPassword", "secret");
		server.putReply("mobileMenu", "queryMenuList", "{\"code\":104,\"state\":\"error\",\"message\":\"expired\"}");

		Recorder expired = post("mobileMenu", "queryMenuList");
		assertTrue(expired.overTime.contains("104"));
		assertEquals("", DgApplication.getInstance().currentUser.getToken());
		// The default passed is true, so reading false proves the flag was written as false, not
		// merely absent. The "x" defaults below prove the same for the cleared strings.
		assertEquals(false, SharedPrefs.getValue(screen, "IsAutoLogin", true));
		assertEquals("", SharedPrefs.getString2(screen, "LoginUsername", "x"));
		assertEquals("", SharedPrefs.getString2(screen, "LoginPassword", "x"));

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The screen was started for a result, so the shadow records the intent together with its
		// request code.
		ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertTrue(login.intent.getBooleanExtra("is_offline", false));
		assertEquals(10086, login.requestCode);
		// The screen that got the expired reply finishes itself.
		assertTrue(screen.isFinishing());
	}
}
