/*
 * Drives a two-step password reset: the user asks for a verification code sent to a phone number
 * or, for user type 2, an email address, then submits that code with a new password. Both steps
 * post a JSON request with action "messageVerifyService" and a different module, and callbacks
 * route the replies back into onVerifyCodeResponse and onResetPasswordResponse. The
 * verification-code button label is driven by CountdownHandler messages, whose what value is the
 * seconds left, or -1 to restore the original label. countdownSeconds, codeReady and
 * countdownCancelled are the state shared between the response handler and the countdown display.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.Toaster;

import java.lang.ref.WeakReference;

import org.json.me.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {
	private TextView forgotButton;
	private EditText codeInput;

	private TextView codeButton;

	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private LinearLayout checkLayout;

	EditText phoneInput;

	/**
	 * 1 is the default account kind; 2 switches the contact field to email entry and is sent to
	 * the server as "state".
	 */
	int userType = 1;

	CountdownHandler countdownHandler;
	/**
	 * Seconds for the resend countdown; restored to 60 whenever the server rejects a code request.
	 */
	int countdownSeconds = 60;
	boolean codeReady = true;
	/**
	 * Set when a code request fails so late countdown ticks no longer overwrite the restored
	 * button label.
	 */
	boolean countdownCancelled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_pass);
		// Must run before the userType check below, because it is what copies the "type" extra
		// into userType.
		adjustNavHeight();
		showBackButton();
		setTitleText(R.string.forgot_pass_find_title);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		if (userType == 2) {
			phoneInput.setHint(getString(R.string.app_input)
					+ getString(R.string.require_email));
			phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		codeInput = (EditText) findViewById(R.id.et_code);
		confirmPasswordInput = (EditText) findViewById(R.id.et_newpassagain);
		newPasswordInput = (EditText) findViewById(R.id.et_newpass);
		forgotButton = (TextView) findViewById(R.id.tvForgot);
		forgotButton.setOnClickListener(new ResetSubmitClickListener(this));

		countdownHandler = new CountdownHandler(this);
		checkLayout = (LinearLayout) findViewById(R.id.llCheck);
		checkLayout.setOnClickListener(new SendVerifyCodeListener(this));
		codeButton = (TextView) findViewById(R.id.CodeBtn);
		codeButton.setText(getString(R.string.register_get_check));
	}

	/**
	 * Reads the "type" extra into userType, keeping 1 when there are no extras or the key is
	 * absent.
	 */
	private void adjustNavHeight() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("type"))
				userType = bundle.getInt("type", 1);
		}
	}

	/**
	 * The same contact string goes into both "mobile" and "email"; "state" carries userType so the
	 * server can tell which one applies.
	 */
	void requestVerifyCode(String contact) {
		JSONObject params = new JSONObject();
		params.put("action", "messageVerifyService");
		params.put("module", "sendRetrievePasswordVerify");
		JSONObject paras = new JSONObject();
		paras.put("mobile", contact);
		paras.put("state", userType);
		paras.put("email", contact);
		params.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.wsjyApp, params,
				new ForgotPasswordSubmitCallback(this));
	}

	/**
	 * A reply with a non-null "result" counts as success and only shows datalist.info if present.
	 * Any other reply stops the countdown, resets it to 60, re-enables code requests, restores the
	 * button label and shows the server's "message".
	 */
	public void onVerifyCodeResponse(JSONObject body) {
		if (body.has("result") && !body.isNull("result")) {
			JSONObject resultObject = body.getJSONObject("result");
			if (resultObject.has("datalist") && !resultObject.isNull("datalist")) {
				JSONObject datalistObject = resultObject.getJSONObject("datalist");
				if (datalistObject.has("info") && !datalistObject.isNull("info")) {
					String info = datalistObject.getString("info");
					Toaster.showToast(this, info);
				}
			}
		} else {
			countdownCancelled = true;
			// reset so user can try again
			countdownSeconds = 60;
			codeReady = true;
			// what -1 is the handler's signal to put the original "get code" text back on the
			// button.
			countdownHandler.sendEmptyMessage(-1);

			Toaster.showToast(this, body.getString("message"));
		}
	}

	@Override
	public void finish() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		super.finish();
	}

	/**
	 * Checks run in order and stop at the first failure: phone, code, a new password that is not
	 * blank after trimming, and a matching confirmation. Only when all pass is the reset request
	 * sent.
	 */
	final void submitNewPassword() {

		if (TextUtils.isEmpty(phoneInput.getText().toString())) {
			Toaster.showToastRes(this, R.string.forgot_pass_phone);

		} else if (TextUtils.isEmpty(codeInput.getText().toString())) {
			Toaster.showToastRes(this, R.string.input_your_code);
		} else if (TextUtils.isEmpty(newPasswordInput.getText().toString().trim())) {
			Toaster.showToastRes(this, R.string.tips_pass_unempty);
		}  else if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())){
			Toaster.showToastRes(this, R.string.tips_pass);
			
		}else {

			JSONObject params = new JSONObject();
			params.put("action", "messageVerifyService");
			params.put("module", "resetPassword");
			JSONObject paras = new JSONObject();
			paras.put("state", userType);
			paras.put("mobile", phoneInput.getText().toString().trim());
			// The confirmation is hashed rather than the new password; both are equal after
			// trimming, so either gives the same MD5 hex digest.
			paras.put("newPwd", CommonUtils.md5Hex(confirmPasswordInput.getText().toString().trim()));
			// Unlike the phone and passwords, the code is sent untrimmed.
			paras.put("code", codeInput.getText().toString());
			params.put("paras", paras);

			HttpRequestHelper.post(this, AppConfig.wsjyApp, params,
					new ForgotPasswordResultCallback(this));

		}
	}

	/**
	 * On success the info text is shown both as a toast and in a dialog whose listener is a
	 * CloseActivityListener. A reply without a result only shows the server's "message".
	 */
	public void onResetPasswordResponse(JSONObject body) {
		if (body.has("result") && !body.isNull("result")) {
			JSONObject resultObject = body.getJSONObject("result");
			if (resultObject.has("datalist") && !resultObject.isNull("datalist")) {
				JSONObject datalistObject = resultObject.getJSONObject("datalist");
				if (datalistObject.has("info") && !datalistObject.isNull("info")) {
					String info = datalistObject.getString("info");
					Toaster.showToast(this, info);
					DialogHelper.showMessageDialogWithListener(
							ForgotPasswordActivity.this, info, "提交成功",
							new CloseActivityListener(this));
				}
			}
		} else {
			Toaster.showToast(this, body.getString("message"));
		}
	}

	/**
	 * Holds the activity weakly, so pending countdown messages do not keep a finished screen in
	 * memory.
	 */
	static class CountdownHandler extends Handler {
		WeakReference<ForgotPasswordActivity> activityRef;

		CountdownHandler(ForgotPasswordActivity activity) {
			activityRef = new WeakReference<ForgotPasswordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ForgotPasswordActivity activity = activityRef.get();
			switch (msg.what) {
			case -1:
				activity.codeButton.setText(activity
						.getString(R.string.register_get_check));
				break;
			default:
				// Any other what value is the number of seconds left and is formatted into the
				// "get again" label.
				if (!activity.countdownCancelled) {
					activity.codeButton.setText(String.format(activity
							.getString(R.string.register_againget_check),
							msg.what));
				}
			}
		}
	}
}
