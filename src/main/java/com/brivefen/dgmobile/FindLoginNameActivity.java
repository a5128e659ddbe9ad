/*
 * Recovers a login name in two steps on one screen, with the visibility of llostep2 deciding which
 * step findLoginName and onTextChanged act on. In step one, tapping llCheck requests an SMS code
 * and starts a background countdown that posts the remaining seconds to onGetCodeHandler, which
 * relabels CodeBtn on the UI thread. Submitting the phone and code calls forgotLoginNameResult,
 * which on code 200 swaps to step two. Step two posts the license name and number with the same
 * phone, and on success opens DoneFindLoginNameActivity for a result. IsCanCode, CodeStop, codeSec
 * and codeRun are shared between the UI thread and the countdown thread.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import java.lang.ref.WeakReference;

import org.json.me.JSONObject;

public class FindLoginNameActivity extends BaseActivity implements TextWatcher {

	private EditText				et_phone;
	private EditText				et_code;
	private EditText				et_licenseName;
	private EditText				et_licenseNum;

	private LinearLayout			llostep1;
	private LinearLayout			llostep2;
	private TextView				CodeBtn;
	private TextView				tvForgot;

	private onGetCodeHandler		codeHandler;
	/**
	 * Request code for DoneFindLoginNameActivity; onActivityResult closes this screen whenever a
	 * result for it arrives.
	 */
	final int						FINDREQUESTCODE	= 5874;
	private LinearLayout			llCheck;

	private boolean					IsCanCode		= true;				// 用于控制连续多次点击ventcode按钮
	/**
	 * True ends the countdown loop and makes the handler ignore queued second updates; it is set
	 * when the count runs out or the code request returns no result.
	 */
	private boolean					CodeStop		= false;
	/**
	 * Seconds left in the countdown, from 60 down to 0; reset to 60 when it passes 0 or the code
	 * request fails.
	 */
	private int						codeSec			= 60;
	/**
	 * Incremented on each tap that starts a countdown; an older thread exits when it differs.
	 */
	private volatile int			codeRun			= 0;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_find_login_name );
		guideHelper.setEnabled( false );
		showBackButton();
		setTitleText( R.string.forgot_loginname_find_title );

		et_phone = (EditText) findViewById( R.id.et_phone );
		et_phone.setInputType( InputType.TYPE_CLASS_PHONE );
		et_code = (EditText) findViewById( R.id.et_code );
		// All four fields share one watcher, and onTextChanged branches on the current step to
		// decide which fields enable tvForgot.
		et_phone.addTextChangedListener( this );
		et_code.addTextChangedListener( this );

		et_licenseName = (EditText) findViewById( R.id.et_licenseName );
		et_licenseNum = (EditText) findViewById( R.id.et_licenseNum );

		et_licenseName.addTextChangedListener( this );
		et_licenseNum.addTextChangedListener( this );

		llostep1 = (LinearLayout) findViewById( R.id.step1 );
		llostep2 = (LinearLayout) findViewById( R.id.step2 );

		tvForgot = (TextView) findViewById( R.id.tvForgot );
		tvForgot.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				findLoginName();
			}
		} );

		// Created in onCreate on the UI thread, so the countdown thread's messages are handled
		// there and may touch views.
		codeHandler = new onGetCodeHandler( this );

		llCheck = (LinearLayout) findViewById( R.id.llCheck );
		llCheck.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// False while a countdown is running, so further taps send no new code request.
				if (!IsCanCode) {
					return;
				}
				// The phone must match one of two regex resources; otherwise a hint is shown and
				// nothing is sent.
				if (!CommonUtils.matchesPattern( getString( R.string.regular_phone1 ), et_phone.getText().toString() ) && !CommonUtils.matchesPattern( getString( R.string.regular_phone3 ), et_phone.getText().toString() )) {
					Toaster.showToastRes( FindLoginNameActivity.this, R.string.tips_phone);
					return;
				}
				// 调用获得验证码接口
				getValidCode( et_phone.getText().toString() );
				// 重新倒计时
				CodeStop = false;
				IsCanCode = false;
				// Each tap bumps codeRun and the new thread keeps its own copy; an older thread
				// sees the mismatch and leaves its loop, and onDestroy stops a thread the same
				// way.
				final int run = ++codeRun;

				ThreadPools.getCachedPool().execute( new Runnable() {

					@Override
					public void run() {
						// Sends 60, 59, down to 0 at one-second intervals; after 0 the count
						// becomes -1, so it resets to 60, re-enables tapping, sets CodeStop, sends
						// -1 to restore the label and returns.
						while (run == codeRun) {
							codeHandler.sendEmptyMessage( codeSec );
							codeSec = codeSec - 1;
							if (codeSec == -1) {
								codeSec = 60;
								IsCanCode = true;
								CodeStop = true;
								codeHandler.sendEmptyMessage( -1 );
							}
							// CodeStop can also be set by getValidCodeResult on a failed request,
							// which ends this loop at its next check.
							if (CodeStop) {
								return;
							}
							try {
								Thread.sleep( 1000 );
							} catch (Exception e) {
							}
						}
					}
				} );

			}
		} );
		CodeBtn = (TextView) findViewById( R.id.CodeBtn );
		CodeBtn.setText( getString( R.string.register_get_check ) );
	}

	/**
	 * Posts action userInfo, module findLoginName and the phone under paras; the reply is parsed
	 * and passed to getValidCodeResult.
	 */
	private void getValidCode( String phone ) {
		JSONObject jsonData = new JSONObject();
		jsonData.put( "action", "userInfo" );
		jsonData.put( "module", "findLoginName" );
		JSONObject jsonPar = new JSONObject();
		jsonPar.put( "phone", phone );
		jsonData.put( "paras", jsonPar );

		HttpRequestHelper.post( FindLoginNameActivity.this, AppConfig.rmisAppUrl, jsonData,
				new HttpResponseCallback() {

					@Override
					public void onSuccess( Context mContext, Object returnValues ) {
						super.onSuccess( mContext, returnValues );
						getValidCodeResult( new JSONObject( returnValues.toString() ) );
					}

					@Override
					public void onSendOverTime( Context mContext, Object returnValues ) {
						super.onSendOverTime( mContext, returnValues );
						app.dismissProgressDialog();
					}

				} );
	}

	public void getValidCodeResult( JSONObject jsonObject ) {
		// A missing or null result counts as failure: the countdown stops and resets, tapping is
		// re-enabled, the button label is restored and the server message is shown.
		if (!jsonObject.has( "result" ) || jsonObject.isNull( "result" )) {
			CodeStop = true;
			codeSec = 60;
			IsCanCode = true;
			codeHandler.sendEmptyMessage( -1 );

			Toaster.showToast( this, jsonObject.getString( "message" ) );
			return;
		}
		JSONObject result = jsonObject.getJSONObject( "result" );

		// A result without datalist or info returns silently, leaving the countdown running.
		if (!result.has( "datalist" ) || result.isNull( "datalist" )) {
			return;
		}
		JSONObject datalist = result.getJSONObject( "datalist" );

		if (!datalist.has( "info" ) || datalist.isNull( "info" )) {
			return;
		}

		Toaster.showToast( this, datalist.getString( "info" ) );

	}

	private void findLoginName() {
		// GONE means the phone and code step is still showing.
		if (llostep2.getVisibility() == View.GONE) {
			if (TextUtils.isEmpty( et_phone.getText().toString() )) {
				Toaster.showToastRes( this, R.string.forgot_pass_phone);
				return;
			}
			if (TextUtils.isEmpty( et_code.getText().toString() )) {
				Toaster.showToastRes( this, R.string.input_your_code);
				return;
			}
			// The dialog is indeterminate and not cancelable, and is kept on app so the callbacks
			// can dismiss it.
			app.progressDialog = ProgressDialog.show( this, null, getString( R.string.app_doing ), true, false );
			JSONObject jsonData = new JSONObject();
			jsonData.put( "action", "userInfo" );
			jsonData.put( "module", "checkMobilePhoneCodeForLoginName" );
			JSONObject jsonPar = new JSONObject();
			// The phone is trimmed but the code is sent exactly as typed.
			jsonPar.put( "phone", et_phone.getText().toString().trim() );
			jsonPar.put( "code", et_code.getText().toString() );
			jsonData.put( "paras", jsonPar );

			HttpRequestHelper.post( FindLoginNameActivity.this, AppConfig.rmisAppUrl, jsonData,
					new HttpResponseCallback() {

						@Override
						public void onSuccess( Context mContext,
								Object returnValues ) {
							super.onSuccess( mContext, returnValues );
							// The result is handled before the dialog is dismissed.
							forgotLoginNameResult( new JSONObject( returnValues.toString() ) );
							app.dismissProgressDialog();
						}

						@Override
						public void onSendOverTime( Context mContext,
								Object returnValues ) {
							super.onSendOverTime( mContext, returnValues );
							app.dismissProgressDialog();
						}

					} );
		} else {
			// Spaces are stripped before both checks, so "a b c" counts as three characters and
			// fails the minimum of four; the name is still sent with its spaces.
			if (TextUtils.isEmpty( et_licenseName.getText().toString().replace( " ", "" ) )) {
				Toaster.showToastRes( this, R.string.forgot_loginname_name);
				return;
			}
			if ((et_licenseName.getText().toString().replace( " ", "" ).length()) < 4) {
				Toaster.showToastRes( this, R.string.forgot_loginname_name2);
				return;
			}
			if (TextUtils.isEmpty( et_licenseNum.getText().toString() )) {
				Toaster.showToastRes( this, R.string.forgot_loginname_no);
				return;
			}
			app.progressDialog = ProgressDialog.show( this, null, getString( R.string.app_doing ), true, false );
			JSONObject jsonData = new JSONObject();
			jsonData.put( "action", "userInfo" );
			jsonData.put( "module", "checkLegalNameAndLegalCardForLoginName" );
			JSONObject jsonPar = new JSONObject();
			// The phone entered in step one is sent again with the license details.
			jsonPar.put( "phone", et_phone.getText().toString().trim() );
			jsonPar.put( "licenseName", et_licenseName.getText().toString() );
			jsonPar.put( "licenseNum", et_licenseNum.getText().toString() );
			jsonData.put( "paras", jsonPar );

			HttpRequestHelper.post( FindLoginNameActivity.this, AppConfig.rmisAppUrl, jsonData,
					new HttpResponseCallback() {

						@Override
						public void onSuccess( Context mContext,
								Object returnValues ) {
							super.onSuccess( mContext, returnValues );
							JSONObject jsonObject = new JSONObject( returnValues.toString() );
							// Without a result the dialog is dismissed and the server message
							// shown, leaving the user on step two.
							if (!jsonObject.has( "result" ) || jsonObject.isNull( "result" )) {
								app.dismissProgressDialog();
								Toaster.showToast( FindLoginNameActivity.this, jsonObject.getString( "message" ) );
								return;
							}

							JSONObject result = jsonObject.getJSONObject( "result" );
							// The reply is read as result.datalist.menber, whose three fields are
							// forwarded to the done screen.
							JSONObject datalist = result.getJSONObject( "datalist" );

							JSONObject menber = datalist.getJSONObject( "menber" );

							Intent intent = new Intent();
							intent.setClass( FindLoginNameActivity.this, DoneFindLoginNameActivity.class );
							// These literal keys must match the INTENT_ constants of
							// DoneFindLoginNameActivity.
							intent.putExtra( "loginname", menber.getString( "LOGIN_USER_NAME" ) );
							intent.putExtra( "licensename", menber.getString( "BUS_LICENSE_NAME" ) );
							intent.putExtra( "licensenum", menber.getString( "BUS_LICENSE_NO" ) );

							FindLoginNameActivity.this.startActivityForResult( intent, FINDREQUESTCODE );
							app.dismissProgressDialog();
						}

						@Override
						public void onSendOverTime( Context mContext,
								Object returnValues ) {
							super.onSendOverTime( mContext, returnValues );

							// The timeout reply is also parsed as JSON to show its message.
							JSONObject jsonObject = new JSONObject( returnValues.toString() );
							Toaster.showToast( FindLoginNameActivity.this, jsonObject.getString( "message" ) );
							app.dismissProgressDialog();
						}

					} );
		}
	}

	/**
	 * Requires a non-null result and then code 200 to move to step two; tvForgot starts disabled
	 * there until onTextChanged sees a license name.
	 */
	public void forgotLoginNameResult( JSONObject jsonObject ) {
		if (!jsonObject.has( "result" ) || jsonObject.isNull( "result" )) {
			Toaster.showToast( this, jsonObject.getString( "message" ) );
			return;
		}
		int code = jsonObject.getInt( "code" );
		if (code == 200) {
			llostep1.setVisibility( View.GONE );
			llostep2.setVisibility( View.VISIBLE );
			tvForgot.setBackground( getResources().getDrawable( R.drawable.button_bg_v2 ) );
			tvForgot.setEnabled( false );
		} else {
			Toaster.showToast( this, jsonObject.getString( "message" ) );
		}
	}

	@Override
	protected void onDestroy() {
		// Changing codeRun makes a running countdown thread leave its loop at the next check.
		codeRun++;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Any result code for this request closes the screen, so returning from the done screen
		// goes straight back past it.
		if (requestCode == FINDREQUESTCODE) {
			finish();
		}
		super.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count ) {
		if (llostep2.getVisibility() == View.GONE) {
			Editable editable = et_code.getText();
			// Caps the code at 6 characters and keeps the cursor in range: typing a seventh
			// character at the end leaves the selection end at 7, which is above the new length 6,
			// so the cursor goes to 6. The setText call runs this watcher again, but at length 6
			// nothing is cut.
			if (editable.length() > 6) {
				int selEndIndex = Selection.getSelectionEnd( editable );
				String str = editable.toString().substring( 0, 6 );
				et_code.setText( str );
				editable = et_code.getText();

				int newLen = editable.length();
				if (selEndIndex > newLen) {
					selEndIndex = editable.length();
				}
				Selection.setSelection( editable, selEndIndex );
			}
			// tvForgot is enabled only when the phone matches a pattern and the code is exactly 6
			// characters.
			if (CommonUtils.matchesPattern( getString( R.string.regular_phone1 ), et_phone.getText().toString() ) || CommonUtils.matchesPattern( getString( R.string.regular_phone3 ), et_phone.getText().toString() )) {
				if (et_code.getText().length() == 6) {
					tvForgot.setBackground( getResources().getDrawable( R.drawable.button_bg_v1 ) );
					tvForgot.setEnabled( true );
				} else {
					tvForgot.setBackground( getResources().getDrawable( R.drawable.button_bg_v2 ) );
					tvForgot.setEnabled( false );
				}
			} else {
				tvForgot.setBackground( getResources().getDrawable( R.drawable.button_bg_v2 ) );
				tvForgot.setEnabled( false );
			}
		} else {
			// Step two needs only a non-blank license name to enable the button; the length and
			// number checks happen in findLoginName.
			if (StringUtils.isBlank( et_licenseName.getText().toString() )) {
				tvForgot.setBackground( getResources().getDrawable( R.drawable.button_bg_v2 ) );
				tvForgot.setEnabled( false );
			} else {
				tvForgot.setBackground( getResources().getDrawable( R.drawable.button_bg_v1 ) );
				tvForgot.setEnabled( true );
			}
		}
	}

	@Override
	public void afterTextChanged( Editable s ) {
	}

	/**
	 * Static and holding the activity through a WeakReference, so queued countdown messages do not
	 * keep the activity itself reachable.
	 */
	static class onGetCodeHandler extends Handler {
		WeakReference<FindLoginNameActivity> mActivity;

		onGetCodeHandler( FindLoginNameActivity activity ) {
			mActivity = new WeakReference<>( activity );
		}

		@Override
		public void handleMessage( Message msg ) {
			super.handleMessage( msg );
			FindLoginNameActivity activity = mActivity.get();
			switch (msg.what) {
			// -1 restores the original label; any other value is a second count formatted into the
			// countdown label, skipped once CodeStop is set so a late message cannot overwrite the
			// restored label.
			case -1:
				activity.CodeBtn.setText( activity.getString( R.string.register_get_check ) );
				break;

			default:
				if (activity.CodeStop) {
					return;
				}
				activity.CodeBtn.setText( String.format( activity.getString( R.string.register_againget_check ),
						msg.what ) );
				break;
			}
		}
	}
}
