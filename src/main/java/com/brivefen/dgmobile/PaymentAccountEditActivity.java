/*
 * Shows a screen for changing the bank and account number used for deductions, identified by the
 * "fid" extra. onCreate reads the extras, sets the title, shows a progress dialog and fetches bank
 * names from the server into bankList. Tapping the bank field opens ListSelectActivity with those
 * names, and onActivityResult writes the chosen name back. The commit button validates both fields
 * and posts a paymentAccountEdit request; only a success reply finishes the screen with RESULT_OK.
 * The file also holds static Luhn check-digit helpers, a Handler that sets countdown text on
 * CodeBtn, and TextWatchers that rewrite an EditText as the user types.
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.VillagersPaymentListInfo;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.region;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class PaymentAccountEditActivity extends BaseActivity {

	private GsonBuilder builder;
	private Gson gson;
	private TextView tvRegister, CodeBtn, tvCommitChange;
	private CheckBox cbService;
	private LinearLayout llRegister;
	private EditText etYHLXValue, etYHAccount;

	/**
	 * Filled only by GetlistData from the Gson-parsed region response.
	 */
	private List<region.DataList> items;
	/* 页面类型：1 和 2 对应不同的标题 */
	private int type = 0;
	/**
	 * Updated in onActivityResult only when edits holds more entries than the returned index.
	 */
	private String region_code = "";

	/**
	 * Works with ids: onActivityResult maps a list position to a key through ids, then to an
	 * EditText here, so both must be filled in the same order.
	 */
	private Map<Integer, EditText> edits = new HashMap<Integer, EditText>();
	private List<Integer> ids = new ArrayList<Integer>();

	/**
	 * Created in onCreate; the handler holds the activity only weakly.
	 */
	private onGetCodeHandler codeHandler;

	private int codeSec = 60;
	private String role = "";
	private String name = "";
	private boolean IsCanCode = true;// 控制60秒内不能重复获取验证码
	private boolean CodeStop = false;// 手动停止验证码发送
	private String yhlxvalue = "";// 银行类型名称
	private String loginname = "";
	private String yhaccount = "";// 银行账号
	/**
	 * Request code passed to startActivityForResult for the bank picker; onActivityResult matches
	 * on it.
	 */
	private static final int startForComType = 2346;

	private final ArrayList<String> identityType = new ArrayList<String>() {
		{
			add("居民身份证");
			add("香港居民身份证");
			add("外国护照");
			add("台湾同胞来往大陆通行证");
			add("澳门居民身份证");
			add("港澳同胞来往大陆通行证");
			add("其他证件");
		}
	};

	private final ArrayList<String> comType = new ArrayList<String>() {
		{
			add("营业执照");
			add("公益性法人证书");
		}
	};
	public final static String INTENT_FID = "fid";
	/**
	 * A value of 1 or 2 picks the title; any other value, including the default 0, keeps the
	 * layout's title.
	 */
	private static final String INTENT_TYPE = "type";
	private String fid = "";
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Intent in = this.getIntent();
		Bundle b = in.getExtras();
		// With no extras, type stays 0 and fid stays "", so the commit request sends an empty fid.
		if (b != null) {
			if (b.containsKey(INTENT_TYPE))
				type = b.getInt(INTENT_TYPE);
			if (b.containsKey(INTENT_FID))
				fid = b.getString(INTENT_FID);
		}
		setContentView(R.layout.activity_payment_account_edit);

		builder = new GsonBuilder();
		gson = builder.create();
		guideHelper.setEnabled(false);

		codeHandler = new onGetCodeHandler(this);
		showBackButton();
		if (type == 1)
			setTitleText(R.string.register_authentication);
		else if (type == 2)
			setTitleText(R.string.register_certification);

		// FLAG_SECURE makes Android block screenshots and screen recording of this window, since
		// account numbers are shown.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		// The dialog is indeterminate and cancelable; it is dismissed by either GetBanklistData
		// callback.
		app.progressDialog = ProgressDialog.show(this, null,getString(R.string.app_geting), true, true);
		// The request is asynchronous, so a tap on the bank field before the reply arrives opens
		// the picker with an empty or partial bankList.
		GetBanklistData();

		etYHLXValue = (EditText) findViewById(R.id.etYHLXValue);
		// Not focusable, so no keyboard appears; the click listener opens the picker instead.
		etYHLXValue.setFocusable(false);
		etYHLXValue.setClickable(true);

		etYHLXValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent startOther = new Intent();
				startOther.setClass(PaymentAccountEditActivity.this,
						ListSelectActivity.class);
				startOther.putExtra("TitleString", "银行名称");
				startOther.putExtra("index", 0);
				startOther.putExtra("type", 0);
				startOther.putExtra(
						"items",
						bankList.toArray(new String[bankList.size()]));
				startActivityForResult(startOther, startForComType);
			}
		});

		etYHAccount = (EditText) findViewById(R.id.etYHAccount);
		// TYPE_CLASS_PHONE shows a phone-style numeric keypad for the account number.
		etYHAccount.setInputType(InputType.TYPE_CLASS_PHONE);

		tvCommitChange = (TextView) findViewById(R.id.tvCommitChange);
		tvCommitChange.setFocusable(false);
		tvCommitChange.setClickable(true);
		tvCommitChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yhlxvalue = etYHLXValue.getText().toString().trim();
				yhaccount = etYHAccount.getText().toString().trim();
				if (yhlxvalue == null || yhlxvalue.length() <= 0) {
					Toaster.showToast(PaymentAccountEditActivity.this,"请选择扣款账户开户行");
					return;
				}

				if (yhaccount == null || yhaccount.length() <= 0) {
					Toaster.showToast(PaymentAccountEditActivity.this,"请输入的扣款账户信息");
					return;
				}

				// Six characters or fewer are rejected, so "123456" shows an error and "1234567"
				// passes; checkBankCard is not called here.
				if (yhaccount.length() <= 6) {
					Toaster.showToast(PaymentAccountEditActivity.this,"请输入正确的扣款账户信息");
					return;
				}

				CommitChangeAccount();
			}
		});

	}

	/**
	 * Sends {"action":"mobileVillagerService","module":"bankQueryList","paras":{...}} with an
	 * empty bankName, page 1, count 200 and the current user's uid and token.
	 */
	private void GetBanklistData() {
		JSONObject aJSONObject = new JSONObject();
		aJSONObject.put("action", "mobileVillagerService");
		aJSONObject.put("module", "bankQueryList");

		JSONObject aJObject = new JSONObject();
		aJObject.put("bankName", "");
		aJObject.put("page", 1);
		aJObject.put("count", 200);
		aJObject.put("uid", app.currentUser.getUid());
		aJObject.put("token", app.currentUser.getToken());
		aJSONObject.put("paras", aJObject);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, aJSONObject,
				new HttpResponseCallback() {
					@Override
					public void onSuccess(Context context, Object result) {
						super.onSuccess(context, result);
						// The dialog is dismissed before parsing, so it closes even if the reply
						// is rejected.
						app.dismissProgressDialog();

						JSONObject aJSONObject = new JSONObject(
								result.toString());
						refrushBankListData(aJSONObject);
					}

					@Override
					public void onSendOverTime(Context context, Object result) {
						super.onSendOverTime(context, result);
						app.dismissProgressDialog();
						Log.i("【输出】", "onSendOverTime");
					}

				});
	}

	class ViewHolder {

		TextView name;
		ImageView btnDelete;

	}

	/**
	 * Only appended to, never cleared, and its order is the order the picker shows.
	 */
	private final ArrayList<String> bankList = new ArrayList<String>();

	/**
	 * Accepts the reply only when state is "success" and code is 200; otherwise it shows the
	 * server message. An empty result array shows "暂无数据". Each item's bankName is appended in
	 * order. Any JSON exception is logged, and the names already added stay in the list.
	 */
	private void refrushBankListData(JSONObject data) {
		try {
			String state = data.getString("state");
			int code = data.getInt("code");
			String message = data.getString("message");
			if (!(state.equals("success")) || code != 200) {
				Toaster.showToast(PaymentAccountEditActivity.this, message);
				return;
			}
			JSONArray acount = data.getJSONArray("result");

			int accountlen = acount.length();
			if (accountlen == 0) {
				Toaster.showToast(PaymentAccountEditActivity.this, "暂无数据");
				Log.i("HTTP onSuccess ==", "暂无数据");
				return;
			}
			for (int i = 0; i < accountlen; i++) {
				JSONObject accountitem = acount.getJSONObject(i);
				VillagersPaymentListInfo Acinfo = new VillagersPaymentListInfo();
				String bankName = accountitem.getString("bankName");
				bankList.add(bankName);
			}

		} catch (Exception e) {
			Log.i("【输出】", "Exception is " + e.getMessage());
		}
	}

	/**
	 * Reads the fields again rather than using yhaccount and yhlxvalue. The trimmed values are the
	 * same ones that passed validation in the click handler.
	 */
	private void CommitChangeAccount() {
		app.progressDialog = ProgressDialog.show(this, null,getString(R.string.app_applying), true, true);

		JSONObject aJSONObject = new JSONObject();
		aJSONObject.put("action", "mobileVillagerService");
		aJSONObject.put("module", "paymentAccountEdit");

		JSONObject aJObject = new JSONObject();
		// fid comes from the launching Intent and is the only identifier sent besides uid and
		// token.
		aJObject.put("fid", fid);
		aJObject.put("paymentAccount", etYHAccount.getText().toString().trim());
		aJObject.put("paymentBank", etYHLXValue.getText().toString().trim());

		aJObject.put("uid", app.currentUser.getUid());
		aJObject.put("token", app.currentUser.getToken());

		aJSONObject.put("paras", aJObject);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, aJSONObject,
				new HttpResponseCallback() {
					@Override
					public void onSuccess(Context context, Object result) {
						super.onSuccess(context, result);
						app.dismissProgressDialog();

						JSONObject aJSONObject = new JSONObject(
								result.toString());
						refrushCommitChangeAccountStatus(aJSONObject);
					}

					@Override
					public void onSendOverTime(Context context, Object result) {
						super.onSendOverTime(context, result);
						app.dismissProgressDialog();
						Log.i("【输出】", "onSendOverTime");
						// On timeout the screen closes with RESULT_CANCELED, since the change was
						// not confirmed.
						Intent intent = new Intent();
						setResult(RESULT_CANCELED, intent);
						finish();
					}
				});

	}

	/**
	 * On a rejected reply the screen stays open with the server message shown, so the user can
	 * retry. Only a success reply sets RESULT_OK and closes the screen.
	 */
	private void refrushCommitChangeAccountStatus(JSONObject data) {
		try {
			String state = data.getString("state");
			int code = data.getInt("code");
			String message = data.getString("message");
			if (!(state.equals("success")) || code != 200) {
				Toaster.showToast(PaymentAccountEditActivity.this, message);
				return;
			}

			Toaster.showToast(PaymentAccountEditActivity.this, "修改成功！");
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			Log.i("【输出】", "Exception is " + e.getMessage());
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * After finishing, hides the soft keyboard if a view still has focus; the null check avoids
	 * getWindowToken on no view.
	 */
	@Override
	public void finish() {
		super.finish();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

	}

	/**
	 * Expects EXTRA_RESULT to be a serialized list of maps with "index", "name" and an optional
	 * "code", and reads only the first map. For example, {index:2, name:"X", code:null} gives
	 * r_code ""; edits is skipped unless it has more than 2 entries, and the bank field shows "X".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case (startForComType): {
			if (resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				if (b != null) {
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, Object>> _listIndex = (ArrayList<HashMap<String, Object>>) b
							.getSerializable(AppConfig.EXTRA_RESULT);
					if (_listIndex != null && _listIndex.size() > 0) {
						HashMap<String, Object> hmIndex = _listIndex.get(0);
						int index = (Integer) hmIndex.get("index");
						String value = hmIndex.get("name").toString();
						// A missing code becomes "" rather than the string "null".
						String r_code = hmIndex.get("code") == null ? ""
								: hmIndex.get("code").toString();
						if (edits.size() > index) {
							edits.get(ids.get(index)).setText(value);
							region_code = r_code;
						}
						etYHLXValue.setText(value);
						Log.i("【输出】", "index = " + index);
						Log.i("【输出】", "value = " + value);
						Log.i("【输出】", "r_code = " + r_code);
					}
				}
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 请求地区列表
	 */
	private void GetlistData() {
		// Starts from CommonUtils' shared parameters instead of building uid and token by hand,
		// then names the division-list module and posts to cmsApp with an extra argument of 100.
		JSONObject aJSONObject = CommonUtils.buildBaseParams(this);
		aJSONObject.put("module", "queryDivisionList");
		aJSONObject.put("action", "intendedPersonRegistrationService");
		Log.v("debugText", aJSONObject.toString());

		HttpRequestHelper.post(this, AppConfig.cmsApp, aJSONObject,
				new HttpResponseCallback() {
					@Override
					public void onSuccess(Context context, Object result) {
						super.onSuccess(context, result);
						Log.v("debugText", "回调成功");
						Log.v("debugText", "返回数据：" + result);
						region adata = gson.fromJson(result.toString(),
								region.class);
						// The raw JSON is cached under "key_regoin_list" only when the parsed list
						// is non-empty, so an empty reply leaves any earlier cache in place.
						items = adata.getResult().getDatalist();
						if (items.size() > 0)
							SharedPrefs.putValue(
									PaymentAccountEditActivity.this,
									"key_regoin_list",
									result.toString());
					}

					@Override
					public void onSendOverTime(Context context, Object result) {
						Log.v("debugText", "请求超时");
						Log.v("debugText", "返回数据：" + result);

						super.onSendOverTime(context, result);
						Toaster.showToastRes(
								PaymentAccountEditActivity.this,
								R.string.app_error_overtime);
					}
				}, 100);

	}

	/*
	 * 1.生成校验位时，从右边起，奇数位数字乘以2，若乘积大于9，则乘积个位数与十位数相加，然后把偶数位数字不变；
	 * 2.把所有的数字全部相加；
	 * 3.取个位数：如果和的个位数不为0,则用10减去个位数值，得到的值就是校验位；如果为0，则校验位取 0。
	 */
	/**
	 * 校验银行卡卡号
	 */
	public static boolean checkBankCard(String cardId) {
		// cardId must be at least one character long; an empty string makes substring throw
		// StringIndexOutOfBoundsException. The last character is compared with the digit computed
		// from the rest. For example, "79927398713" gives prefix "7992739871" and check digit '3',
		// so the result is true.
		int bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
		// A one-digit card gives an empty prefix, so 'N' comes back and the result is false.
		if (bit == 'N') {
			return false;
		}
		return cardId.charAt(cardId.length() - 1) == bit;
	}

	/**
	 * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
	 */
	public static char getBankCardCheckCode(String nonCheckCodeCardId) {
		// Null, blank or non-digit input returns 'N'. \d matches only ASCII 0-9, so every char
		// later maps to 0..9.
		if (nonCheckCodeCardId == null
				|| nonCheckCodeCardId.trim().length() == 0
				|| !nonCheckCodeCardId.matches("\\d+")) {
			// 如果传的不是数据返回N
			return 'N';
		}
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		// j counts positions from the right starting at 0. Doubling at even j doubles the digits
		// that become odd positions once the check digit is appended on the right.
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if (j % 2 == 0) {
				k *= 2;
				// Adds the two digits of the product, e.g. 8*2=16 becomes 1+6=7; the result is
				// 0..9.
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		// For the prefix "7992739871" the sum is 67, and 10-7 gives '3'; a sum of 70 gives '0'.
		return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
	}

	/**
	 * Static with a WeakReference, so queued messages do not keep the activity alive. what -1
	 * restores the get-code label; any other value is formatted as the remaining seconds unless
	 * CodeStop is set.
	 */
	static class onGetCodeHandler extends Handler {
		WeakReference<PaymentAccountEditActivity> mActivity;

		onGetCodeHandler(PaymentAccountEditActivity theActivity) {
			mActivity = new WeakReference<PaymentAccountEditActivity>(
					theActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PaymentAccountEditActivity theActivity = mActivity.get();
			switch (msg.what) {
			case -1:
				theActivity.CodeBtn.setText(theActivity
						.getString(R.string.register_get_check));
				break;

			default:
				if (!theActivity.CodeStop)
					theActivity.CodeBtn.setText(String.format(
							theActivity.getString(R.string.register_againget_check),
							msg.what));
				break;
			}
		}

	}

	/**
	 * 光标位于前三位时，保持以 "in_" 开头
	 */
	class ZHTextWatcher implements TextWatcher {
		private EditText edit;

		public ZHTextWatcher(EditText et) {
			this.edit = et;
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s == null || s.length() == 0)
				return;
			if (edit.getSelectionStart() < 3) {
				StringBuilder sb = new StringBuilder();
				sb.append("in_");
				for (int i = 3; i < s.length(); i++) {
					sb.append(s.charAt(i));
				}
				// setText calls the watcher again; the equality check ends that second pass
				// without another edit.
				if (!sb.toString().equals(s.toString())) {
					edit.setText(sb.toString());
					edit.setSelection(sb.length());
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * 输入时按 3-4-4 分组插入空格
	 * 
	 */
	class THTextWatcher implements TextWatcher {
		private EditText edit;

		public THTextWatcher(EditText et) {
			this.edit = et;
		}

		/**
		 * Keeps the characters at indices 3 and 8 even when they are spaces and drops other
		 * spaces. When the builder reaches length 4 or 9 and the last char is not a space, a space
		 * goes before it. For example, "13812345678" becomes "138 1234 5678".
		 */
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s == null || s.length() == 0)
				return;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				if (i == 3 || i == 8 || s.charAt(i) != ' ') {
					sb.append(s.charAt(i));
				} else {
					continue;
				}
				if (sb.length() == 4 || sb.length() == 9) {
					if (sb.charAt(sb.length() - 1) != ' ') {
						sb.insert(sb.length() - 1, ' ');
					}
				}
			}
			if (!sb.toString().equals(s.toString())) {
				// The cursor goes after the edited char and skips over an inserted space. It steps
				// past the space when typing (before 0) and back when deleting (before 1).
				int index = start + 1;
				if (sb.charAt(start) == ' ') {
					if (before == 0) {
						index++;
					} else {
						index--;
					}
				} else {
					if (before == 1) {
						index--;
					}
				}
				edit.setText(sb.toString());
				edit.setSelection(index);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}

	}

	class NZTextWatcher implements TextWatcher {

		private EditText edit;

		public NZTextWatcher(EditText et) {
			this.edit = et;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Filters the EditText's whole current text rather than the changed range. If
			// filtering changed it, the text is replaced and the cursor moves to the end. Re-entry
			// through setText edits again only if filterInput changes the text again.
			String editable = edit.getText().toString();
			String str = StringUtils.filterInput(editable.toString());
			if (!editable.equals(str)) {
				edit.setText(str);
				// 设置新的光标所在位置
				edit.setSelection(str.length());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

}
