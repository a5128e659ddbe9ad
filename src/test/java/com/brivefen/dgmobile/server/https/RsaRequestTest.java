/*
 * Logs in through LoginActivity's own form against the StandIn server with AppConfig.useSoFile
 * set, then posts a request to rmisAppRsaUrl. The login reply gives a token and a publicKey field.
 * The later request is checked at both ends. The callback must get the stored reply as plain text.
 * The server's record must show the request arrived RSA-wrapped, carrying the token and the same
 * params JSON the app built. The static flag is reset in finally for later tests.
 */
package com.brivefen.dgmobile.server.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.LoginActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.StandIn;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.json.me.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After login, a request on rmisAppRsaUrl goes RSA-wrapped under the issued key and its reply is decoded. */
@RunWith(RobolectricTestRunner.class)
public class RsaRequestTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void aRequestAfterLoginIsWrappedWithTheIssuedKeyAndItsReplyDecoded() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		AppConfig.useSoFile = true;
		try {
			server.putReply("mobileLogin", "login", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
					+ "{\"token\":\"tok-9\",\"uid\":\"u9\",\"username\":\"张三\",\"username2\":\"zhang\",\"publicKey\":\"${publicKey}\"}}}");
			final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			((EditText) login.findViewById(R.id.et_username)).setText("zhang");
			((EditText) login.findViewById(R.id.et_password)).setText("pw");
			login.findViewById(R.id.login_btn).performClick();
			// A successful login finishes the activity, so finishing marks the point where the
			// session is set.
			StandIn.await(() -> login.isFinishing());
			DgApplication app = DgApplication.getInstance();
			assertEquals("tok-9", app.currentUser.getToken());

			String reply = "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":[{\"title\":\"鱼塘承包\"}]}}";
			server.putReply("mobileApproveService", "queryList", reply);
			JSONObject params = new JSONObject();
			params.put("action", "mobileApproveService");
			params.put("module", "queryList");
			params.put("paras", CommonUtils.buildBaseParams(app));
			final String[] result = new String[1];
			HttpRequestHelper.post(app, AppConfig.rmisAppRsaUrl, params, new HttpResponseCallback() {
				@Override
				public void onSuccess(Context context, Object resultDesc) {
					result[0] = resultDesc.toString();
				}
			});
			StandIn.await(() -> result[0] != null);
			// The callback gets exactly the stored reply, so the response was decoded before
			// reaching it.
			assertEquals(reply, result[0]);

			StubServer.Request sent = server.getRequests().stream().filter(r -> "queryList".equals(r.module)).findFirst().get();
			assertTrue(sent.rsa);
			assertEquals("tok-9", sent.fields.get("token"));
			// The server's unwrapped params equal the JSON text the app built.
			assertEquals(params.toString(), sent.params);
		} finally {
			AppConfig.useSoFile = false;
			server.stop();
		}
	}
}
