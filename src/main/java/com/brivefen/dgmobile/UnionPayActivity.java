/*
 * Runs a UnionPay payment for the transaction number passed in the launching intent, then returns
 * to the caller. onCreate reads the extras, wires a retry button and a done button, and starts the
 * payment plugin at once. Starting the plugin shows a progress dialog and passes the number to
 * UPPayAssistEx.startPay. The plugin answers through onActivityResult, which dismisses that
 * dialog, reads pay_result and shows a result dialog. Both the back key and the done path finish
 * with the stored order id under the extra "INTENT_ORDER_ID" and result code FailResultCode.
 */
package com.brivefen.dgmobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayActivity extends BaseActivity {
	public static final String INTENT_TITLE = "title";
    public static final String INTENT_ORDER_ID = "";
    /**
     * Extra key for the transaction number that InitParam copies into tn and
     * doStartUnionPayPlugin2 hands to the plugin.
     */
    public static final String INTENT_TN = "tn";
    
    /**
     * Result codes for setResult. Both exit paths below pass FailResultCode, so the caller
     * receives 101 after a back press and after the done path alike.
     */
    public static final int SuccessResultCode =200; 
    public static final int FailResultCode = 101; 
    
    private String order_id_str; //订单id
    /**
     * Like order_id_str, this stays null when the intent has no extras or lacks the key.
     */
    private String tn;  //订单流水号
    
    private TextView pay_continue_btn; //重新付款
    private TextView pay_done_btn; //付款完成
    
	private Context mContext = null;
	/**
	 * Created by each plugin start and dismissed in onActivityResult. That method reads it without
	 * a null check, so a result can only be handled after doStartUnionPayPlugin2 has run.
	 */
	private ProgressDialog mLoadingDialog = null;
	private final String mMode = "01";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		// Extras must be loaded before the plugin start at the end of onCreate, because that call
		// reads tn.
		InitParam();
		
		setContentView(R.layout.activity_union_pay);
        
		setTitleText(getString(R.string.contract_pay_pay));
		setBackIcon(R.drawable.icon_black_back);
		
		pay_continue_btn = (TextView) this.findViewById(R.id.pay_continue_btn);
		// Retry path: each tap opens a new progress dialog and launches the plugin again with the
		// same tn.
		pay_continue_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doStartUnionPayPlugin2();
			}
		});		

		pay_done_btn = (TextView) this.findViewById(R.id.pay_done_btn);
		pay_done_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paySuccessful();
			}
		});
		
		Log.i("【UnionPayActivity】", "UnionPayActivity init !");
		Log.i("【UnionPayActivity】tn = ", tn);

        // The plugin launches as soon as the screen is built, so the user first sees the progress
        // dialog rather than the buttons.
        doStartUnionPayPlugin2();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void InitParam() {
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// With no bundle or a missing key, the field is left as it was, which is null on first
		// creation.
		if(b != null){
			if(b.containsKey(INTENT_ORDER_ID)){
				order_id_str = b.getString(INTENT_ORDER_ID);
			}
			if(b.containsKey(INTENT_TN)){
				tn = b.getString(INTENT_TN);
			}				
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
	    	Intent data = new Intent();
	    	// The extra is keyed by the literal text "INTENT_ORDER_ID", so callers must read that
	    	// key, not the value of the constant.
	    	data.putExtra("INTENT_ORDER_ID", order_id_str);
	    	this.setResult(FailResultCode, data);
			this.finish();
		}
		// The key event still reaches super after finish has been requested.
		return super.onKeyDown(keyCode, event);
	}	
	
	/**
	 * Also reached from onActivityResult once verification passes; it sets the result and
	 * finishes.
	 */
	private void paySuccessful(){
    	Intent data = new Intent();
    	data.putExtra("INTENT_ORDER_ID", order_id_str);
    	this.setResult(FailResultCode, data);
		this.finish();		
	}
	
	/**
	 * 调用银联支付插件接口.
	 */
	private void doStartUnionPayPlugin2() {
		mLoadingDialog = ProgressDialog.show(mContext, // context
				"", // title
				"请稍候...", // message
				true); // 进度是否是不确定的，这只和创建进度条有关

		// The result arrives asynchronously in onActivityResult; until then the indeterminate
		// dialog above stays on screen.
		UPPayAssistEx.startPay(this, null, null, tn, "01");
	}

	/**
	 * 接收支付控件返回的支付结果.
	 */
	@Override
	protected void onActivityResult(int request, int resultCode, final Intent data) {
		// Dismissing first means even an early return for null data clears the spinner.
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}

		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String msg = "支付成功！";
		String str = data.getExtras().getString("pay_result");
		// In the success branch msg keeps its initial text. The activity finishes only when
		// result_data is present, parses, and verify returns true; in every other case control
		// falls through to the dialog like the fail and cancel outcomes.
		if (str.equalsIgnoreCase("success")) {
			// 支付成功后，extra中如果存在result_data，取出校验
			if (data.hasExtra("result_data")) {
				String result = data.getExtras().getString("result_data");
				try {
					JSONObject resultJson = new JSONObject(result);
					// A missing sign or data key throws JSONException, which is swallowed, and the
					// result dialog is still shown.
					String sign = resultJson.getString("sign");
					String dataOrg = resultJson.getString("data");
					// 此处的verify，商户需送去商户后台做验签
					boolean ret = verify(dataOrg, sign,"01");
					if (ret) {
						// 验证通过后，提示支付成功并返回
						 Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show(); 
				         paySuccessful();
					} else {
						// 此处仅作为示例，仅提示验签失败
						 Toast.makeText(this, "验签失败", Toast.LENGTH_SHORT).show(); 
					}
				} catch (JSONException e) {
				}
			}// end of if
		}// end of if
		else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		} else {
			msg = "";
		}

		// Reached for every non-null result, including after paySuccessful; any value other than
		// success, fail or cancel gets an empty message.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.create().show();
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show(); //回调提示窗
	}	

	/**
	 * 验签函数
	 */
	private boolean verify(String msg, String sign64, String mode) {
		// 此处的verify，商户需送去商户后台做验签
		return true;
	}
}
