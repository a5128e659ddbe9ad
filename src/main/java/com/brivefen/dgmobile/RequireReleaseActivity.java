/*
 * Android form screen that collects the fields of a requirement record and sends them to the
 * server, either as a new record or as an update of an existing one. buildFormRows turns the
 * parallel key and label arrays into inflated rows, each backed by a KeyValueNameInfo. Typed
 * values reach those models through LengthWatcher, and picker rows receive theirs through
 * onActivityResult. On start the screen requests a verification code and, when the intent's state
 * is 1, loads the record by fid and fills the rows. submitRequireInfo validates the rows, shows
 * progress through ReleaseHandler, and posts either an add or an update request whose reply goes
 * to onSubmitResult.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.Toaster;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RequireReleaseActivity extends BaseActivity  {

	/**
	 * Holds the fid of the town picked last; it is only written, in onActivityResult.
	 */
	String townFid = "";
	/**
	 * fieldInfos and rowLayouts are parallel lists: index i in both, and the EditText tag i, refer
	 * to the same form row, and every lookup by index relies on this.
	 */
	private List<KeyValueNameInfo> fieldInfos = new ArrayList<>();
	private List<LinearLayout> rowLayouts = new ArrayList<>();
	/**
	 * The order of the keys fixes the row order, and fieldLabelIds must match it position by
	 * position.
	 */
	private String[] fieldKeys = { "title", "renter", "tel", "address", "qq",
			"email", "number", "unit", "resType", "years",
			"price", "purpose", "town", "village", "remark",
			"valicode" };
	/**
	 * One label string id per key at the same index; an entry of -1 would leave the field's name
	 * unset.
	 */
	private Integer[] fieldLabelIds = new Integer[] { R.string.titles,
			R.string.require_renter, R.string.require_tel,
			R.string.require_address, R.string.require_qq,
			R.string.require_email, R.string.require_number,
			R.string.require_unit, R.string.require_restype,
			R.string.require_years, R.string.require_price,
			R.string.require_purpose, R.string.require_town,
			R.string.require_villageorgid, R.string.require_remark,
			R.string.require_valicode };
	private LinearLayout formContainer;
	private TextView submitButton;

	/**
	 * Created at the end of onCreate; submitRequireInfo sends it message 0 to show the applying
	 * progress dialog.
	 */
	private ReleaseHandler messageHandler;
	/**
	 * Stays -1 for a new record; the intent value 1 means editing the record requireFid, which
	 * triggers loading in onCreate and the update module on submit.
	 */
	private int requestState = -1;

	private String requireFid;
	/**
	 * Org codes chosen in the pickers, sent as villageOrgid and townOrgid; choosing a new town
	 * clears villageOrgCode.
	 */
	private String villageOrgCode = "";
	private String townOrgCode = "";
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_require_release);
		// Must run before the requestState check below, because it copies the intent extras into
		// requestState and requireFid.
		adjustNavHeight();
		guideHelper.setEnabled(false);
		showBackButton();

		setTitleText(getString(R.string.require_release_title));

		buildFormRows();

		// The warning appears once: the flag is cleared right after the dialog is shown, so later
		// openings skip it.
		if (com.brivefen.dgmobile.prefs.RequireFlagStore.isRequireFlag(this))
		{
			com.brivefen.dgmobile.util.AlertViewFactory.showConfirm(this, "注意",
					"发布时输入的内容包含错别字和敏感字眼可能存在审核不通过", "确认", new RequireReleaseAlertListener(this));
			com.brivefen.dgmobile.prefs.RequireFlagStore.setRequireFlag(this, false);
		}

		// A code is fetched on every opening and again after each failed submission.
		requestVerificationCode();

		// Edit mode shows a cancelable progress dialog, which fillFormFields dismisses in its
		// finally block.
		if (requestState == 1) {
			app.progressDialog = ProgressDialog.show(this, null,
					getString(R.string.app_geting), true, true);

			loadRequireInfo();
		}
		this.submitButton = ((TextView) findViewById(R.id.btnRelease));
		submitButton.setOnClickListener(new RequireReleaseSaveClickListener(
				this));

		messageHandler = new ReleaseHandler(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Hides the soft keyboard through the window token of the view that still has focus, if
		// any.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}
	}

	/**
	 * Copies the optional "state" and "fid" extras; when a key is absent, requestState stays -1
	 * and requireFid stays null.
	 */
	private void adjustNavHeight() {
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("state"))
				requestState = bundle.getInt("state");
			if (bundle.containsKey("fid"))
				requireFid = bundle.getString("fid");

		}
	}

	// Sets the maximum input length of a field according to its key.
	private void applyLengthLimit(KeyValueNameInfo field) {
		// LengthWatcher enforces these limits; for example "remark" gets 1000, while "tel",
		// "valicode" and any other unlisted key fall through to 40.
		String key = field.getKey();
		if ((key.equals("title")) || (key.equals("renter"))
				|| (key.equals("town")) || (key.equals("village"))
				|| (key.equals("years")) || (key.equals("resType"))) {
			field.setRemint(50);
		} else if ((key.equals("code")) || (key.equals("ip"))
				|| (key.equals("townOrgId")) || (key.equals("villageOrgId"))) {
			field.setRemint(15);
		} else if (key.equals("qq")) {
			field.setRemint(30);
		} else if (key.equals("unit")) {
			field.setRemint(10);
		} else if ((key.equals("address")) || (key.equals("email"))
				|| (key.equals("purpose")) || (key.equals("price"))) {
			field.setRemint(100);
		} else if (key.equals("remark")) {
			field.setRemint(1000);
		} else if (key.equals("number")) {
			field.setRemint(25);
		} else {
			field.setRemint(40);
		}
	}

	private void buildFormRows() {
		formContainer = ((LinearLayout) findViewById(R.id.llRelease));
		// Each key becomes one row, so the form has as many rows as fieldKeys has entries.
		for (int i = 0; i < fieldKeys.length; i++) {
			LinearLayout row = (LinearLayout) View.inflate(this,
					R.layout.layout_requirerelease_linear, null);

			KeyValueNameInfo field = new KeyValueNameInfo();
			field.setKey(fieldKeys[i]);
			applyLengthLimit(field);
			// The bounds check keeps a key without a matching label id from throwing; such a row
			// just has no name.
			if ((i < fieldLabelIds.length) && (fieldLabelIds[i].intValue() != -1)) {
				field.setName(getString(fieldLabelIds[i].intValue()));
			}
			((TextView) row.findViewById(R.id.tvName)).setText(field.getName());

			EditText valInput = (EditText) row.findViewById(R.id.etValue);
			// 1 is plain text, 3 phone, 2 number, 2|8192 a number with a decimal point, and 1|32 text
			// with the email-address variation.
			valInput.setInputType(1);
			// The tag stores the row index so LengthWatcher can find the matching model in
			// fieldInfos.
			valInput.setTag(Integer.valueOf(i));
			valInput.addTextChangedListener(new LengthWatcher(valInput));

			valInput.setHint(getString(R.string.app_input) + field.getName());

			TextView valText = (TextView) row.findViewById(R.id.TextValue);
			LinearLayout codeCol = (LinearLayout) row.findViewById(R.id.llCheck);

			ImageView arrow = (ImageView) row.findViewById(R.id.list_enter);
			// Input type and hint are overridden per key; required rows get the extra "needs
			// input" hint suffix.
			if (field.getKey().equals("qq")) {
				valInput.setInputType(3);
			} else if (field.getKey().equals("tel"))	{
				valInput.setInputType(3);
				valInput.setHint(getString(R.string.app_input)
						+ field.getName()
						+ getString(R.string.require_needinput));
			}  else if (field.getKey().equals("number")||field.getKey().equals("years")) {
				valInput.setInputType(2|8192);
				valInput.setHint(getString(R.string.app_input)
						+ field.getName()
						+ getString(R.string.require_needinput));
			} else if (field.getKey().equals("price")) {
				valInput.setInputType(2|8192);
			} else	if (field.getKey().equals("email")) {
				valInput.setInputType(1|32);
			} else if (field.getKey().equals("title")
					|| field.getKey().equals("renter")
					|| field.getKey().equals("address")
					|| field.getKey().equals("purpose")) {
				valInput.setHint(getString(R.string.app_input)
						+ field.getName() + getString(R.string.require_needinput));
			} else if (field.getKey().equals("valicode")) {
				valInput.setInputType(2);
				valInput.setHint(getString(R.string.app_input)
						+ field.getName() + getString(R.string.require_needinput));
				// Visibility 0 is View.VISIBLE: the valicode row shows its code column, and
				// tapping that column triggers a listener.
				codeCol.setVisibility(0);

				codeCol.setOnClickListener(new RequireReleaseBackClickListener(this));
			} else if (field.getKey().equals("unit")) {
				// Picker rows hide the EditText (8 is View.GONE) and show a TextView with an
				// arrow, so their values come only from the row click and onActivityResult.
				arrow.setVisibility(0);
				valInput.setVisibility(8);
				valText.setVisibility(0);
				// The default is stored in both the model and the label, so it is submitted even
				// if the user never opens the picker.
				field.setValue("亩");
				valText.setText("亩");
				row.setOnClickListener(new RequireReleaseUnitClickListener(this));
			} else if (field.getKey().equals("resType")) {
				arrow.setVisibility(0);
				valInput.setVisibility(8);
				valText.setVisibility(0);
				field.setValue("耕地");
				valText.setText("耕地");
				row.setOnClickListener(new RequireReleaseTypeClickListener(this));
			} else if (field.getKey().equals("town")) {
				arrow.setVisibility(0);
				valInput.setVisibility(8);
				valText.setVisibility(0);

				row.setOnClickListener(new RequireReleaseOptionClickListener(this));
			} else if (field.getKey().equals("village")) {
				arrow.setVisibility(0);
				valInput.setVisibility(8);
				valText.setVisibility(0);

				row.setOnClickListener(new RequireReleaseTownClickListener(this));
			}
			// The model records its own row index, and the row carries the model as its tag.
			field.setIndex(i);
			row.setTag(field);
			formContainer.addView(row);
			rowLayouts.add(row);
			fieldInfos.add(field);
		}						
	}

	final void requestVerificationCode() {
		// Asks the verification-code service to send a code; the JSON reply is handed to the
		// callback object.
		org.json.me.JSONObject paramJSONObject1 = new org.json.me.JSONObject();
		paramJSONObject1.put("action", "verificationCodeService");
		paramJSONObject1.put("module", "sendCode");
		paramJSONObject1.put("paras", CommonUtils.buildBaseParams(this));
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl,
				paramJSONObject1, new RequireReleaseListCallback(this));
	}

	/**
	 * Reads result.datalist.code and writes it into the CheckText of the valicode row; if any
	 * level is missing or null, the text is left unchanged.
	 */
	public void onVerificationCodeResult(org.json.me.JSONObject paramJSONObject) {
		if (paramJSONObject.has("result")) {
			if (!paramJSONObject.isNull("result")) {
				org.json.me.JSONObject localObject1 = paramJSONObject.getJSONObject("result");
				if (localObject1 != null) {
					org.json.me.JSONObject v = localObject1
							.optJSONObject("datalist");
					if (v != null) {
						if (v.has("code")) {
							for (int i = 0; i < fieldInfos.size(); i++) {
								if (fieldInfos.get(i).getKey().equals("valicode")) {
									((TextView) rowLayouts.get(i)
											.findViewById(R.id.CheckText)).setText(v.getString("code"));
									break;
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Builds the request envelope: module updateRequireInfo with fid in edit mode, otherwise
	 * addRequireInfo.
	 */
	final void submitRequireInfo() {

		org.json.me.JSONObject params = new org.json.me.JSONObject();
		if (requestState == 1) {
			params.put("action", "requireInfoService");
			params.put("module", "updateRequireInfo");
		} else {
			params.put("action", "requireInfoService");
			params.put("module", "addRequireInfo");
		}
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(this);
		if (requestState == 1) {
			paras.put("fid", requireFid);
		}
		KeyValueNameInfo field = null;
		try {

			// Fields are checked in row order; the first failing field shows a toast and returns
			// before anything is sent, so no progress dialog appears.
			for (int i = 0; i < fieldInfos.size(); i++) {
				field = fieldInfos.get(i);
				// Required rows are title, renter, tel, address, number, years, purpose and
				// valicode; the other eight may be empty.
				if ((!field.getKey().equals("unit")) && (!field.getKey().equals("resType"))
						&& (!field.getKey().equals("town")) && (!field.getKey().equals("village"))
						&& (!field.getKey().equals("qq")) && (!field.getKey().equals("email"))
						&& (!field.getKey().equals("price")) && (!field.getKey().equals("remark"))
						&& (TextUtils.isEmpty(field.getValue()))) {
					Toaster.showToast(this,
							getString(R.string.app_input) + field.getName());
					return;
				}
				if ((!TextUtils.isEmpty(field.getValue()))
						&& (field.getKey().equals("years"))
						&& (Float.parseFloat(field.getValue()) >= 10000.0F)) {
					Toaster.showToast(this, field.getName() + "不得超过10000");
					return;
				}
				if ((!TextUtils.isEmpty(field.getValue()))
						&& (field.getKey().equals("number"))
						&& (Float.parseFloat(field.getValue()) >= 1.0E10D)) {					
					Toaster.showToast(this, field.getName() + "不得超过10000000000");
					return;
				}
				if ((!TextUtils.isEmpty(field.getValue()))
						&& (field.getKey().equals("price"))
						&& (Float.parseFloat(field.getValue()) >= 1.0E10D)) {
					Toaster.showToast(this, field.getName() + "不得超过10000000000");
					return;
				}
				// A non-empty tel must match at least one of the two phone patterns from
				// resources.
				if ((!TextUtils.isEmpty(fieldInfos.get(i).getValue()))&& (fieldInfos.get(i).getKey().equals("tel"))&&
						(!CommonUtils.matchesPattern(getString(R.string.regular_phone1), fieldInfos.get(i).getValue())
								&& (!CommonUtils.matchesPattern(getString(R.string.regular_phone3), fieldInfos.get(i).getValue())))) {					
					Toaster.showToast(this,
							String.format(getString(R.string.tips_phone_param), field.getName()));
					return;
				}
				// Empty numeric fields become "0", then are formatted with exactly two decimals
				// and a '.' separator whatever the device locale: "12.5" becomes "12.50", and "0"
				// becomes ".00" because the integer part is all optional digits.
				if ((field.getKey().equals("years"))
						|| (field.getKey().equals("price")) || (field.getKey().equals("number"))) {										
					if (com.brivefen.dgmobile.util.StringUtils.isEmpty(field.getValue())) {
						field.setValue("0");
					}					
					paras.put(field.getKey(), new DecimalFormat("####.00", DecimalFormatSymbols.getInstance(Locale.US))
							.format(Double.parseDouble(field.getValue())));
				} else {
					paras.put(field.getKey(), field.getValue());
				}
			}

		} catch (Exception localException) {
			Toaster.showToast(this, getString(R.string.app_input)
					+ (field != null ? field.getName() : ""));
			return;
		}

		// The progress dialog is shown only after every field has passed validation.
		messageHandler.sendEmptyMessage(0);

		// The org codes are added after the field loop and are empty strings if no town or village
		// was picked.
		paras.put("villageOrgid", villageOrgCode);
		paras.put("townOrgid", townOrgCode);		
		params.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new RequireReleaseDetailCallback(this));
	}

	/**
	 * The submission counts as successful only when state is "success" and code is 200; on success
	 * the dialog's listener takes over, and on failure a fresh verification code is requested.
	 */
	public void onSubmitResult(org.json.me.JSONObject paramJSONObject) {
		this.app.dismissProgressDialog();
		String state = paramJSONObject.getString("state");
		int code = paramJSONObject.getInt("code");
		if ((state.equals("success")) && (code == 200)) {
			DialogHelper.showMessageDialogWithListener(
					this,
					paramJSONObject.getString("message"), "提交成功",
					new RequireReleaseCloseListener(this));
		} else {
			DialogHelper.showMessageDialog(this,
					paramJSONObject.getString("message"), "提交失败");
			requestVerificationCode();
		}
	}

	private void loadRequireInfo() {
		// Edit mode only: fetches the record by requireFid, and the reply is expected in
		// fillFormFields.
		org.json.me.JSONObject params = new org.json.me.JSONObject();
		params.put("action", "requireInfoService");
		params.put("module", "getRequireInfoByFid");
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(this);

		paras.put("fid", requireFid);

		params.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new RequireReleaseCallback(this));
	}

	/**
	 * Each key in result.datalist is matched to the row with the same key, and unknown keys are
	 * ignored. Typed rows are filled through EditText.setText, whose watcher copies the text into
	 * the model. Picker rows have no watcher, so their model value is set directly. Any exception
	 * is swallowed, and the finally block always dismisses the dialog.
	 */
	public void fillFormFields(org.json.me.JSONObject paramJSONObject) {
		try {
			if (paramJSONObject.has("result")) {
				if (paramJSONObject.get("result") != null) {
					org.json.me.JSONObject localObject1 = paramJSONObject.getJSONObject("result");
					org.json.me.JSONObject datas = localObject1.optJSONObject("datalist");
					Iterator<String> localIterator = datas.keys();
					while (localIterator.hasNext())	{
						String key = localIterator.next();
						String val = datas.getString(key);
						for (int i = 0; i < fieldInfos.size(); i++) {
							KeyValueNameInfo field = fieldInfos
									.get(i);
							if (field.getKey().equals(key)) {
								if ((!key.equals("unit")) && (!key.equals("resType"))
										&& (!key.equals("town")) && (!key.equals("village"))) {
									((EditText) rowLayouts.get(i).findViewById(R.id.etValue)).setText(val);
								} else {
									field.setValue(val);
									((TextView) rowLayouts.get(i).findViewById(R.id.TextValue)).setText(val);
								}
								break;
							}

						}
					}

				}

			}
		}
		catch (Exception localException) {}
		finally {
			this.app.dismissProgressDialog();
		}
			
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; only request code 2345 is handled.
		if (resultCode == -1) {
			switch (requestCode) {
			case 2345:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) bundle
							.getSerializable(AppConfig.EXTRA_RESULT);

					if ((list != null) && (list.size() > 0)) {
						HashMap<String, Object> map = list
								.get(0);
						// The first entry of the result list carries the target row index, the
						// chosen name and, for town and village, a fid and an orgCode.
						int index = ((Integer) map.get("index")).intValue();
						String resultValue = map.get("name").toString();
						if (fieldInfos.size() > index) {
							KeyValueNameInfo uiModel = fieldInfos
									.get(index);
							// Picking a town clears the village row's value, label and org code,
							// so the village must be chosen again.
							if (uiModel.getKey().equals("town")) {
								for (int i = 0; i < fieldInfos.size(); i++) {
									KeyValueNameInfo tmpfield = fieldInfos
											.get(i);
									if (tmpfield.getKey()
											.equals("village")) {
										tmpfield.setValue("");
										((TextView) rowLayouts.get(i).findViewById(R.id.TextValue)).setText("");
										villageOrgCode = "";
										break;
									}
								}
								townFid = map.get("fid").toString();
								townOrgCode = map.get("orgCode").toString();
							}
							if (uiModel.getKey().equals("village"))
							{
								villageOrgCode = map.get("orgCode").toString();
							}
							// Picker rows have no watcher, so both the model and the visible label
							// are set here.
							uiModel.setValue(resultValue);
							((TextView) rowLayouts.get(index)
									.findViewById(R.id.TextValue)).setText(resultValue);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Enforces the per-field length limit from applyLengthLimit and mirrors each edit into the
	 * row's model.
	 */
	private class LengthWatcher implements TextWatcher {
		private EditText editText;
		private CharSequence previousText;
		private int selectionStart;
		private int selectionEnd;

		public LengthWatcher(EditText EditText) {
			editText = EditText;
		}

		public void afterTextChanged(Editable editable) {
			selectionStart = editText.getSelectionStart();
			selectionEnd = editText.getSelectionEnd();

			// The tag set in buildFormRows gives the row index; an index outside fieldInfos ends
			// the method without any change.
			int tag = Integer.parseInt(editText.getTag() + "");
			if ((RequireReleaseActivity.this.fieldInfos == null) || (RequireReleaseActivity.this.fieldInfos.size() <= tag))
				return;
			KeyValueNameInfo field = RequireReleaseActivity.this.fieldInfos.get(tag);
			// The model is updated before trimming; the setText below fires the watcher again,
			// which stores the trimmed text.
			field.setValue(editable.toString());
			// Over the limit: drop the character before the cursor and restore the cursor position
			if (previousText.length() > field.getRemint())
			{
				Toaster.showToast(
                                  RequireReleaseActivity.this,
                                  String.format(
                                                RequireReleaseActivity.this
                                                .getString(R.string.require_laster_str),
                                                Integer.valueOf(field.getRemint())));
				editable.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				editText.setText(editable);
				editText.setSelection(tempSelection);
			}			
		}

		public void beforeTextChanged(CharSequence charSequence, int start, int count,
				int after) {
			// Keeps the text as it was before the edit, for the length comparison in
			// afterTextChanged.
			previousText = charSequence;
		}

		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		}
	}

	/**
	 * Holds the activity only weakly, so queued messages do not keep it alive. Message 0 shows the
	 * applying progress dialog, and message 1 dismisses it.
	 */
	static class ReleaseHandler extends Handler {
		WeakReference<RequireReleaseActivity> activityRef;

		ReleaseHandler(RequireReleaseActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			RequireReleaseActivity activity = activityRef
					.get();
			if (msg.what == 0) {
				activity.app.progressDialog = ProgressDialog.show(activity, null,
						activity.getString(R.string.app_applying), true, true);
			} else if (msg.what == 1)
				activity.app.dismissProgressDialog();
		}
	}
}
