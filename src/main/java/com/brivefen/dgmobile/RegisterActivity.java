/*
 * Builds a registration form whose rows depend on the "type" extra, checks what the user typed,
 * and drives a series of JSON POST requests through HttpRequestHelper. Each input row is keyed in
 * inputViews by the string resource id of its label, which also becomes the EditText's view id,
 * and every check and request builder looks fields up by that key. Tapping the code row sends an
 * SMS request and starts a countdown whose label is shown through CountdownHandler. Tapping
 * register validates the form and calls submitCertification. onRoleListResponse builds the role
 * label and then sends the full individual or enterprise submission; that submission fills
 * phoneNumber, password and userName, which onRegisterResponse reads to save the login and open
 * RegisterResultActivity.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.Base64Codec;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{	
	private LinearLayout layoutContainer;
	TextView registerButton;
	CountdownHandler countdownHandler;
	private CheckBox serviceCheckBox;	
	private TextView codeButton;
    // registration type: 1 for individual, 2 for enterprise registration
	private int registerType = 0;	
	/**
	 * Maps a label's string resource id to its EditText. HashMap iteration order is unspecified,
	 * so the validation loop and the request builders visit the fields in no fixed order.
	 */
	private Map<Integer, EditText> inputViews = new HashMap<Integer, EditText>();
	/**
	 * Holds the label resource ids in display order. It is filled once by addIndividualFields or
	 * addEnterpriseFields and read only by buildFormFields.
	 */
	private List<Integer> fieldIds = new ArrayList<Integer>();	
	/**
	 * Restored to 60 when an SMS request fails in onSendCodeResponse.
	 */
	int countdownSeconds = 60;
	private String roleText = "";
	private String userName = "";
	/**
	 * Gate for the code row. It is cleared when an SMS request starts, so further taps do nothing,
	 * and onSendCodeResponse sets it again on a failed reply.
	 */
	boolean canSendCode = true;
	/**
	 * While this is true, CountdownHandler ignores every message except -1, so a countdown message
	 * that arrives after a reset cannot overwrite the restored label.
	 */
	boolean countdownStopped = false;	
	// phone and password of the registered user
	private String phoneNumber = "";
	/**
	 * Holds the MD5 hex of the typed password, not the plain text, once an authentication request
	 * has been built; onRegisterResponse stores it as LoginPassword.
	 */
	private String password = "";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();	
		if (bundle != null && bundle.containsKey("type"))
		{
			// Without a type extra, registerType stays 0, neither branch below adds fields, and
			// the form stays empty.
			registerType = bundle.getInt("type");
		}
		
		setContentView(R.layout.activity_register);		
		
		// Created here on the main thread, so the Handler binds to the main looper and its label
		// updates run on the UI thread.
		countdownHandler = new CountdownHandler(this);
		
		// initialize the back button
		showBackButton();
		
		layoutContainer = (LinearLayout) findViewById(R.id.llRegister);
		registerButton = (TextView) findViewById(R.id.tvRegister);		
		// The register button starts with the bg2 background and no click listener, so the
		// tvRegister case in onClick runs only after a listener is attached to it. The agreement
		// checkbox starts unchecked.
		registerButton.setBackground(getResources().getDrawable(R.drawable.button_register_bg2));
		registerButton.setOnClickListener(null);
		
		serviceCheckBox = (CheckBox)findViewById(R.id.cbService);
		serviceCheckBox.setChecked(false);
		serviceCheckBox.setOnCheckedChangeListener(new RegisterAgreeCheckListener(this));
		
		// click listeners
		findViewById(R.id.tvAppService).setOnClickListener(this);
		findViewById(R.id.tvOnlineService).setOnClickListener(this);
		
		if (registerType == 1) 
		{
			// add text fields for individual registration
			addIndividualFields();
			setTitleText(R.string.register_authentication);
		}
		else if (registerType == 2) 
		{
			// add text fields for enterprise registration
			addEnterpriseFields();
			setTitleText(R.string.register_certification);
		}		
	}

	/**
	 * Hides the soft keyboard for the focused view after finishing, so it does not stay open over
	 * the next screen; if no view has focus, nothing is hidden.
	 */
	@Override
	public void finish()
	{
		super.finish();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);  
		View focus = this.getCurrentFocus();
		if (focus != null)
		{
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	// add fields for individual registration
	private void addIndividualFields()
	{
		// The order here is the on-screen order: phone, SMS code, password, confirmation, the
		// identity fields, then email, which is the only optional field.
		fieldIds.add(R.string.register_tell_phone);
		fieldIds.add(R.string.register_check);
		fieldIds.add(R.string.register_password);
		fieldIds.add(R.string.register_password_confirm);
		fieldIds.add(R.string.register_real_name);
		fieldIds.add(R.string.register_id_card);
		fieldIds.add(R.string.register_email);
		
		buildFormFields();
	}

	// add fields for enterprise registration
	private void addEnterpriseFields()
	{		
		fieldIds.add(R.string.register_tell_phone);
		fieldIds.add(R.string.register_check);
		fieldIds.add(R.string.register_password);
		fieldIds.add(R.string.register_password_confirm);
		fieldIds.add(R.string.register_enterprise_name);
		fieldIds.add(R.string.register_enterprise_number);
		fieldIds.add(R.string.register_legal_name);
		fieldIds.add(R.string.register_id_fcard);
		fieldIds.add(R.string.register_email);
		
		buildFormFields();
	}

	// build the form fields with corresponding labels
	private void buildFormFields() 
	{
		// Inflates one row per id. The id serves as the label text, the EditText's view id and the
		// inputViews key, so two rows with the same id would replace each other's map entry.
		for (int i = 0; i < fieldIds.size(); i++) 
		{
			LinearLayout linear = (LinearLayout) View.inflate(this, R.layout.layout_register_linear, null);
			((TextView) linear.findViewById(R.id.tvName)).setText(getString(fieldIds.get(i)));
			EditText text = (EditText) linear.findViewById(R.id.etValue);
			
			text.setId(fieldIds.get(i));			
			inputViews.put(fieldIds.get(i), text);
			if (fieldIds.get(i).equals(R.string.register_email)) 
			{
				text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
			// The ID number rows and both password rows get an InputFormatWatcher, which rewrites
			// the text through StringUtils.filterInput as it is typed.
			if (fieldIds.get(i).equals(R.string.register_id_card) || fieldIds.get(i).equals(R.string.register_id_fcard)) 
			{
				text.addTextChangedListener(new InputFormatWatcher(text));
			}
			if (fieldIds.get(i).equals(R.string.register_real_name)) 
			{
				
			}
			if (fieldIds.get(i).equals(R.string.register_legal_name)) 
			{
				
			}
			if (fieldIds.get(i).equals(R.string.register_tell_phone)) 
			{
				
			}
			if (fieldIds.get(i).equals(R.string.register_password)) 
			{				
				text.setTransformationMethod(PasswordTransformationMethod.getInstance());
				text.addTextChangedListener(new InputFormatWatcher(text));
			}
			if (fieldIds.get(i).equals(R.string.register_password_confirm)) 
			{
				text.setTransformationMethod(PasswordTransformationMethod.getInstance());
				text.addTextChangedListener(new InputFormatWatcher(text));
			}
			if (fieldIds.get(i).equals(R.string.register_tell_phone)) 
			{
				// Only the phone row shows the llCheck area. It becomes the SMS code button, and
				// codeButton keeps the label that CountdownHandler rewrites.
				LinearLayout codeLayout = (LinearLayout) linear.findViewById(R.id.llCheck);
				codeLayout.setVisibility(View.VISIBLE);				
				codeLayout.setOnClickListener(this);
				codeButton = (TextView)codeLayout.findViewById(R.id.CodeBtn);				
				codeButton.setText(getString(R.string.register_get_check));
			}
			// The hint is a fixed prompt prefix followed by the row's label.
			text.setHint("请输入" + getString(fieldIds.get(i)));
			
			layoutContainer.addView(linear);
		}
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent();
		switch (view.getId()) 
		{
			case R.id.tvAppService:
			{
				intent.setClass(this, WebViewActivity.class);
				intent.putExtra("title", getString(R.string.app_service_agree));
				intent.putExtra("url", AppConfig.cmsIp + AppConfig.appServiceUrl);
				startActivity(intent);
				break;
			}
			case R.id.tvOnlineService:
			{
				intent.setClass(this, WebViewActivity.class);
				intent.putExtra("title", getString(R.string.online_service_agree));
				intent.putExtra("url", AppConfig.cmsIp + AppConfig.onlineServiceUrl);
				startActivity(intent);
				break;
			}
			case R.id.llCheck://验证码
			{
				// While canSendCode is false, taps on the code row are ignored.
				if (canSendCode)
				{
					EditText text = inputViews.get(R.string.register_tell_phone);
					// The phone number passes if it matches either of the two phone patterns. On
					// failure nothing is sent and the countdown does not start.
					if (!CommonUtils.matchesPattern(getString(R.string.regular_phone1), text.getText().toString())
	                        && !CommonUtils.matchesPattern(getString(R.string.regular_phone3), text.getText().toString()))
	                {
						Toaster.showToastRes(this, R.string.tips_phone);
	                    return;
	                }
					sendSmsCode(text.getText().toString());
					// sending SMS, wait for countdownSeconds before resending
					countdownStopped = false;
					canSendCode = false;
					// The countdown runs on a cached pool thread rather than the UI thread.
					ThreadPools.getCachedPool().execute(new RegisterCountdownRunnable(this));
				}
				break;
			}
			// User clicked to register
			case R.id.tvRegister:
			{				
				// Check if the user has input all the required fields
				for (Integer id : inputViews.keySet())
				{
					if (id.equals(R.string.register_tell_phone))
                    {
                        if (!CommonUtils.matchesPattern(getString(R.string.regular_phone1), inputViews.get(id).getText().toString())
                                && !CommonUtils.matchesPattern(getString(R.string.regular_phone3), inputViews.get(id).getText().toString()))
                        {
                            Toaster.showToastRes(this, R.string.tips_phone);
                            return;
                        }
                    }
                    // check ID card and corporate ID for valid formatting
                    if (id.equals(R.string.register_id_card) || id.equals(R.string.register_id_fcard))
                    {
                        // Both ID rows, register_id_card and register_id_fcard, are checked
                        // against the same regular_id_card pattern.
                        if (!CommonUtils.matchesPattern(getString(R.string.regular_id_card), inputViews.get(id).getText().toString()))
                        {
                            Toaster.showToastRes(this, R.string.tips_id_card);
                            return;
                        }
                    }
					
					if (StringUtils.isEmpty(inputViews.get(id).getText().toString().trim()) && !id.equals(R.string.register_email))
					{						
						Toaster.showToastRes(this, R.string.tips_info);
						return;
					}
				}
				
				// password and its confirmation don't match
				if (!inputViews.get(R.string.register_password).getText().toString().trim()
						.equals(inputViews.get(R.string.register_password_confirm).getText().toString().trim()))
				{
					Toaster.showToastRes(this, R.string.tips_pass);
					return;
				}
				// send register request
				app.waitDialog = ProgressDialog.show(this, null, getString(R.string.app_applying), true, true);
				submitCertification();
				break;
			}				
		}
	}

	// Send user certification request
	private void submitCertification()
	{
		// First step of registration: posts the name and ID number Base64-encoded, the mobile
		// number in plain text, a fixed role list of 2, 3 and 4, and the registration type. The
		// reply is handed to RegisterFailCallback.
		JSONObject data = new JSONObject();		
		String url = AppConfig.rmisAppUrl;
		
		// request header
		data.put("action", "certification");
		data.put("module", "certificationAction");
		
		// request body
		JSONObject paras = new JSONObject();
		Iterator<Integer> keySet = inputViews.keySet().iterator();
		
		while (keySet.hasNext()) 
		{
			Integer key = keySet.next();
			
			// Individual forms take the name from register_real_name and enterprise forms from
			// register_legal_name. The name is encoded from its UTF-8 bytes; every Java platform
			// supports UTF-8, so the encoding exception is not raised here.
			if (key.equals(R.string.register_real_name) || key.equals(R.string.register_legal_name)) 
			{
				try
				{
					paras.put("name", Base64Codec.encode(inputViews.get(key).getText().toString().trim().getBytes("utf-8")));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
			// The ID number is encoded from its bytes in the platform default charset, not from
			// UTF-8.
			if (key.equals(R.string.register_id_card) || key.equals(R.string.register_id_fcard))
                paras.put("idCard", Base64Codec.encode(inputViews.get(key).getText().toString().trim().getBytes()));
			if (key.equals(R.string.register_tell_phone))
				paras.put("mobile", inputViews.get(key).getText().toString().trim());
		}
		
		List<Integer> roleList = new ArrayList<Integer>();
		roleList.add(2);
		roleList.add(3);
		roleList.add(4);
		paras.put("role", roleList);
		paras.put("type", registerType);
		
		data.put("paras", paras);
		HttpRequestHelper.post(this, url, data, new RegisterFailCallback(this));
	}
	
	private void sendSmsCode(String mobile)
	{
		// Posts the mobile number and registerType to the wsjyApp endpoint, and
		// RegisterCodeCallback receives the reply.
		JSONObject data = new JSONObject();
		String url = AppConfig.wsjyApp;
		
		// request header
		data.put("action", "messageVerifyService");
		data.put("module", "sendSMS");
		
		// request body
		JSONObject request = new JSONObject();
		request.put("mobile", mobile);
		request.put("type",registerType);
		data.put("paras", request);
		HttpRequestHelper.post(this, url, data, new RegisterCodeCallback(this));
	}
	
	private void submitAuthentication()
	{
		// Full individual submission. While building the request it also stores userName, password
		// (MD5 hex of the trimmed text) and phoneNumber in fields that onRegisterResponse reads
		// later. Unlike submitCertification, it sends the name and identity as plain text, and
		// address is always an empty string.
		JSONObject data = new JSONObject();		
		String url = AppConfig.rmisAppUrl;
		
		// request header
		data.put("action", "certification");
		data.put("module", "certificationActionAll");
		
		// request body
		JSONObject paras = new JSONObject();
		Iterator<Integer> keySet = inputViews.keySet().iterator();
		
		while (keySet.hasNext())
		{
			Integer key = keySet.next();
			if (key.equals(R.string.register_real_name))
			{
				userName = inputViews.get(key).getText().toString().trim();
				paras.put("name", userName);				
			}
			if (key.equals(R.string.register_password)) 
			{
				password = CommonUtils.md5Hex(inputViews.get(key).getText().toString().trim());
				paras.put("password", CommonUtils.md5Hex(inputViews.get(key).getText().toString().trim()));				
			}
			if (key.equals(R.string.register_id_card))
				paras.put("identity", inputViews.get(key).getText().toString().trim());
			if (key.equals(R.string.register_tell_phone)) 
			{
				phoneNumber = inputViews.get(key).getText().toString().trim();
				paras.put("mobile", inputViews.get(key).getText().toString().trim());
			}
			if (key.equals(R.string.register_email))
				paras.put("email", inputViews.get(key).getText().toString().trim());
			// The SMS code typed by the user is sent with this submission as code.
			if (key.equals(R.string.register_check))
				paras.put("code", inputViews.get(key).getText().toString().trim());							
		}

		paras.put("address", "");
		data.put("paras", paras);

		HttpRequestHelper.post(this, url, data, new RegisterJsonCallback(this));
	}
	
	private void submitEnterpriseAuthentication()
	{		
		// Enterprise form of submitAuthentication. userName holds the enterprise name, the license
		// and legal fields go out as licenseName, licenseNum, fname and fcard, and
		// RegisterSubmitCallback receives the reply.
		JSONObject data = new JSONObject();		
		String url = AppConfig.rmisAppUrl;
		
		data.put("action", "certification");
		data.put("module", "enterpriseCertificationActionAll");
		
		JSONObject paras = new JSONObject();
		Iterator<Integer> keySet = inputViews.keySet().iterator();
		
		while (keySet.hasNext())
		{
			Integer key = keySet.next();
			if (key.equals(R.string.register_enterprise_name))
			{
				// get enterprise name
				userName = inputViews.get(key).getText().toString().trim();
				paras.put("licenseName", inputViews.get(key).getText().toString().trim());				
			}
			if (key.equals(R.string.register_enterprise_number)) 
				paras.put("licenseNum", inputViews.get(key).getText().toString().trim());				
			if (key.equals(R.string.register_password)) 
			{
				password = CommonUtils.md5Hex(inputViews.get(key).getText().toString().trim());
				paras.put("password", CommonUtils.md5Hex(inputViews.get(key).getText().toString().trim()));				
			}
			if (key.equals(R.string.register_legal_name))
				paras.put("fname", inputViews.get(key).getText().toString().trim());
			if (key.equals(R.string.register_id_fcard)) 
				paras.put("fcard", inputViews.get(key).getText().toString().trim());
			if (key.equals(R.string.register_tell_phone))
			{
				// mobile phone number
				phoneNumber = inputViews.get(key).getText().toString().trim();
				paras.put("mobile", inputViews.get(key).getText().toString().trim());
			}
			if (key.equals(R.string.register_email))
				paras.put("email", inputViews.get(key).getText().toString().trim());
			if (key.equals(R.string.register_check)) 
				paras.put("code", inputViews.get(key).getText().toString().trim());							
		}

		paras.put("address", "");		
		data.put("paras", paras);

		HttpRequestHelper.post(this, url, data, new RegisterSubmitCallback(this));
	}
	
	public void onSendCodeResponse(JSONObject data)
	{
		// A missing or null result means the request failed. The countdown is stopped and reset,
		// resending is allowed again, and message -1 restores the button label through the handler
		// before the server's message is shown.
		if (!data.has("result") || data.isNull("result")) 
		{
			// request failed: reset the countdown and show the message
			countdownStopped = true;
			countdownSeconds = 60;
			canSendCode = true;
			countdownHandler.sendEmptyMessage(-1);
	        Toaster.showToast(this, data.getString("message"));
		} 
		else 
		{
			JSONObject result = data.getJSONObject("result");
			// On success only datalist.info is shown; a reply without it is ignored.
			if (!result.has("datalist") || result.isNull("datalist")) return;
			
			JSONObject datalist = result.getJSONObject("datalist");
			if (!datalist.has("info") || datalist.isNull("info")) return;
			
			Toaster.showToast(this, datalist.getString("info"));
		}
	}

	public void onRoleListResponse(JSONObject data)
	{
		// Replies with a code other than 200 do nothing here, so neither authentication request is
		// sent.
		if (data.optInt("code") == 200)
		{
			JSONArray array = data.optJSONObject("result").optJSONArray("datalist");
			roleText = "";
			
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject json = array.optJSONObject(i);
				boolean verify = json.optBoolean("verify", false);
				int role = json.optInt("roleType", 0);
				
				// The separator is added before the role is checked, so after a first match, a
				// verified entry with a roleType other than 2, 3 or 4 still appends two spaces.
				// Example: verified 2, unverified 3 and verified 4 give the role-2 label, two
				// spaces, then the role-4 label.
				if (verify == true) 
				{
					if (!StringUtils.isEmpty(roleText))
					{
						roleText += "  ";
					}
					if (role == 2) 
					{
						roleText += "股东";
					}
					else if (role == 3)
					{
						roleText += "承租人";
					}
					else if (role == 4)
					{
						roleText += "网上竞投人";
					}
				}
			}
			// role list loaded, now submit the register data
			if (registerType == 1)
			{
				submitAuthentication();
			}
			else
			{
				submitEnterpriseAuthentication();
			}
		}
	}

	public void onRegisterResponse(JSONObject data)
	{
		// The wait dialog is dismissed whichever way the reply goes.
		app.dismissWaitDialog();
		
		if (data.getInt("code") == 200)
		{
			// record auto login
			SharedPrefs.putValue(RegisterActivity.this, "IsAutoLogin", Boolean.valueOf(true));
			// save the phone user name and password
			SharedPrefs.putValue(this, "LoginUsername", phoneNumber);
			SharedPrefs.putValue(this, "LoginPassword", password);
			
			// RegisterResultActivity reads type, Role and username from these extras. The finish
			// override also hides the keyboard.
			Intent intent = new Intent(RegisterActivity.this, RegisterResultActivity.class);
			intent.putExtra("type", registerType);
			intent.putExtra("Role", roleText);
			intent.putExtra("username", userName);
			startActivity(intent);
			finish();
		}
		else
		{
			Toaster.showResultToast(false, this, data.optString("message"));
		}
	}
	
	/**
	 * Rewrites its EditText whenever StringUtils.filterInput changes the text, and moves the
	 * cursor to the end.
	 */
	class InputFormatWatcher implements TextWatcher
	{
		private EditText editText;

        /**
         * Monitor EditText input format.
         */
		public InputFormatWatcher(EditText editText)
		{
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			String input = editText.getText().toString();
			String output = StringUtils.filterInput(input.toString());
			
			// setText fires this watcher again from inside onTextChanged; the equality check stops
			// that nested call from writing again when the filter leaves the text unchanged.
			if (!input.equals(output)) 
			{
				editText.setText(output);
				editText.setSelection(output.length());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// not used
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// not used
		}
	}
	
	/**
	 * Updates the code button label on the handler's thread, holding the activity only weakly so
	 * that a pending message does not keep it alive.
	 */
	static class CountdownHandler extends Handler
	{
		WeakReference<RegisterActivity> activityRef;
		
		CountdownHandler(RegisterActivity act)
		{
			activityRef = new WeakReference<RegisterActivity>(act);
		}
		
		@Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            RegisterActivity act = activityRef.get();
            int what = msg.what;
            // A what of -1 restores the default label. Any other value is formatted into
            // register_againget_check, unless countdownStopped is set, in which case the message
            // is dropped.
            if (what == -1)
			{
            	// reset countdown
            	act.codeButton.setText(act.getString(R.string.register_get_check));
			}
            else if (!act.countdownStopped)
            {
            	act.codeButton.setText(String.format(act.getString(R.string.register_againget_check), what));
            }
        }
	}
}
