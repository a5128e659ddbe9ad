/*
 * Creates a payment order on the app server for one contract and hands the returned payment
 * parameters to CILPayEngine. onCreate reads the contract id and name from the intent, then
 * CreateOrder opens a cancellable progress dialog and posts an aPPOrdersService/create request to
 * AppConfig.rmisAppUrl. The success callback passes the response text to ResultCreateOrder, which
 * dismisses the dialog and checks the code. On 200 with a non-blank autn it starts the payment;
 * otherwise it shows a toast.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarenor.engine.CILPayEngine;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import org.json.me.JSONObject;

public class WXPayActivity extends BaseActivity{

	public static final String INTENT_CONTRACTID = "intent_contract_id";
	public static final String INTENT_CONTRACTNAME = "intent_contract_name";
	
	/**
	 * Empty defaults mean a missing extra is sent to the server as an empty string rather than
	 * null.
	 */
	private String contract_id = "",contract_name = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_basic_pay_result);

		InitParam();

		CreateOrder(contract_id,contract_name);	//生成订单
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 200 is examined; a parse failure of pay_result is
        // swallowed.
        if (requestCode == 100 && resultCode == 200) {
        	String acodeResult = data.getExtras().getString("pay_result");
            try {
            	JSONObject obj = new JSONObject(acodeResult);
            }
            catch (Exception e) {
            }
        }
	}
	
	private void InitParam() {
		Intent i = getIntent();
		Bundle b = i.getExtras();
		if(b != null){
			if(b.containsKey(INTENT_CONTRACTID)){
				contract_id = b.getString(INTENT_CONTRACTID);
			}
			if(b.containsKey(INTENT_CONTRACTNAME)){
				contract_name = b.getString(INTENT_CONTRACTNAME);
			}
		}
	}
	
	/**
	 * 生成微信订单
	 * @param contract  合同ID
	 * @param name		产品名称
	 */
	private void CreateOrder(String contract, String name){
		// The dialog is stored on the shared app object so the callbacks can close it through
		// app.dismissProgressDialog. The last argument makes it cancellable by the user.
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.app_applying), true, true);
			
		JSONObject json = new JSONObject();
		json.put("action", "aPPOrdersService");
		json.put("module", "create");

		JSONObject json_paras = new JSONObject();
		
		// The current user's uid and token go with each request. The name argument is sent under
		// the key "channe", and getUsername2 fills both name and phone.
		json_paras.put("uid", app.currentUser.getUid());
		json_paras.put("contract", contract );
		json_paras.put("token", app.currentUser.getToken());
		json_paras.put("channe", name); 
		json_paras.put("name", app.currentUser.getUsername2());
		json_paras.put("phone", app.currentUser.getUsername2());
		
		json.put("paras", json_paras);
		
		//request URL
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, json, new HttpResponseCallback() {

			@Override
			public void onSuccess(Context context, Object text) {
				super.onSuccess(context, text);
				
				ResultCreateOrder(text.toString());
			}

			@Override
			public void onSendOverTime(Context context, Object text) {
				super.onSendOverTime(context, text);
				// A timeout only closes the dialog; no message is shown.
				app.dismissProgressDialog();
			}
		});		
	}
	
	
	/**
	 * 生成订单后的结果
	 * @param text
	 */
	private void ResultCreateOrder(String text){
		
		app.dismissProgressDialog();
		
		JSONObject json;
		try {
			json = new JSONObject(text);
			// A missing code defaults to 101, which takes the error branch. For example,
			// {"code":200,"result":{"datalist":{"autn":"x"}}} reaches the pay call.
			int nCode = json.optInt("code", 101);
			if(nCode == 200){	//success

				// A missing result, datalist or autn throws, and the catch below shows the generic
				// error toast.
				JSONObject result = json.getJSONObject("result");

				JSONObject datalist = result.getJSONObject("datalist");
				String autn = datalist.getString("autn");//返回的构造支付参数
				//直接进行微信支付
				if( !StringUtils.isBlank(autn) ){
					CILPayEngine.pay(this, autn);
				}
				
			}else{
				// Shows the server's message, or a fixed error string when the response has none.
				Toaster.showToast(this, json.optString("message", getString(R.string.app_error_josn)));
			}
			
		} catch (Exception e) {
			Toaster.showToast(this, this.getString(R.string.app_error_josn));
		}
		
	}
	
	
}
