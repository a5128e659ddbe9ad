/*
 * Shows the detail of one shareholder dividend payment record, identified by the fid passed in the
 * launching intent. onCreate reads the fid, binds the detail TextViews, then posts a query to the
 * server. The response callback hands the parsed JSON to RefrushListViewData, which fills every
 * view on success or shows the server message as a toast otherwise. The fid and the bound views
 * are the state shared between setup and the asynchronous callback.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.Toaster;

import java.text.DecimalFormat;

import org.json.me.JSONObject;

/**
 * The activity screen for one dividend record; the title and back icon come from BaseActivity
 * helpers.
 */
public class ShareHolderDividendDetailActivity extends BaseActivity {

	/**
	 * Each TextView below shows one field of the record, bound by id in onCreate and written only
	 * by RefrushListViewData.
	 */
	private TextView share_holder_dividend_listDetails_name;
	private TextView share_holder_dividend_listDetails_prongNumber;
	private TextView share_holder_dividend_listDetails_paymentOrgName;
	private TextView share_holder_dividend_listDetails_paymentAccount;
	private TextView share_holder_dividend_listDetails_paymentBank;
	private TextView share_holder_dividend_listDetails_paymentUserName;
	private TextView share_holder_dividend_listDetails_receiptAccount;
	private TextView share_holder_dividend_listDetails_receiptBank;
	private TextView share_holder_dividend_listDetails_receiptUserName;
	private TextView share_holder_dividend_listDetails_createTime;
	private TextView share_holder_dividend_listDetails_arriveTime;
	private TextView share_holder_dividend_listDetails_bonusMoney;
	private TextView share_holder_dividend_listDetails_status;
	private TextView share_holder_dividend_listDetails_remark;
	private TextView share_holder_dividend_listDetails_aupserialno;
	private TextView share_holder_dividend_listDetails_bankMoney;
	private TextView share_holder_dividend_listDetails_bankMessage;
	private TextView share_holder_dividend_listDetails_bankStatus;
	private TextView share_holder_dividend_listDetails_bankRemark;
	/**
	 * Record id sent as the "fid" request parameter; it stays null when the intent carries no such
	 * extra.
	 */
	private String fid;

	/**
	 * Intent extra keys; only INTENT_FID is read in this class.
	 */
	public static final String INTENT_FID = "fid";
	public static final String INTENT_TITLE = "title";
	public static final String INTENT_URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the request at the end of onCreate, so fid is set by the time the query body
		// is built.
		InitParam();
		setContentView(R.layout.activity_share_holder_dividend_detail);
		setTitleText(getString(R.string.share_holder_dividend_listDetails));
		setBackIcon(R.drawable.icon_black_back);

		share_holder_dividend_listDetails_name = (TextView) findViewById(R.id.share_holder_dividend_listDetails_name_value);
		share_holder_dividend_listDetails_prongNumber = (TextView) findViewById(R.id.share_holder_dividend_listDetails_prongNumber_value);
		share_holder_dividend_listDetails_paymentOrgName = (TextView) findViewById(R.id.share_holder_dividend_listDetails_paymentOrgName_value);
		share_holder_dividend_listDetails_paymentAccount = (TextView) findViewById(R.id.share_holder_dividend_listDetails_paymentAccount_value);
		share_holder_dividend_listDetails_paymentBank = (TextView) findViewById(R.id.share_holder_dividend_listDetails_paymentBank_value);
		share_holder_dividend_listDetails_paymentUserName = (TextView) findViewById(R.id.share_holder_dividend_listDetails_paymentUserName_value);
		share_holder_dividend_listDetails_receiptAccount = (TextView) findViewById(R.id.share_holder_dividend_listDetails_receiptAccount_value);
		share_holder_dividend_listDetails_receiptBank = (TextView) findViewById(R.id.share_holder_dividend_listDetails_receiptBank_value);
		share_holder_dividend_listDetails_receiptUserName = (TextView) findViewById(R.id.share_holder_dividend_listDetails_receiptUserName_value);
		share_holder_dividend_listDetails_createTime = (TextView) findViewById(R.id.share_holder_dividend_listDetails_createTime_value);
		share_holder_dividend_listDetails_arriveTime = (TextView) findViewById(R.id.share_holder_dividend_listDetails_arriveTime_value);
		share_holder_dividend_listDetails_bonusMoney = (TextView) findViewById(R.id.share_holder_dividend_listDetails_bonusMoney_value);
		share_holder_dividend_listDetails_status = (TextView) findViewById(R.id.share_holder_dividend_listDetails_status_value);
		share_holder_dividend_listDetails_remark = (TextView) findViewById(R.id.share_holder_dividend_listDetails_remark_value);
		share_holder_dividend_listDetails_aupserialno = (TextView) findViewById(R.id.share_holder_dividend_listDetails_aupserialno_value);
		share_holder_dividend_listDetails_bankMoney = (TextView) findViewById(R.id.share_holder_dividend_listDetails_bankMoney_value);
		share_holder_dividend_listDetails_bankMessage = (TextView) findViewById(R.id.share_holder_dividend_listDetails_bankMessage_value);
		share_holder_dividend_listDetails_bankStatus = (TextView) findViewById(R.id.share_holder_dividend_listDetails_bankStatus_value);
		share_holder_dividend_listDetails_bankRemark = (TextView) findViewById(R.id.share_holder_dividend_listDetails_bankRemark_value);
		// Sent only after all views are bound, because the response callback writes straight into
		// these fields.
		GetShareholderDetailData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Copies the fid extra into the field when the extras bundle exists and contains the key;
	 * otherwise fid keeps its previous value.
	 */
	private void InitParam() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(INTENT_FID))
				this.fid = bundle.getString(INTENT_FID);
		}
	}

	/**
	 * Builds a request envelope with action "shareholderBonusService", module "queryInfo" and a
	 * nested "paras" object holding uid, fid and token, then posts it asynchronously.
	 */
	private void GetShareholderDetailData() {
		JSONObject parentJsonObject = new JSONObject();
		parentJsonObject.put("action", "shareholderBonusService");
		parentJsonObject.put("module", "queryInfo");

		JSONObject jsonObj = new JSONObject();
		// The uid and token come from the logged-in user held by the app object, so a current user
		// must exist when this runs.
		jsonObj.put("uid", app.currentUser.getUid());
		jsonObj.put("fid", fid);
		jsonObj.put("token", app.currentUser.getToken());

		parentJsonObject.put("paras", jsonObj);

		// Uses the shared endpoint from AppConfig; the action and module keys select the service
		// on the server side.
		String url = AppConfig.rmisAppRsaUrl;
		HttpResponseCallback callback = new HttpResponseCallback() {
			@Override
			public void onSuccess(Context context, Object response) {
				super.onSuccess(context, response);
				// The response object is turned back into text and reparsed as JSON before being
				// handed to the display method.
				JSONObject json = new JSONObject(response.toString());

				RefrushListViewData(json);

			}

			@Override
			public void onSendOverTime(Context context, Object response) {
				// A timeout only runs the base handler; the detail views keep whatever text they
				// had.
				super.onSendOverTime(context, response);
			}
		};
		// Passes this activity as the context, so the callback runs against this screen.
		HttpRequestHelper.post(this, url, parentJsonObject, callback);
	}

	/**
	 * 显示发放记录的详情
	 * 
	 * @param data_json
	 */
	public void RefrushListViewData(JSONObject data_json) {
		// state, code and message are all read before the check, so each must be present even in a
		// failed response.
		String state = data_json.getString("state");
		int code = data_json.getInt("code");
		String message = data_json.getString("message");

		// Both conditions are needed: state must be exactly "success" and code must be 200,
		// otherwise the else branch shows the message.
		if (state.equals("success") && code == 200) {
			JSONObject result = data_json.getJSONObject("result");

			share_holder_dividend_listDetails_name.setText(result
					.getString("name"));
			share_holder_dividend_listDetails_prongNumber.setText(result
					.getString("prongNumber"));
			share_holder_dividend_listDetails_paymentOrgName.setText(result
					.getString("paymentOrgName"));
			share_holder_dividend_listDetails_paymentAccount.setText(result
					.getString("paymentAccount"));
			share_holder_dividend_listDetails_paymentBank.setText(result
					.getString("paymentBank"));
			share_holder_dividend_listDetails_paymentUserName.setText(result
					.getString("paymentUserName"));
			share_holder_dividend_listDetails_receiptAccount.setText(result
					.getString("receiptAccount"));
			share_holder_dividend_listDetails_receiptBank.setText(result
					.getString("receiptBank"));
			share_holder_dividend_listDetails_receiptUserName.setText(result
					.getString("receiptUserName"));
			share_holder_dividend_listDetails_createTime.setText(result
					.getString("createTime"));
			share_holder_dividend_listDetails_arriveTime.setText(result
					.getString("arriveTime"));
			// Formats with thousands grouping and two decimals, for example 1234567.5 becomes
			// "1,234,567.50" and 0.5 becomes "0.50".
			String bonusMoney = new DecimalFormat(",##0.00").format(result
					.getDouble("bonusMoney"));
			share_holder_dividend_listDetails_bonusMoney.setText(bonusMoney);
			share_holder_dividend_listDetails_remark.setText(result
					.getString("remark"));
			share_holder_dividend_listDetails_aupserialno.setText(result
					.getString("aupserialno"));
			// Same pattern as bonusMoney, so both amounts read alike on screen.
			String bankMoney = new DecimalFormat(",##0.00").format(result
					.getDouble("bankMoney"));
			share_holder_dividend_listDetails_bankMoney.setText(bankMoney);
			share_holder_dividend_listDetails_bankMessage.setText(result
					.getString("bankMessage"));
			share_holder_dividend_listDetails_bankRemark.setText(result
					.getString("bankRemark"));
			// Maps the status code "0" to "5" to a display label; any other value leaves the label
			// empty.
			String status = "";
			// The status is compared as a string, so a value of "0" matches but a differently
			// written code such as "00" does not.
			if ("0".equals(result.getString("status"))) {
				status = "新建";
			} else if ("1".equals(result.getString("status"))) {
				status = "审批中";
			} else if ("2".equals(result.getString("status"))) {
				status = "审批通过";
			} else if ("3".equals(result.getString("status"))) {
				status = "审批不通过";
			} else if ("4".equals(result.getString("status"))) {
				status = "分红中";
			} else if ("5".equals(result.getString("status"))) {
				status = "代扣完成";
			}
			share_holder_dividend_listDetails_status.setText(status);

			// Only "1" and "2" are given labels; any other bank status, including a missing
			// result, shows an empty text.
			String bankStatus = "";
			if ("1".equals(result.getString("bankStatus"))) {
				bankStatus = "成功";
			} else if ("2".equals(result.getString("bankStatus"))) {
				bankStatus = "失败";
			}
			share_holder_dividend_listDetails_bankStatus.setText(bankStatus);

		} else {
			// The server's own message is shown when the state or code check fails, and none of
			// the detail views are changed.
			Toaster.showToast(this, message);
		}
	}
}
