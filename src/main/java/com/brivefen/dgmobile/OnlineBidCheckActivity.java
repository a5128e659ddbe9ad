/*
 * Lets a user confirm a bid with a code sent either by SMS or by email, for the project id passed
 * in the launching intent. onCreate builds two code-entry rows, each with its own get-code button,
 * and keeps their inputs in inputViews keyed by string resource id. Tapping a get-code row posts a
 * send request and starts a countdown task on the shared cached pool. Tapping the check button
 * posts a verify request for whichever single field has text. The public on... methods toast the
 * server text, and a verified code with status 200 closes the activity with RESULT_OK.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.me.JSONObject;

/**
 * 参与竞价验证
 *
 */
public class OnlineBidCheckActivity extends BaseActivity implements OnClickListener{
	private LinearLayout checkContainer;
	private String projId="";
    /**
     * Holds the two string resource ids that label the rows; each id also becomes the view id of
     * that row's input and button container, which is what onClick switches on.
     */
    private List<Integer> inputIds=new ArrayList<Integer>();
	/**
	 * Maps a row's string resource id to its EditText; it is filled by adjustNavHeight, so the
	 * check button in onClick relies on that having run.
	 */
	private Map<Integer, EditText> inputViews=new HashMap<Integer, EditText>();
	TextView smsCodeButton;
	TextView emailCodeButton;
	/**
	 * Countdown counters and send flags are package-private, so other classes in this package can
	 * read and change them; onClick only sends a code while the matching flag is true.
	 */
	int smsCountdown=60;
	int emailCountdown=60;
	boolean smsEnabled=true;
	boolean emailEnabled=true;
	/**
	 * Each channel gets its own CallbackHandler wrapping a different handler class, and
	 * runCountdown hands the matching one to the countdown task.
	 */
	private CallbackHandler smsHandler=new CallbackHandler(this, new OnlineBidCheckCodeTextHandler(this));
	private CallbackHandler emailHandler=new CallbackHandler(this, new OnlineBidCheckLabelHandler(this));	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_bid_check);
		// A missing extras bundle or projId key leaves projId as the empty string, which is still
		// sent in every request.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle!=null){
			if(bundle.containsKey("projId")){
				projId=bundle.getString("projId");
			}
		}
		this.setBackIcon(R.drawable.icon_black_back);
		this.setTitleText(Integer.valueOf(R.string.place_bid_check_title));
		View checkButton=this.findViewById(R.id.btnCheck);
		checkButton.setOnClickListener(this);
		// The container must be found before adjustNavHeight, which adds the rows into it.
		checkContainer=(LinearLayout)this.findViewById(R.id.llCheck);
		adjustNavHeight();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.btnCheck:
			// Both fields are read before deciding: SMS "123456" with an empty email field gives
			// empty=false and mailEmpty=true, so only the SMS code is verified; text in both
			// fields, or in neither, gets the same toast.
			boolean empty=!StringUtils.hasText(inputViews.get(R.string.sms_check_code).getText().toString().trim());
			boolean mailEmpty=!StringUtils.hasText(inputViews.get(R.string.email_check_code).getText().toString().trim());
			if(empty&&mailEmpty){
				Toaster.showToast(this, "请选择一个验证方式");
				return;
			}
			if(mailEmpty){
				verifySmsCode();				
			}
			else if(empty){
				verifyEmailCode();
			}
			else
				Toaster.showToast(this, "请选择一个验证方式");
			break;
		// These cases match clicks on the row containers, whose ids were set to the string
		// resource ids in adjustNavHeight.
		case R.string.email_check_code:
			if(emailEnabled){
				sendEmailCode();
				// Mode 1 marks the email countdown and mode 0 the SMS one; the send request and
				// the countdown start together, without waiting for the server reply.
				runCountdown(emailHandler,1);			
			}
			break;
		case R.string.sms_check_code:
			if(smsEnabled){
				sendSmsCode();
			    runCountdown(smsHandler,0);
			}
			break;
		}
	}
	/**
	 * Each call submits a new task to the shared cached pool, so the countdown runs off the UI
	 * thread; the handler passed in is its route back to the activity.
	 */
	private void  runCountdown(CallbackHandler handler,int mode){
		ThreadPools.getCachedPool().execute(
				new CheckCodeCountdownRunnable(this, mode,handler));
	}

	private void adjustNavHeight() {		
		inputIds.add(R.string.sms_check_code);
        inputIds.add(R.string.email_check_code);
		// For each of the two ids the loop inflates one row, labels it with the id's string, gives
		// its EditText and its llCheck container that id, and makes the container clickable
		// through this activity's onClick.
		for (int i = 0; i < inputIds.size(); i++) {
			LinearLayout view = (LinearLayout) View.inflate(this,
					R.layout.layout_register_linear, null);
			TextView textView = (TextView) view.findViewById(R.id.tvName);
			textView.setText(this.getString(inputIds.get(i)));
			EditText editText = (EditText) view.findViewById(R.id.etValue);
			editText.setId(inputIds.get(i));
			inputViews.put(inputIds.get(i), editText);
			if (inputIds.get(i).equals(R.string.sms_check_code)) {
				LinearLayout linearLayout = (LinearLayout) view
						.findViewById(R.id.llCheck);
				linearLayout.setVisibility(View.VISIBLE);
				linearLayout.setId(inputIds.get(i));
				linearLayout.setOnClickListener(this);
				this.smsCodeButton=(TextView) linearLayout.findViewById(R.id.CodeBtn);
				this.smsCodeButton.setText(this
						.getString(R.string.register_get_check));
				smsCodeButton.setTextColor(getResources().getColor(
						R.color.main_red));
			}
			else if (inputIds.get(i).equals(R.string.email_check_code)) {
				LinearLayout linearLayout = (LinearLayout) view
						.findViewById(R.id.llCheck);
				linearLayout.setVisibility(View.VISIBLE);
				linearLayout.setId(inputIds.get(i));
				linearLayout.setOnClickListener(this);
				this.emailCodeButton=(TextView) linearLayout.findViewById(R.id.CodeBtn);
				this.emailCodeButton.setText(this
						.getString(R.string.register_get_check_email));
				emailCodeButton.setTextColor(getResources().getColor(
						R.color.main_red));
			}
			// The hint is set on both rows, whatever the channel.
			editText.setHint("请输入验证码");
			checkContainer.addView(view);
		}
	}
	/**
	 * Send and verify requests share one shape: action messageVerifyService, a module naming the
	 * step, and paras built from the base params plus projId, posted to the RSA endpoint with a
	 * separate callback object for each request.
	 */
	private void sendSmsCode(){
		JSONObject request=new JSONObject();
		request.put("action", "messageVerifyService");
		request.put("module", "sendVerifySMS");
		JSONObject paras=CommonUtils.buildBaseParams(this);
		paras.put("projId", projId);
		request.put("paras",paras);
		HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl,request,new OnlineBidCheckInfoCallback(this));				
	}
	private void sendEmailCode(){
		JSONObject request=new JSONObject();
		request.put("action", "messageVerifyService");
		request.put("module", "sendEmail");
		JSONObject paras=CommonUtils.buildBaseParams(this);
		paras.put("projId", projId);
		request.put("paras",paras);
		HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl,request,new OnlineBidCheckStepCallback(this));				
	}
	private void verifySmsCode(){
		JSONObject request=new JSONObject();
		request.put("action", "messageVerifyService");
		request.put("module", "verifySMS");
		JSONObject paras=CommonUtils.buildBaseParams(this);
		paras.put("projId", projId);
		// The code is trimmed, matching the emptiness test in onClick, so leading or trailing
		// spaces are not sent.
		paras.put("code", inputViews.get(R.string.sms_check_code).getText().toString().trim());		
		request.put("paras",paras);
		HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl,request,new OnlineBidCheckResultCallback(this));				
	}
	private void verifyEmailCode(){
		JSONObject request=new JSONObject();
		request.put("action", "messageVerifyService");
		request.put("module", "verifyEmail");
		JSONObject paras=CommonUtils.buildBaseParams(this);
		paras.put("projId", projId);
		paras.put("code", inputViews.get(R.string.email_check_code).getText().toString().trim());		
		request.put("paras",paras);
		HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl,request,new OnlineBidCheckDetailCallback(this));				
	}
	
	public void onSmsCodeSent(JSONObject response){
		// When response.isNull("result") is false, the toast text comes from result.datalist.info;
		// otherwise it comes from the top-level message.
		if(!response.isNull("result")){
			JSONObject resultBag=response.optJSONObject("result");
			JSONObject data=resultBag.optJSONObject("datalist");
			Toaster.showToast(this, data.optString("info"));
		}
		else{
			String message=response.optString("message");
			Toaster.showToast(this, message);
		}
	}
	
	
	/**
	 * Same branching as onSmsCodeSent; whenever result is present it is expected to hold datalist,
	 * because data is used directly.
	 */
	public void onEmailCodeSent(JSONObject response){
		if(!response.isNull("result")){
			JSONObject resultBag=response.optJSONObject("result");
			JSONObject data=resultBag.optJSONObject("datalist");
			Toaster.showToast(this, data.optString("info"));
		}
		else{
			String message=response.optString("message");
			Toaster.showToast(this, message);
		}
	}
	
	/**
	 * The server message is shown whatever the outcome; only code 200 sets RESULT_OK and finishes,
	 * and optInt yields 0 when code is absent, so the screen stays open for another try.
	 */
	public void onSmsVerified(JSONObject response){
		String message=response.optString("message");
		Toaster.showToast(this, message);
		if(response.optInt("code")==200){
			this.setResult(RESULT_OK);
			this.finish();
		}
	}
	
	public void onEmailVerified(JSONObject response){
		String message=response.optString("message");
		Toaster.showToast(this, message);
		if(response.optInt("code")==200){
			this.setResult(RESULT_OK);
			this.finish();
		}
	}
	 	
}
