/*
 * Shows the details of one approval item and lets the user approve or reject it with a written
 * opinion. onCreate reads the cfid, wincode and fid extras and shows a loading dialog. initViews
 * then posts the approval-details request plus one of two detail requests, chosen by wincode. The
 * public handlers parse response data with Gson and fill the header text views, the key-value list
 * and the report rows. The state they store decides whether approve and reject may submit; a
 * submission posts the Base64-encoded opinion with result 1 or 2. CharLimitWatcher caps the
 * opinion at 100 characters and keeps a counter up to date.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ApprovalDRSAdapter;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.Base64Codec;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.ApprovalDRSVo;
import com.brivefen.dgmobile.vo.ApprovalOperationVo;
import com.brivefen.dgmobile.vo.BigFundsVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 审批流程办理页
 */
public class ApprovalLsOperationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Counter that CharLimitWatcher writes as "length/max".
	 */
	private TextView tipsView;
	/**
	 * Dialog shown only while a submission is pending, separate from app.progressDialog used
	 * during loading; adjustNavHeight closes it.
	 */
	private ProgressDialog progressDialog;
	private InsideListview listView;
	/**
	 * Backs listView; the detail handlers clear its raw items and refill them in place.
	 */
	private KeyValueNameNoLineAdapter adapter;

	private EditText opinionEditText;

	private TextView sureView, noSureView, copyContentView;
	private TextView projNameView, sourceView, applyOrgView, applyDateView,
			applyReasonView;
	private LinearLayout attachLayout, reportLayout, recordTitleLayout;

	/**
	 * Last parsed detail response, null until a detail handler parses one; the attachment click
	 * reads its annex.
	 */
	private BigFundsVo bigFundsVo;

	private CharLimitWatcher lengthWatcher = null;
	/**
	 * Request ids copied from the intent extras; each stays "" when its extra is absent.
	 */
	private String winCode = "";
	private String cfId = "";
	private String fId = "";

	private ApprovalDRSAdapter infoAdapter;
	private InsideListview infoListView;

	private ApprovalOperationVo approvalOperationVo;
	private ApprovalOperationVo.ApprovalDRVo approvalResultVo;
	private ApprovalOperationVo.DataList dataListVo;
	/**
	 * Approval state from the details response; it stays "" until that response parses, so approve
	 * and reject refuse until then.
	 */
	private String state = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras can be null when the activity is started without any, so every key is checked
		// before it is read.
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			if (extra.containsKey("cfid")) {
				cfId = extra.getString("cfid");
			}
			if (extra.containsKey("wincode")) {
				winCode = extra.getString("wincode");
			}
			if (extra.containsKey("fid")) {
				fId = extra.getString("fid");
			}
		}

		setContentView(R.layout.activity_approval_ls_operation);

		// Stored on app so the detail handlers can close it through app.dismissProgressDialog; the
		// trailing true makes it cancelable.
		app.progressDialog = ProgressDialog.show(ApprovalLsOperationActivity.this,
				null, getString(R.string.app_geting), true, true);

		initViews();
	}

	private void initViews() {
		showBackButton();

		setTitleText(Integer.valueOf(R.string.review_operation));

		guideHelper.setTopButtonVisible(false);

		opinionEditText = (EditText) findViewById(R.id.etOpinion);

		tipsView = (TextView) findViewById(R.id.tvTips);

		sureView = (TextView) findViewById(R.id.tvSure);
		noSureView = (TextView) findViewById(R.id.tvNoSure);
		copyContentView = (TextView) findViewById(R.id.tvCopyContent);
		copyContentView.setOnClickListener(this);

		sureView.setOnClickListener(this);
		noSureView.setOnClickListener(this);

		projNameView = (TextView) findViewById(R.id.tvProjName);
		sourceView = (TextView) findViewById(R.id.tvSource);
		applyOrgView = (TextView) findViewById(R.id.tvApplyOrg);
		applyDateView = (TextView) findViewById(R.id.tvApplyDate);
		applyReasonView = (TextView) findViewById(R.id.tvApplyReason);

		attachLayout = (LinearLayout) findViewById(R.id.llAttach);
		reportLayout = (LinearLayout) findViewById(R.id.llReport);
		recordTitleLayout = (LinearLayout) findViewById(R.id.llRecordtitle);

		listView = (InsideListview) findViewById(R.id.mListView);
		adapter = new KeyValueNameNoLineAdapter(this,
				new ArrayList<KeyValueNameInfo>());

		listView.setAdapter(adapter);

		lengthWatcher = new CharLimitWatcher(100, opinionEditText, tipsView);

		opinionEditText.addTextChangedListener(lengthWatcher);

		// The details request and the detail request below are posted back to back, so their
		// responses may arrive in either order.
		requestApprovalDetails();

		// Only "G_001" takes the big-funds path and hides the record title; any other wincode,
		// including the empty default, takes the reception path.
		if ("G_001".equals(winCode)) {
			requestBigFundsDetail();

			recordTitleLayout.setVisibility(View.GONE);
			attachLayout.setOnClickListener(this);
		} else {
			requestReceptionDetail();

			recordTitleLayout.setVisibility(View.VISIBLE);
			attachLayout.setOnClickListener(this);
		}
	}

	/**
	 * Builds a one-row list keyed "process_name" and binds a new adapter, so each call replaces
	 * the row shown before.
	 */
	private void showProcessName(String value) {
		infoListView = (InsideListview) findViewById(R.id.lvInfo);

		List<ApprovalDRSVo> list = new ArrayList<ApprovalDRSVo>();
		ApprovalDRSVo infoVo = new ApprovalDRSVo();
		infoVo.setKey("process_name");
		infoVo.setValue(value);
		list.add(infoVo);
		infoAdapter = new ApprovalDRSAdapter(this, list);
		infoListView.setAdapter(infoAdapter);
	}

	/**
	 * The request carries action and module at the top level and the parameters under "paras":
	 * base params plus fid and wincode.
	 */
	private void requestApprovalDetails() {
		JSONObject params = new JSONObject();
		params.put("action", "mobileApproveService");
		params.put("module", "approvalDetails");

		JSONObject p = CommonUtils.buildBaseParams(this);
		p.put("fid", fId);
		p.put("wincode", winCode);

		params.put("paras", p);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new LsOperationLoadCallback(this));
	}

	/**
	 * Same request shape as the details request, but keyed by cfid.
	 */
	private void requestBigFundsDetail() {
		JSONObject params = new JSONObject();
		params.put("action", "fundSupervision");
		params.put("module", "getBigFundsDetailInfo");
		JSONObject p = CommonUtils.buildBaseParams(this);
		p.put("cfid", cfId);
		params.put("paras", p);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new LsOperationUpdateCallback(this));
	}

	private void requestReceptionDetail() {

		JSONObject params = new JSONObject();
		params.put("action", "fundSupervision");
		params.put("module", "getReceptionApproveDetail");
		JSONObject p = CommonUtils.buildBaseParams(this);
		p.put("cfid", cfId);
		params.put("paras", p);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new LsOperationDeleteCallback(this));
	}

	/**
	 * option is 1 for approve and 2 for reject, as passed from onClick; the opinion text is
	 * Base64-encoded before sending.
	 */
	private void submitApproval(int option) {
		JSONObject params = new JSONObject();
		params.put("action", "mobileApproveService");
		params.put("module", "approval");

		JSONObject p = CommonUtils.buildBaseParams(this);

		p.put("fid", fId);
		p.put("wincode", winCode);
		p.put("handleOption", Base64Codec.encode(opinionEditText.getText().toString()));
		p.put("handleResult", option);
		params.put("paras", p);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new LsOperationJsonCallback(this));
	}

	/**
	 * 提交办理返回功能
	 *
	 * @param jsonObject
	 */
	public void onApproveResponse(JSONObject jsonObject) {

		// Closes the submission dialog first, so both the success and the failure branch leave it
		// dismissed.
		adjustNavHeight();

		String state = jsonObject.getString("state");
		int code = jsonObject.getInt("code");

		// Success needs both state "success" and code 200; if either differs, the server's message
		// is shown as a failure.
		if (state.equals("success") && code == 200) {

			JSONObject resultObject = jsonObject.getJSONObject("result");
			JSONObject datalistObject = resultObject.getJSONObject("datalist");

			String info = datalistObject.getString("info");
			DialogHelper.showMessageDialogWithListener(
					ApprovalLsOperationActivity.this, info, "提交成功",
					new LsOperationConfirmListener(this));

		} else {
			String message = jsonObject.getString("message");
			DialogHelper.showMessageDialog(ApprovalLsOperationActivity.this,
					message, "提交失败");
		}
	}

	/**
	 * 显示详情
	 *
	 * @param result
	 */
	public void onApprovalDetailLoaded(String result) {
		// Any exception while parsing or walking the result chain shows a load-failure dialog
		// instead of filling views.
		try {
			Gson gson = new Gson();
			approvalOperationVo = gson.fromJson(result,
					ApprovalOperationVo.class);
			approvalResultVo = approvalOperationVo.getResult();
			dataListVo = approvalResultVo.getDatalist();
			// state is set before the list is read, so an empty sdlist still enables submission
			// when state is "initiated".
			state = dataListVo.getState();
			List<ApprovalDRSVo> list = dataListVo.getSdlist();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ApprovalDRSVo infoVo = list.get(i);
					// Only taskName and process_name entries are used; entries with any other key
					// are ignored.
					if (infoVo.getKey().equals("taskName")) {
						StringUtils.setText(sourceView, infoVo.getValue());
					} else if (infoVo.getKey().equals("process_name")) {
						showProcessName(infoVo.getValue());
					}
				}
			}
		} catch (Exception e) {
			DialogHelper.showMessageDialog(ApprovalLsOperationActivity.this,
					"获取审批详情失败", "加载失败");
		}
	}

	/**
	 * 显示信息
	 * 
	 * @param result
	 */
	public void onBigFundsLoaded(String result) {
		try {
			Gson gson = new Gson();
			bigFundsVo = gson.fromJson(result, BigFundsVo.class);
			// Rows are cleared only when sdlist is non-empty; an empty list leaves the earlier
			// rows in place.
			if (bigFundsVo.getResult().getDatalist().getSdlist().size() > 0) {
				List<BigFundsVo.SdlistVo> sdlist = bigFundsVo.getResult().getDatalist()
						.getSdlist();
				List<KeyValueNameInfo> rawItems = adapter.getRawItems();
				rawItems.clear();
				for (BigFundsVo.SdlistVo vo : sdlist) {
					// Matching uses the entry's name, but listed rows take their label from its
					// key; names not matched here become list rows.
					if (vo.getName().equals("applyDate")) {
						applyDateView.setText(vo.getValue());
					} else if (vo.getName().equals("applyReason")) {
						applyReasonView.setText(vo.getValue());
					} else if (vo.getName().equals("applyOrg")) {
						applyOrgView.setText(vo.getValue());
					} else if (vo.getName().equals("projName")) {
						projNameView.setText(vo.getValue());
					} else if (vo.getName().equals("taskName")) {
						sourceView.setText(vo.getValue());
					} else {
						KeyValueNameInfo keyValueName = new KeyValueNameInfo();
						keyValueName.setName(vo.getKey());
						keyValueName.setValue(vo.getValue());

						rawItems.add(keyValueName);
					}
				}

				// One notify after the whole batch redraws the list once.
				adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
		} finally {
			// Runs whether parsing succeeded or threw, so the loading dialog always closes here.
			app.dismissProgressDialog();
		}
	}

	/**
	 * 显示详情及上报记录
	 * 
	 * @param result
	 */
	public void onBigFundsReportLoaded(String result) {
		try {
			Gson gson = new Gson();
			bigFundsVo = gson.fromJson(result, BigFundsVo.class);
			if (bigFundsVo.getResult().getDatalist().getSdlist().size() > 0) {
				List<BigFundsVo.SdlistVo> sdlist = bigFundsVo.getResult().getDatalist()
						.getSdlist();
				List<KeyValueNameInfo> rawItems = adapter.getRawItems();
				rawItems.clear();
				for (BigFundsVo.SdlistVo vo : sdlist) {
					if (vo.getName().equals("applyDate")) {
						applyDateView.setText(vo.getValue());
					} else if (vo.getName().equals("applyReason")) {
						// applyReason fills both the reason view and the project name view.
						applyReasonView.setText(vo.getValue());
						projNameView.setText(vo.getValue());
					} else if (vo.getName().equals("applyOrg")) {
						applyOrgView.setText(vo.getValue());
					} else if (vo.getName().equals("dataType")) {
						// dataType is not shown in the list
					} else {
						KeyValueNameInfo keyValueName = new KeyValueNameInfo();
						keyValueName.setName(vo.getKey());
						keyValueName.setValue(vo.getValue());

						rawItems.add(keyValueName);
					}

				}

				adapter.notifyDataSetChanged();
			}

			// Each report entry inflates one row view and appends it to reportLayout below any
			// rows already there.
			if (bigFundsVo.getResult().getDatalist().getFromList().size() > 0) {
				List<BigFundsVo.FromlistVo> fList = bigFundsVo.getResult().getDatalist()
						.getFromList();

				for (BigFundsVo.FromlistVo vo : fList) {
					View view = View.inflate(this,
							R.layout.layout_approval_report, null);
					TextView statusView = (TextView) view
							.findViewById(R.id.tvStatus);
					TextView percentView = (TextView) view
							.findViewById(R.id.tvPercent);
					// This local name hides the header field of the same name and refers to the
					// row's own date view.
					TextView applyDateView = (TextView) view
							.findViewById(R.id.tvApplyDate);
					TextView amountView = (TextView) view
							.findViewById(R.id.tvAmount);

					statusView.setText(vo.getStatus());

					// Percent is hidden when empty or "0"; for example "35" shows "35%". INVISIBLE
					// keeps the row's layout space.
					if (TextUtils.isEmpty(vo.getPercent())
							|| vo.getPercent().equals("0")) {
						percentView.setVisibility(View.INVISIBLE);
					} else {
						percentView.setText(vo.getPercent() + "%");
						percentView.setVisibility(View.VISIBLE);
					}
					applyDateView.setText(vo.getApplyDate());

					// Amount is shown only when it parses above zero; for example "12.5" shows " +
					// 12.5", while "0" or "-3" stays hidden.
					if (StringUtils.isEmpty(vo.getAmount())
							|| !(Float.parseFloat(vo.getAmount()) > 0.0F)) {
						amountView.setVisibility(View.INVISIBLE);
					} else {
						amountView.setText(" + " + vo.getAmount());
						amountView.setVisibility(View.VISIBLE);
					}

					reportLayout.addView(view);
				}
			}

		} catch (Exception e) {
		} finally {
			// Closes the loading dialog on every outcome, as in the handler above.
			app.dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSure:

			// Only the "initiated" state allows submission; before the details load, state is ""
			// and the toast is shown.
			if (!state.equals("initiated")) {
				Toaster.showToastRes(this, R.string.tips_un_approval);
			} else {

				String s = opinionEditText.getText().toString();
				// An opinion is required; the dialog opened here is closed by adjustNavHeight when
				// the response arrives.
				if (s.length() > 0) {
					progressDialog = ProgressDialog
							.show(ApprovalLsOperationActivity.this, null,
									"提交中……", true, true);
					submitApproval(1);
				} else {
					Toaster.showToastRes(this, R.string.tips_handle);
				}
			}

			break;
		case R.id.tvNoSure:

			// Same checks as approve; only the result code passed to submitApproval differs.
			if (!state.equals("initiated")) {
				Toaster.showToastRes(this, R.string.tips_un_approval);
			} else {

				String s = opinionEditText.getText().toString();
				if (s.length() > 0) {
					progressDialog = ProgressDialog
							.show(ApprovalLsOperationActivity.this, null,
									"提交中……", true, true);
					submitApproval(2);
				} else {
					Toaster.showToastRes(this, R.string.tips_handle);
				}
			}

			break;
		case R.id.llAttach:

			// Opens attachments only after detail data has parsed and includes an annex; otherwise
			// the tap does nothing.
			if (bigFundsVo != null
					&& bigFundsVo.getResult().getDatalist().getAnnex() != null) {
				Intent intent = new Intent();
				intent.setClass(this, AttachmentActivity.class);
				intent.putExtra("intent_attachment", bigFundsVo.getResult()
						.getDatalist().getAnnex());
				startActivity(intent);
			}

			break;

		case R.id.tvCopyContent:

			// Copies the last opinion from the approval details into the field; the watcher then
			// trims it to 100 characters.
			if (dataListVo != null) {
				opinionEditText.setText(dataListVo.getLastcontent());
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Null-checked because the field stays null until the first submission opens a dialog.
	 */
	public void adjustNavHeight() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Hides the soft keyboard as the page closes, when a view has focus (none may have).
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Keeps the edit text at most maxLength characters long and writes "current/max" to the
	 * counter view.
	 */
	class CharLimitWatcher implements TextWatcher {

		private EditText editText;
		private TextView counterView;
		private int maxLength = 0;

		public CharLimitWatcher(int maxLength, EditText e, TextView tv) {
			this.editText = e;
			counterView = tv;
			this.maxLength = maxLength;
			// Sets the initial count, for example "0/100" for an empty field.
			counterView.setText(editText.getText().length() + "/" + maxLength);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1,
				int i2) {
			// On overflow the text is cut to its first maxLength characters; pasting 120
			// characters leaves 100 and shows "100/100". setText calls this method again, and that
			// second pass has no overflow, so it takes the else branch.
			if (editText.getText().length() > maxLength) {
				// The cursor is saved before setText moves it, then clamped to the new length; a
				// cursor at 120 becomes 100.
				int selEndIndex = Selection.getSelectionEnd(editText.getText());
				String str = editText.getText().toString();

				editText.setText(str.substring(0, maxLength));

				android.text.Editable etable = editText.getText();
				int len = etable.length();

				if (selEndIndex > len) {
					selEndIndex = etable.length();
				}

				counterView.setText(len + "/" + maxLength);
				Selection.setSelection(etable, selEndIndex);
			} else {
				counterView.setText(editText.getText().length() + "/"
						+ maxLength);
			}
		}

		/**
		 * All limiting is done in onTextChanged, so nothing is needed after the change.
		 */
		@Override
		public void afterTextChanged(Editable s) {

		}
	}

}
