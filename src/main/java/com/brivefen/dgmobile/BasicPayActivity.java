/*
 * Runs one rent payment for a contract or an existing order. onCreate reads the intent extras,
 * then takes one of two paths. For two channel codes it opens a mini-pay screen directly.
 * Otherwise it posts a create, pay-again-pending or pay-again-failed request to the server.
 * ResultOrder handles every server reply: it overwrites order_id with the returned fid and uses
 * the returned channel code to open a payment screen or show a result. onActivityResult matches
 * each returning screen by request code and usually moves on to the main screen's order page,
 * using that order_id.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenor.engine.CILPayEngine;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.me.JSONObject;

public class BasicPayActivity extends BaseActivity{
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. Some launchers share
	 * a code: two of them reuse NONGSHANG_PAY_WEB_REQUESR_CODE and four reuse
	 * UNION_PAY_REQUESR_CODE. A screen's return is therefore handled by its code, not by which
	 * screen it was.
	 */
	private static final int NONGSHANG_PAY_WEB_REQUESR_CODE = 0x111A;
	private static final int CMSBBank_PAY_REQUESR_CODE = 0x111D;
	private static final int GUAN_PAY_WEB_REQUESR_CODE = 0x111B;
	private static final int NONGYE_PAY_WEB_REQUESR_CODE =0x111C;
	private static final int UNION_PAY_REQUESR_CODE = 0x111E;
	private static final int BOCWechatApplet_Pay_REQUESR_CODE = 0x111F;
	private static final int DGRCBWechat_Pay_REQUESR_CODE = 0x1120;

	/**
	 * Bundle keys that InitParam reads. Callers that start this screen put the contract, channel,
	 * order, status, money and bank card values under these keys.
	 */
	public static final String INTENT_MONEY = "intent_money";
	public static final String INTENT_BANK_FID = "intent_bank_fid";
	public static final String INTENT_CONTRACTID ="intent_contract_id";
	public static final String INTENT_CONTRACTNAME ="intent_contract_name";
	public static final String INTENT_CHANNEID ="intent_channe_id";
	public static final String INTENT_CHANNE_CODE = "intent_channe_code";
	public static final String INTENT_ORDERID = "intent_orderid";
	public static final String INTENT_STATUS = "intent_status";

	/**
	 * 邮箱
	 */
	public static final String INTENT_EMAIL = "";

	/**
	 * Defaults for values that InitParam fills only when the matching extra is present. An empty
	 * bankFidStr makes CreateOrder leave out userBindCard, and a blank email leaves out email.
	 */
	private String contract_id = "";
	private String contract_name = "";
	private String channe_id = "";
	private String channe_code = "";
	private String bankFidStr = "";
	private String email = "";
	/**
	 * Sent two ways: formatted to two decimals in CreateOrder, and as a raw double to the mini-pay
	 * screen.
	 */
	private double money = 0;
	/**
	 * Starts as the order extra, but ResultOrder replaces it with the response's fid. It becomes
	 * "" if a successful response has no fid.
	 */
	private String order_id = "";
	/**
	 * Stays -1 when no status extra is passed. That value creates a new order, 0 pays a pending
	 * order again and 2 retries a failed payment; any other value sends no request.
	 */
	private int status = -1;

	/**
	 * 微信小程序 支付返回参数
	 */
	private final String wx_pay_success = "success";
	/**
	 * Compared with the "state" value returned to onActivityResult. Success shows the success UI
	 * and fail or cancel shows the failure UI. Any other state leaves the views as they are.
	 */
	private final String wx_pay_fail = "fail";
	private final String wx_pay_cancle = "cancel";

	/**
	 * Result views. They are made visible only by ChangeUISucceess, ChangeUIFail and
	 * GoToBankEnterprisePay.
	 */
	private ImageView result_iv;
	private TextView  result_tv;
	private TextView gocontract_tv;

	/**
	 * InitParam must run before the dispatch below, because channe_code, status and order_id come
	 * from the extras. InitView must run before any reply can reach the result views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_basic_pay);

		/**
		 * 初始化参数
		 */
		InitParam ();
		/**
		 *初始化界面
		 */
		InitView();

		Log.i("【输出】","status = " + status);

		if(channe_code.equals("BOCWechatAppletPay")){
			Log.i("【输出】","order_id1 = " + order_id);
			Log.i("【输出】","contract_id = " + contract_id);
			Log.i("【输出】","contract_name = " + contract_name);
			Log.i("【输出】","channe_id = " + channe_id);
			Log.i("【输出】","bankFidStr = " + bankFidStr);
			Log.i("【输出】","email = " + email);
			Log.i("【输出】","money = " + money);

			// Starts the same mini-pay screen with the same extras as the DGRCBWechatPay branch.
			// Only the request code differs, and both codes return to the order page.
			Intent intent = new Intent();
			intent.setClass(BasicPayActivity.this, BOCWechatMiniPayActivity.class);
			intent.putExtra("",order_id);
			intent.putExtra("contract",contract_id);
			intent.putExtra("channe",channe_id);
			intent.putExtra("email",email);
			intent.putExtra("money",money);
			startActivityForResult (intent, BOCWechatApplet_Pay_REQUESR_CODE);
		}
		else if (channe_code.equals("DGRCBWechatPay")){
			Log.i("【输出】","order_id2 = " + order_id);
			Log.i("【输出】","contract_id2 = " + contract_id);
			Log.i("【输出】","contract_name2 = " + contract_name);
			Log.i("【输出】","channe_id2 = " + channe_id);
			Log.i("【输出】","bankFidStr2 = " + bankFidStr);
			Log.i("【输出】","email2 = " + email);
			Log.i("【输出】","money2 = " + money);

			Intent intent = new Intent();
			intent.setClass(BasicPayActivity.this, BOCWechatMiniPayActivity.class);
			intent.putExtra("",order_id);
			intent.putExtra("contract",contract_id);
			intent.putExtra("channe",channe_id);
			intent.putExtra("email",email);
			intent.putExtra("money",money);
			startActivityForResult (intent, DGRCBWechat_Pay_REQUESR_CODE);
		}
		else {
			/**
			 * 发起创建订单
			 */
			if (status == -1)
			{
				// bankFidStr is "" unless an extra supplied it.
				CreateOrder (contract_id, channe_id, bankFidStr);
			}
			else if (status == 0) {
				OrderPayAgainPending ();
			}
			else if (status == 2) {
				Log.i ("【输出】", "OrderPayAgainFail");
				OrderPayAgainFail ();
			}
		}
	}

	/**
	 * 初始化参数
	 */
	private void InitParam(){
		// getExtras is null when the intent carries no extras. In that case every field keeps its
		// default and status stays -1, so a new order is created.
		Bundle args = getIntent ().getExtras ();

		if (args != null) {
			if (args.containsKey (INTENT_CONTRACTID)) {
				contract_id = args.getString (INTENT_CONTRACTID);
			}
			if (args.containsKey (INTENT_CONTRACTNAME)) {
				contract_name = args.getString (INTENT_CONTRACTNAME);
			}
			if (args.containsKey (INTENT_CHANNEID)) {
				channe_id = args.getString (INTENT_CHANNEID);
			}
			if (args.containsKey (INTENT_ORDERID)) {
				order_id = args.getString (INTENT_ORDERID);
			}
			if (args.containsKey(INTENT_CHANNE_CODE)){
				channe_code = args.getString(INTENT_CHANNE_CODE);
			}
			if (args.containsKey(INTENT_STATUS)){
				// Bundle.getInt returns the -1 default if the value under this key is not an int.
				// A status passed as a string therefore behaves like no status at all.
				status = args.getInt(INTENT_STATUS,-1);
			}

			if (args.containsKey(INTENT_EMAIL)){
				email = args.getString(INTENT_EMAIL, "");
			}
			if (args.containsKey (INTENT_MONEY)) {
				// Bundle.getDouble returns 0 if the stored value is not a double. For example,
				// money put as an int reads as 0 and is sent as "0.00".
				money = args.getDouble (INTENT_MONEY,0);
			}
			if (args.containsKey (INTENT_BANK_FID)) {
				bankFidStr = args.getString (INTENT_BANK_FID);
			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void InitView(){
		result_iv = (ImageView)findViewById (R.id.result_iv);
		result_tv = (TextView)findViewById (R.id.result_tv);
		gocontract_tv = (TextView)findViewById (R.id.gocontract_tv);

		// Reads order_id when the link is clicked, not when the listener is set. The link
		// therefore uses the fid that ResultOrder stored.
		gocontract_tv.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				GoToContractPayOrder (order_id);
			}
		});
	}

	/**
	 * 创建订单
	 * @param contractid 合同id
	 * @param channeid 通道
	 */
	private void CreateOrder(String contractid, final String channeid, String fidStr){
		// The dialog is kept on app so that ResultOrder or OvreTimeDo can close it with
		// app.dismissProgressDialog. The request puts action and module at the top level and nests
		// the parameters under "paras".
		app.progressDialog = ProgressDialog.show (this, null,
				getString (R.string.app_applying), true, true);
		JSONObject json_rs = new JSONObject ();
		json_rs.put ("action", "aPPOrdersService");
		json_rs.put ("module", "create");

		JSONObject json_paras = new JSONObject ();

		json_paras.put ("uid", app.currentUser.getUid ());
		json_paras.put ("contract", contractid);
		json_paras.put ("token", app.currentUser.getToken ());
		json_paras.put ("channe", channeid);
		if (!StringUtils.isBlank (email)) {
			json_paras.put ("email", email);
		}
		//姓名
		json_paras.put ("name", app.currentUser.getUsername ());
		json_paras.put ("phone", app.currentUser.getTel ());
		// userBindCard is sent only when a bank card fid was passed. With the default "" the key
		// is left out.
		if(!fidStr.equals("")){
			json_paras.put ("userBindCard", fidStr);
		}


		// Rounds to two decimals with DecimalFormat's default HALF_EVEN: 1234.5 becomes "1234.50",
		// 0.125 becomes "0.12", and 0 becomes "0.00". The decimal separator is always a period,
		// whatever the device's locale.
		String format_money = "0.00";
		format_money = new DecimalFormat (format_money, DecimalFormatSymbols.getInstance (Locale.US)).format (money);
		json_paras.put ("money", format_money);

		json_rs.put ("paras", json_paras);
		// Only the success and send-timeout callbacks are overridden here. A reply is parsed by
		// ResultOrder, and a timeout ends in OvreTimeDo's dialog.
		HttpRequestHelper.post (this, AppConfig.rmisAppUrl, json_rs, new HttpResponseCallback () {

			@Override
			public void onSuccess(Context context, Object response) {
				super.onSuccess (context, response);
				ResultOrder (response.toString ());
			}

			@Override
			public void onSendOverTime(Context context, Object response) {
				super.onSendOverTime (context, response);
				OvreTimeDo ();
			}
		});
	}

	/**
	 * 分析创建订单的结果
	 * @param result
	 */
	private void ResultOrder(String result){
		// Dismissed before parsing, so the dialog closes on every outcome, including a reply that
		// fails to parse.
		app.dismissProgressDialog ();

		try {
			JSONObject reobj = new JSONObject (result);
			// A missing code is read as 101, so only an explicit 200 counts as success. Any other
			// code shows the server's message, or a generic text if there is none, and finishes
			// the screen when the dialog is clicked.
			if (reobj.optInt ("code", 101) == 200) {

				JSONObject jsonObject = reobj.getJSONObject("result");
				if (jsonObject == null) {
					return;
				}
				JSONObject tInfo = jsonObject.getJSONObject("datalist");
				if (tInfo == null) {
					tInfo = new JSONObject ();
				}
				Log.i("【输出】",jsonObject.toString ());

				// autn carries the channel's payment data; some launchers parse it as JSON and
				// others pass it on unchanged. When it is blank, or paycode matches no branch,
				// nothing is launched and no dialog appears. The screen stays open with its result
				// views untouched.
				String tn = tInfo.optString ("autn", "");
				//订单id
				order_id = tInfo.optString ("fid", "");
				//通道编码
				String paycode = tInfo.optString ("code", "");

				if (!StringUtils.isBlank(tn)) {
					if ("CloudCashierPay".equals (paycode)) {
						//云闪付支付
						CILPayEngine.pay (this,tn);
					} else if("UnionPayBankPay".equals (paycode)){
						//中国银联wap支付
					} else if("NongShangBankPay".equals (paycode)){
						//农商行银联支付
						GoToNongShangWeb (tn);
					} else if("guanPay".equals (paycode)){
						//冠e支付
						GoToGuanPayWeb (tn);
					} else if("NongShangUnionPay".equals (paycode)){
						//农商行银联wap支付
						GoToNongShangUiPayWeb (tn);
					} else if("ABCPay".equals (paycode)){
						//农业银行银联支付
						GoToNongYePayWeb (tn);
					} else if("ABCUnionPay".equals (paycode)){
						//农业银行银联wap支付
						GoToNongYePayWeb (tn);
					} else if("CMSBBankPay".equals (paycode)){
						//民生银行
						GoToCMSBBankPay (tn, tInfo.optString ("debt", ""),
								tInfo.optString ("receivedAmount", ""),
								tInfo.optString ("orderAmount", ""),
								tInfo.optString ("attention", ""));
					} else if("CMBCWechatAppletPay".equals (paycode)){
						//民生微信小程序
						GoToCMBCWechatAppletPay (tn);
					} else if("unionPay".equals(paycode)){
						//Android 云闪付支付
						Log.i("【云闪付】","UNIONPay");
						GoToUnionPay(tn);
					}
					else if("BOCUnionPay".equals(paycode)){
						//Android 中国银行银联支付
						Log.i("【中国银行银联支付】","UNIONPay");
						GoToBOCUnionPay(tn);
					}
					else if("dongguanBankEnterprise".equals(paycode)) {
						Log.i("【企业代扣-法人缴租】","dongguanBankEnterprise");
						try {
							// If datalist has no status, getString throws and the fixed text is
							// shown instead. Both cases show the success icon.
							GoToBankEnterprisePay (tInfo.getString ("status"));
						} catch (Exception e){
							GoToBankEnterprisePay ("交易处理中");
						}
					}
					else if ("ABCWechatAppletPay".equals(paycode)) {
						//中国农业银行微信小程序支付
						GoToABCWechatAppletPay(tn);

					}

				}
			}
			else {
				Log.i("【输出】","not Exception e");
				// 弹出异常提示
				DialogHelper.showMessageDialogWithListener(this, reobj.optString ("message",
						getString (R.string.app_error_josn)), "", new DialogInterface.OnClickListener () {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish ();
					}
				});
			}
		} catch (Exception e) {
			// Also catches failures thrown by the launchers above, for example a missing "url" in
			// GoToNongShangWeb. Those end in the same generic dialog, which finishes the screen
			// when clicked.
			Log.i("【云闪付2】","Exception e");
			// 弹出异常提示
			DialogHelper.showMessageDialogWithListener(this, getString (R.string.app_error_josn), "", new DialogInterface.OnClickListener () {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					finish ();
				}
			});
		}
	}

	/**
	 * 待支付订单的重新支付
	 */
	private void OrderPayAgainPending(){
		// Unlike CreateOrder, this sends only the existing order_id under "order", with no
		// contract, channel or money. The reply goes through the same ResultOrder path, so a fresh
		// payment screen is opened.
		app.progressDialog = ProgressDialog.show (this, null,
				getString (R.string.app_applying), true, true);
		JSONObject json_rs = new JSONObject ();
		json_rs.put ("action", "aPPOrdersService");
		json_rs.put ("module", "payAgainPending");

		JSONObject json_paras = new JSONObject ();
		json_paras.put ("uid", app.currentUser.getUid ());
		json_paras.put ("order", order_id);
		json_paras.put ("token", app.currentUser.getToken ());

		json_rs.put ("paras", json_paras);
		HttpRequestHelper.post (this, AppConfig.rmisAppUrl, json_rs, new HttpResponseCallback () {

			@Override
			public void onSuccess(Context context, Object response) {
				super.onSuccess (context, response);
				ResultOrder (response.toString ());
			}

			@Override
			public void onSendOverTime(Context context, Object response) {
				super.onSendOverTime (context, response);
				OvreTimeDo ();
			}
		});
	}

	/**
	 * 订单支付失败后的重新支付
	 */
	private void OrderPayAgainFail(){
		// Same shape as OrderPayAgainPending, but with module payAgainPaymentFailed. This is
		// reached when status is 2.
		app.progressDialog = ProgressDialog.show (this, null,
				getString (R.string.app_applying), true, true);
		JSONObject json_rs = new JSONObject ();
		json_rs.put ("action", "aPPOrdersService");
		json_rs.put ("module", "payAgainPaymentFailed");

		JSONObject json_paras = new JSONObject ();
		json_paras.put ("uid", app.currentUser.getUid ());
		json_paras.put ("order", order_id);
		json_paras.put ("token", app.currentUser.getToken ());

		json_rs.put ("paras", json_paras);
		HttpRequestHelper.post (this, AppConfig.rmisAppUrl, json_rs, new HttpResponseCallback () {

			@Override
			public void onSuccess(Context context, Object response) {
				super.onSuccess (context, response);
				ResultOrder (response.toString ());
			}

			@Override
			public void onSendOverTime(Context context, Object response) {
				super.onSendOverTime (context, response);
				OvreTimeDo ();
			}
		});
	}

	/**
	 * 调转到主界面，订单页
	 */
	private void GoToContractPayOrder(String fid){
		// FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing MainActivity in the
		// task, this one included, and delivers the intent to it. The order id travels in the
		// static DgApplication.ORDERPAYID, not as an extra.
		Intent intent = new Intent (this, MainActivity.class);
		intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A blank fid, for example after a response with no fid, stores the literal
		// "DGRCBWechatPay".
		DgApplication.ORDERPAYID = (StringUtils.isBlank (fid) ? "DGRCBWechatPay" : fid);
		startActivity (intent);
	}

	/**
	 * 支付成功后的界面效果变化
	 */
	private void ChangeUISucceess(){
		// Shows the link to the order page along with the icon and text.
		gocontract_tv.setVisibility (View.VISIBLE);
		result_iv.setVisibility (View.VISIBLE);
		result_tv.setVisibility (View.VISIBLE);

		result_iv.setImageResource (R.drawable.icon_payment_success);
		result_tv.setText (getString (R.string.contract_pay_my_order_status_zfcg));
	}

	/**
	 * 支付失败后的界面效果变化
	 */
	private void ChangeUIFail(){
		gocontract_tv.setVisibility (View.VISIBLE);
		result_iv.setVisibility (View.VISIBLE);
		result_tv.setVisibility (View.VISIBLE);

		result_iv.setImageResource (R.drawable.icon_payment_failure);
		result_tv.setText (getString (R.string.contract_pay_my_order_status_zfsb));
	}

	/**
	 * 超时处理
	 */
	private void OvreTimeDo(){
		// Dismisses the dialog that the request started, then shows the timeout message. The
		// screen is finished when that message is clicked.
		app.dismissProgressDialog ();
		// 弹出异常提示
		DialogHelper.showMessageDialogWithListener(this, getString (R.string.app_error_overtime), "", new DialogInterface.OnClickListener () {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				finish ();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult (requestCode, resultCode, data);
		// The only branch that stays on this screen. It acts only when the result code is 200 and
		// reads the state from the "pay_result" JSON string. A string that fails to parse shows
		// the failure UI.
		if (requestCode == 100) {
			//小程序返回参数
			if (resultCode == 200) {
				String str = data.getExtras ().getString ("pay_result");
				try {
					org.json.me.JSONObject jsonObject = new org.json.me.JSONObject (str);
					String status = jsonObject.optString ("state", "");

					//success：微信返回成功时；
					//fail：微信返回失败时；
					//cancel：微信返回取消时
					if (wx_pay_success.equals (status)) {
						ChangeUISucceess ();
					} else if (wx_pay_fail.equals (status) || wx_pay_cancle.equals (status)) {
						ChangeUIFail ();
					}
				} catch (Exception e) {
					ChangeUIFail ();
				}

			}
		}
		else  if (requestCode == NONGSHANG_PAY_WEB_REQUESR_CODE) {
			GoToContractPayOrder (order_id);
		}
		else  if (requestCode == GUAN_PAY_WEB_REQUESR_CODE) {
			// Prefers an order id returned by the payment screen. For example, a returned "" or a
			// missing extra falls back to order_id.
			String guanOrderId = (data != null) ? data.getStringExtra ("INTENT_ORDER_ID") : null;
			if (guanOrderId != null && guanOrderId.length () > 0) {
				GoToContractPayOrder (guanOrderId);
			}
			else {
				GoToContractPayOrder (order_id);
			}
		}
		else if (requestCode == NONGYE_PAY_WEB_REQUESR_CODE) {
			GoToContractPayOrder (order_id);
			Log.i("aaaa","order_id = "+order_id);
		}
		else if(requestCode == CMSBBank_PAY_REQUESR_CODE){
			GoToContractPayOrder(order_id);
		}
		else if(requestCode == UNION_PAY_REQUESR_CODE){
			GoToContractPayOrder(order_id);
		}
		else if(requestCode == BOCWechatApplet_Pay_REQUESR_CODE){
			GoToContractPayOrder(order_id);
			Log.i("【输出】aaa","order_id1 = "+order_id);
		}
		else if (requestCode == DGRCBWechat_Pay_REQUESR_CODE){
			GoToContractPayOrder(order_id);
			Log.i("【输出】aaa","order_id2 = "+order_id);
		}
	}

	/**
	 * 去农商行支付
	 * 农信银支付
	 */
	private void GoToNongShangWeb(String result){
		// Here tn is itself a JSON string holding "url" and "tn". A missing key throws, and
		// ResultOrder's catch turns that into the generic error dialog.
		Intent intent = new Intent ();
		intent.setClass (this, NongShangPayWebActivity.class);
		JSONObject tInfo = new JSONObject (result.toString ());
		intent.putExtra ("title", getString (R.string.contract_pay_pay));
		intent.putExtra ("url", tInfo.getString ("url"));
		intent.putExtra ("param", tInfo.getString ("tn"));
		startActivityForResult (intent, NONGSHANG_PAY_WEB_REQUESR_CODE);
	}

	/**
	 * 冠e
	 */
	private void GoToGuanPayWeb(String result){
		// Passes tn unparsed as "param".
		Intent intent = new Intent ();
		intent.setClass (this, GuanPayActivity.class);
		intent.putExtra ("title", getString (R.string.contract_pay_pay));
		intent.putExtra ("param", result);
		intent.putExtra ("", order_id);
		startActivityForResult (intent, GUAN_PAY_WEB_REQUESR_CODE);
	}

	/**
	 * 农商行银联
	 */
	private void GoToNongShangUiPayWeb(String result){

		// Parses tn the same way as GoToNongShangWeb but opens a different screen. It shares that
		// method's request code, so its return is handled the same way.
		Intent intent = new Intent ();
		intent.setClass (this, NongShangUniocdPayActivity.class);
		JSONObject tInfo = new JSONObject (result.toString ());
		intent.putExtra ("title", getString (R.string.contract_pay_pay));
		intent.putExtra ("url", tInfo.getString ("url"));
		intent.putExtra ("param", tInfo.getString ("tn"));
		startActivityForResult (intent, NONGSHANG_PAY_WEB_REQUESR_CODE);
	}

	/**
	 * 调转到农业银行 web 界面
	 */
	private void GoToNongYePayWeb(String result){
		// The same unparsed tn is passed as both "param" and "url".
		Intent intent = new Intent ();
		intent.setClass (this, NongYePayActivity.class);
		intent.putExtra ("title", getString (R.string.contract_pay_pay));
		intent.putExtra ("", order_id);
		intent.putExtra ("param", result);
		intent.putExtra ("url", result);
		startActivityForResult (intent, NONGYE_PAY_WEB_REQUESR_CODE);
	}

	/**
	 * 调转到民生银行web界面
	 * @param result
	 * @param payInfo
	 */
	private void GoToCMSBBankPay(String result, JSONObject payInfo){
		Intent intent = new Intent ();
		intent.setClass (this, MinShengLargePayActivity.class);
		intent.putExtra ("title", getString (R.string.contract_pay_pay));
		intent.putExtra ("param", result);
		startActivityForResult (intent, NONGYE_PAY_WEB_REQUESR_CODE);
	}

	/**
	 * 民生
	 * 去民生银行的支付界面
	 */
	private void GoToCMSBBankPay(String result, String debt, String receivedAmount, String oderAmount, String attenton){
		// Passes the amount breakdown from datalist. Each value is "" when the response did not
		// include it.
		Intent intent = new Intent ();
		intent.setClass (this, MinShengLargePayActivity.class);
		intent.putExtra ("", order_id);
		intent.putExtra ("param", result);
		intent.putExtra ("debt", debt);
		intent.putExtra ("receivedAmount", receivedAmount);
		intent.putExtra ("orderAmount", oderAmount);
		intent.putExtra ("attention", attenton);
		startActivityForResult (intent, CMSBBank_PAY_REQUESR_CODE);
	}

	/**
	 * 民生微信小程序
	 */
	private void GoToCMBCWechatAppletPay(String result){
		// tn is parsed twice: its "virtualAccount" value is itself a JSON-encoded string that
		// holds pay_url. Its return uses UNION_PAY_REQUESR_CODE.
		Intent intent = new Intent ();
		intent.setClass (this, MinShengWechatMiniPayActivity.class);

		Log.i ("[输出]", "autn = " + result);
		JSONObject jo = new JSONObject (result.toString ());
		JSONObject virtual = new JSONObject (jo.getString ("virtualAccount"));

		intent.putExtra ("", order_id);
		intent.putExtra ("tn", result);
		intent.putExtra ("pay_url", virtual.getString ("pay_url"));

		startActivityForResult (intent, UNION_PAY_REQUESR_CODE);
	}

	/**
	 * 中国银联支付
	 */
	private void GoToUnionPay(String result){
		// Passes tn unparsed under "tn". The return goes to the order page.
		Intent intent = new Intent ();
		intent.setClass (this, UnionPayActivity.class);
		intent.putExtra ("", order_id);
		intent.putExtra ("tn", result);
		startActivityForResult (intent, UNION_PAY_REQUESR_CODE);
	}

	/**
	 * 中国银行银联支付
	 */
	private void GoToBOCUnionPay(String result){
		Intent intent = new Intent ();
		intent.setClass (this, BOCUnionPayActivity.class);
		intent.putExtra ("", order_id);
		intent.putExtra ("tn", result);
		startActivityForResult (intent, UNION_PAY_REQUESR_CODE);
	}

	/**
	 * 这里是处理法人缴租
	 */
	private void GoToBankEnterprisePay(String status){
		// Shows the text with the success icon whatever the text says, including the fallback
		// "交易处理中".
		gocontract_tv.setVisibility (View.VISIBLE);
		result_iv.setVisibility (View.VISIBLE);
		result_tv.setVisibility (View.VISIBLE);

		result_iv.setImageResource (R.drawable.icon_payment_success);
		result_tv.setText (status);
	}

	/**
	 * 中国农业银行微信小程序支付
	 */
	private void GoToABCWechatAppletPay(String result){
		// Passes tn unparsed, without the parsing that GoToCMBCWechatAppletPay does. The return is
		// handled under UNION_PAY_REQUESR_CODE.
		Intent intent = new Intent ();
		intent.setClass (this, NongYeWechatMiniPayActivity.class);

		Log.i ("[输出]", "autn = " + result);

		intent.putExtra ("", order_id);
		intent.putExtra ("tn", result);
		startActivityForResult (intent, UNION_PAY_REQUESR_CODE);
	}

}
