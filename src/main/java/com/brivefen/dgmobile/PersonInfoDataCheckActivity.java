/*
 * Verifies the logged-in user with an SMS code and a picture code before returning RESULT_OK. On
 * create it asks the server for a picture-code string and draws it into a bitmap on this device.
 * Tapping llCheck sends the SMS request and starts a 60-second countdown on a pooled thread, which
 * posts each remaining second to onGetCodeHandler so CodeBtn is updated on the main thread. The
 * countdown state (codeSec, IsCanCode, CodeStop, codeRound) is shared between the UI thread, that
 * worker and the SMS response handler. The check button sends both typed codes and the stored
 * picture-code string, and the screen finishes when the server answers with code 200.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.imagecode.IdentifyingCode;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import java.lang.ref.WeakReference;

import org.json.me.JSONObject;

/**
 * 个人信息短信验证的页面
 */
public class PersonInfoDataCheckActivity extends BaseActivity {

	/**
	 * Written only through codeHandler, so it shows either the get-code text or the seconds left.
	 */
	private TextView CodeBtn;
	private EditText et_code;
	private onGetCodeHandler codeHandler;

	private LinearLayout llCheck;
	
	private TextView btnCheck;

	private ImageView ivImageCode;
	/**
	 * Keeps the last picture-code string from the server, because checkValidSMS sends it back as
	 * authCodeObj next to the user's typed answer; the default text is sent if no code has loaded
	 * yet.
	 */
	private String ImageCodeStr = "点击刷新";
	private EditText etImageCodeInput;
	/**
	 * Decremented once a second by the worker thread; it goes back to 60 when the countdown passes
	 * 0 or when the SMS request returns no result.
	 */
	private int codeSec = 60;// 短信验证码倒计时60秒
	/**
	 * Blocks a second countdown while one runs; set true again when the countdown ends or the SMS
	 * send fails.
	 */
	private boolean IsCanCode = true;
	/**
	 * Volatile because the UI thread and the worker thread both read and write it; it tells the
	 * worker to stop and tells the handler to ignore late ticks.
	 */
	private volatile boolean CodeStop = false;
	/**
	 * Each click increments this, and each worker keeps the round it started with and exits once
	 * they differ. For example, a failed send stops round 1 and a quick new click starts round 2;
	 * when round 1 wakes from its sleep it sees 1 != 2 and breaks, so two loops never share
	 * codeSec.
	 */
	private volatile int codeRound = 0;// 当前倒计时轮次

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_person_info_data_check);
		setBackIcon(R.drawable.icon_black_back);
		setTitleText(R.string.place_bid_check_title);

		initCommonView();
		// Loads a picture code immediately so the user has one before pressing check.
		getImageCode();
	}

	private void initCommonView() {

		et_code = (EditText) findViewById(R.id.et_code);
		// The phone input type gives a numeric keypad for the SMS code.
		et_code.setInputType(InputType.TYPE_CLASS_PHONE);
		codeHandler = new onGetCodeHandler(this);

		llCheck = (LinearLayout) findViewById(R.id.llCheck);
		llCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Taps are ignored while a countdown is running.
				if (!IsCanCode)
					return;


				getValidSMS();
				// Clears any stop left by an earlier failed send; otherwise the new loop would end
				// after its first tick.
				CodeStop = false;
				IsCanCode = false;
				final int round = ++codeRound;
				// 开线程倒计时
				ThreadPools.getCachedPool().execute(new Runnable() {

					@Override
					public void run() {
						// Trace from codeSec 60: it posts 60, 59 … 0, one second apart. After 0
						// the value becomes -1, so it is reset to 60, the flags are reset and -1
						// is posted to restore the label. The loop then breaks, about 60 seconds
						// after the click.
						while (true) {
							if (round != codeRound)
								break;

							// The seconds value travels in msg.what.
							codeHandler.sendEmptyMessage(codeSec);
							codeSec--;
							if (codeSec == -1) {
								codeSec = 60;
								IsCanCode = true;
								CodeStop = true;
								codeHandler.sendEmptyMessage(-1);

							}
							if (CodeStop)
								break;
							try {
								// An interrupted sleep is ignored, and the loop just goes on.
								Thread.sleep(1000);
							} catch (Exception e) {

							}

						}
					}
				});

			}
		});

		CodeBtn = (TextView) findViewById(R.id.CodeBtnCheck);
		CodeBtn.setText(getString(R.string.register_get_check));

		LinearLayout llImageCode11 = (LinearLayout) findViewById(R.id.llImageCode11);
		etImageCodeInput = (EditText) llImageCode11.findViewById(R.id.etImageCodeInput2);
		LinearLayout llImageCodeCheck2 = (LinearLayout) findViewById(R.id.llImageCodeCheck2);
		llImageCodeCheck2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap fetches a fresh code and shows the progress dialog again.
				getImageCode();

			}
		});
		ivImageCode = (ImageView) llImageCodeCheck2.findViewById(R.id.ivImageCode);


		btnCheck = (TextView) findViewById(R.id.btnCheck);
		btnCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				checkValidSMS();

			}
		});
	}
	
	/**
	 * 获取验证码图片
	 */
	private void getImageCode() {


		// The dialog is stored on app and closed by app.dismissProgressDialog in both the success
		// and timeout callbacks.
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_applying),true, true);// 进度条

		//获取验证码图片
		JSONObject getJsonObject = new JSONObject();
		getJsonObject.put("action", "messageVerifyService");
		getJsonObject.put("module", "buildCode");

		JSONObject paras = CommonUtils.buildBaseParams(PersonInfoDataCheckActivity.this);

		getJsonObject.put("paras", paras);

		HttpRequestHelper.post(PersonInfoDataCheckActivity.this, AppConfig.wsjyApp, getJsonObject, new HttpResponseCallback() {

			@Override
			public void onSuccess(Context mContext, Object result) {
				super.onSuccess(mContext, result);

				app.dismissProgressDialog();

				JSONObject res = new JSONObject(result.toString());
				int code = res.getInt("code");
				// The image is drawn only for code 200 with a non-null datalist; otherwise the
				// server message is shown as a toast.
				if (code == 200) {
					JSONObject resultObject = res.getJSONObject("result");
					if (resultObject.has("datalist") && !resultObject.isNull("datalist")) {
						JSONObject resultData = resultObject.getJSONObject("datalist");
						ImageCodeStr = resultData.getString("authCode");
						Log.i("【输出】", "ImageCodeStr = " + ImageCodeStr);
						refreshImageCode(ImageCodeStr);
					}else{
						Toaster.showToast(PersonInfoDataCheckActivity.this, res.getString("message"));
					}


				} else {

					Toaster.showToast(PersonInfoDataCheckActivity.this,res.optString("message"));
				}

			}

			@Override
			public void onSendOverTime(Context mContext, Object result) {
				super.onSendOverTime(mContext, result);
				app.dismissProgressDialog();

			}
		});


	}

	/**
	 * 刷新验证码图片
	 * @param imageCodeStr
	 */
	private void refreshImageCode(String imageCodeStr) {
		Log.i("【输出】", "imageCodeStr = " + imageCodeStr);
		// IdentifyingCode draws the code text into a Bitmap, so the image comes from the string
		// and not from a downloaded picture.
		Bitmap bitmap = IdentifyingCode.getInstance().createBitmap(imageCodeStr);
		ivImageCode.setImageBitmap(bitmap);

	}
 
	/**
	 * 获取要用于验证的短信验证码
	 */
	private void getValidSMS() {
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("action", "userInfo");
		jsonParams.put("module", "sendUpdatePwdSMS");

		JSONObject paras_jsonParams = CommonUtils.buildBaseParams(PersonInfoDataCheckActivity.this);
		// The SMS request names the account by uid, token, username and login type; no phone
		// number is sent here.
		paras_jsonParams.put("uid", app.currentUser.getUid());
		paras_jsonParams.put("token", app.currentUser.getToken());
		paras_jsonParams.put("username", app.currentUser.getUsername());
		paras_jsonParams.put("user_type", app.currentUser.getLoginType());
		jsonParams.put("paras", paras_jsonParams);


		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonParams, new HttpResponseCallback() {
			@Override
			public void onSuccess( Context mContext, Object result) {
				super.onSuccess(mContext, result);
				JSONObject jsRet = new JSONObject(result.toString());
				getValidSMSResult(jsRet);
			}

			@Override
			public void onSendOverTime(Context mContext, Object result) {
				super.onSendOverTime(mContext, result);
				app.dismissProgressDialog();
			}
		});

	}

	/**
	 * 验证短信验证码和图形验证码
	 */
	private void checkValidSMS() {

		// The picture answer is trimmed before the blank check, and both fields must be filled
		// before any request is made.
		String image_code_pass = etImageCodeInput.getText().toString().trim();
		Log.i("【输出】", "image_code_pass = " + image_code_pass);

		if (TextUtils.isEmpty(et_code.getText().toString())) {
			Toaster.showToastRes(PersonInfoDataCheckActivity.this, R.string.input_your_code);
			return;
		}
		
		if (StringUtils.isBlank(image_code_pass)) {
    		Toaster.showToastRes(PersonInfoDataCheckActivity.this, R.string.tips_imagecode_null);
    		return;
    	}

		JSONObject jsonParams = new JSONObject();
		jsonParams.put("action", "userInfo");
		jsonParams.put("module", "verify");

		JSONObject paras_jsonParams = CommonUtils.buildBaseParams(PersonInfoDataCheckActivity.this);
		// The mobile number comes from the current user, not from user input.
		paras_jsonParams.put("mobile", app.currentUser.getTel());
		paras_jsonParams.put("code", et_code.getText().toString().trim());
		paras_jsonParams.put("authCode", etImageCodeInput.getText().toString().trim());
		// Sends the stored picture-code string so the server can compare it with the typed
		// authCode.
		paras_jsonParams.put("authCodeObj", ImageCodeStr);
		
		paras_jsonParams.put("username", app.currentUser.getUsername());
		paras_jsonParams.put("user_type", app.currentUser.getLoginType());
		paras_jsonParams.put("uid", app.currentUser.getUid());
		paras_jsonParams.put("token", app.currentUser.getToken());
		jsonParams.put("paras", paras_jsonParams);


		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonParams, new HttpResponseCallback() {
			@Override
			public void onSuccess(Context mContext, Object result) {
				super.onSuccess(mContext, result);
				JSONObject jsRet = new JSONObject(result.toString());
				checkValidSMSResult(jsRet);
			}

			@Override
			public void onSendOverTime(Context mContext, Object result) {
				super.onSendOverTime(mContext, result);
				app.dismissProgressDialog();
			}
		});

	}
	
	/*
	 * 处理获取短信验证码的返回结果，没有 result 时停止倒计时并恢复按钮
	 */
	public void getValidSMSResult(JSONObject jsRet){
		// A missing or null result means the send failed. The countdown is then stopped and the
		// button restored, so the user can ask again at once. Otherwise the toast shows
		// datalist.info if present, or else the top-level message.
		if(jsRet.has("result") && !jsRet.isNull("result")){
			JSONObject jsResult = jsRet.getJSONObject("result");
			if(jsResult.has("datalist") && !jsResult.isNull("datalist")){
				JSONObject datalist = jsResult.getJSONObject("datalist");
				
				if(datalist.has("info") && !datalist.isNull("info")){
					Toaster.showToast(PersonInfoDataCheckActivity.this, datalist.getString("info"));
				}else {
					Toaster.showToast(PersonInfoDataCheckActivity.this, jsRet.getString("message"));
				}
				
			}else {
				Toaster.showToast(PersonInfoDataCheckActivity.this, jsRet.getString("message"));
			}
		}else {
			// CodeStop is set before -1 is posted, so any tick message still queued is skipped by
			// the handler and cannot overwrite the restored label.
			CodeStop = true;
			codeSec = 60;
			IsCanCode = true;
			codeHandler.sendEmptyMessage(-1);
			Toaster.showToast(PersonInfoDataCheckActivity.this, jsRet.getString("message"));
		}
		
		
	}
	
	/**
	 * 对验证短信和图形验证码的返回结果做处理
	 * @param jsRet
	 */
	public void checkValidSMSResult(JSONObject jsRet) {
		
		String message = jsRet.optString("message");
		int code = jsRet.optInt("code");
		
		Toaster.showToast(PersonInfoDataCheckActivity.this, message);
		
		// Only code 200 closes the screen with RESULT_OK; any other code leaves it open after the
		// message toast.
		if (code == 200) {
			
			setResult(RESULT_OK);
			finish();
		}
		
	}

	/**
	 * Static and holding the activity only through a WeakReference, so queued countdown messages
	 * do not keep a closed screen alive.
	 */
	static class onGetCodeHandler extends Handler {
		WeakReference<PersonInfoDataCheckActivity> mActivity;

		onGetCodeHandler(PersonInfoDataCheckActivity registerActivity) {
			mActivity = new WeakReference<PersonInfoDataCheckActivity>(registerActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PersonInfoDataCheckActivity activity = mActivity.get();
			// -1 restores the get-code label. Any other value is formatted into the countdown
			// text, but only while CodeStop is false, so ticks that arrive after a stop are
			// dropped.
			if (msg.what == -1) {
				activity.CodeBtn.setText(activity.getString(R.string.register_get_check));
			} else {
				if (!activity.CodeStop) {
					activity.CodeBtn.setText(String.format(activity.getString(R.string.register_againget_check), msg.what));
				}

			}
		}
	}


}
