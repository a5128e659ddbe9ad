package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Interest registration as the tender detail opens it (busid, state 0): the code the server
 * issues is shown, required and malformed fields are refused, a complete form is added.
 */
@RunWith(RobolectricTestRunner.class)
public class TanderRegisterTest {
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

	/** The input of the form row whose label is that text. */
	static EditText field(LinearLayout form, String label) {
		for (int i = 0; i < form.getChildCount(); i++) {
			View row = form.getChildAt(i);
			if (label.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
				return (EditText) row.findViewById(R.id.etValue);
			}
		}
		throw new AssertionError("no row " + label);
	}

	@Test
	public void theIssuedCodeShowsBadFieldsAreRefusedAndACompleteFormIsAdded() throws Exception {
		server.putReply("verificationCodeService", "sendCode", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"code\":\"4821\"}}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TanderRegisterActivity1.class).putExtra("busid", "F1").putExtra("state", 0);
		ActivityController<TanderRegisterActivity1> controller = Robolectric.buildActivity(TanderRegisterActivity1.class, intent).setup();
		try {
			TanderRegisterActivity1 activity = controller.get();
			final LinearLayout form = (LinearLayout) activity.findViewById(R.id.llRelease);
			final TextView code = (TextView) form.getChildAt(form.getChildCount() - 1).findViewById(R.id.CheckText);
			StandIn.await(() -> "4821".equals(code.getText().toString()));

			// the name is required
			View submit = activity.findViewById(R.id.btnRelease);
			submit.performClick();
			assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());

			field(form, "名称").setText("张三");
			field(form, "联系人").setText("张三");
			field(form, "联系人电话").setText("12345");
			submit.performClick();
			assertEquals("联系人电话格式不正确", ShadowToast.getTextOfLatestToast());
			field(form, "联系人电话").setText("13800138000");
			EditText cardNo = (EditText) ((View) form.getChildAt(11)).findViewById(R.id.etValue);
			cardNo.setText("4419001234");
			((EditText) form.getChildAt(12).findViewById(R.id.etValue)).setText("2030-01-01");
			field(form, "验证码").setText("4821");
			submit.performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().endsWith("格式不正确"));
			assertEquals(0, TanderListTest.sent(server, "addIntendedPerson").size());

			server.putReply("intendedPersonRegistrationService", "addIntendedPerson", "{\"code\":200,\"state\":\"success\",\"message\":\"登记成功\",\"result\":{}}");
			cardNo.setText("44190019900101123X");
			submit.performClick();
			StandIn.await(() -> TanderListTest.sent(server, "addIntendedPerson").size() == 1);
			StandIn.await(() -> ShadowDialog.getLatestDialog() != null
					&& OnlineBidTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登记成功") != null);
			JSONObject sent = TanderListTest.sent(server, "addIntendedPerson").get(0).getJSONObject("paras");
			assertEquals("F1", sent.getString("busid"));
			assertEquals(0, sent.getInt("type"));
			assertEquals("13800138000", sent.getString("contactPhone"));
			assertEquals("4821", sent.getString("valicode"));
			assertEquals("0", sent.getString("papersType"));
			assertEquals(false, sent.getBoolean("hasPartner"));
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
