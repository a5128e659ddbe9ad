/*
 * Edits one partner's ID number and name and returns them to the partner list. adjustNavHeight
 * reads the index, number, name and id from the extras before onCreate prefills the two fields. A
 * length-limiting watcher guards each field. submit checks that both fields are filled and that
 * the number matches the ID pattern, then returns a single map and finishes. The overridden finish
 * also hides the soft keyboard.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.brivefen.dgmobile.util.Toaster;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 合作方编辑
 * 
 */
public class TanderRegisterPartnerEditActivity extends BaseActivity {

	private EditText noEdit;
	private EditText nameEdit;
	private DgRightImageButton finishButton;
	/**
	 * -1 means a new partner; the partner list appends on -1 and otherwise updates the row at this
	 * index.
	 */
	private int index = -1;
	private String cardNo = "";
	private String partnerName = "";
	/**
	 * Passed back unchanged, so an edited partner keeps its id; empty for a new one.
	 */
	private String partnerId = "";
	
	@Override
	protected void onCreate(Bundle params) {
		super.onCreate(params);
		setContentView(R.layout.activity_tanderregisterpartner_edit);
		// The extras must be read before the fields below are prefilled.
		this.adjustNavHeight();
		this.setBackIcon(R.drawable.icon_black_back);
		this.setTitleText(Integer.valueOf(R.string.tanderregister_addpartner));
		finishButton = (DgRightImageButton) findViewById(R.id.title_setupbtn);
		finishButton.setText(R.string.dialog_default_yes_btn_name);
		finishButton.setVisibility(View.VISIBLE);
		finishButton.setTextColor(getResources().getColor(R.color.black));
		finishButton.setOnClickListener(new PartnerEditSaveClickListener(this));
		
		noEdit = (EditText)findViewById(R.id.noValue);
		// The watchers are attached before the prefill, so the prefilled values also go through
		// the length check.
		noEdit.addTextChangedListener(new LengthLimitWatcher(noEdit, "证件号码", 50));
		if (!TextUtils.isEmpty(cardNo)) {
			noEdit.setText(cardNo);
		}
		nameEdit = (EditText)findViewById(R.id.nameValue);
		nameEdit.addTextChangedListener(new LengthLimitWatcher(nameEdit, "名称", 25));
		if (!TextUtils.isEmpty(partnerName)) {
			nameEdit.setText(partnerName);
			// The cursor goes after the last character, so typed text is appended to the name.
			nameEdit.setSelection(partnerName.length());
		}
	}

	private void adjustNavHeight() {
		Bundle params = getIntent().getExtras();
		if (null!=params) {
			if (params.containsKey("intent_index")) {
				index = params.getInt("intent_index");
			}
			if (params.containsKey("intent_no")) {
				cardNo = params.getString("intent_no");
			}
			if (params.containsKey("intent_name")) {
				partnerName = params.getString("intent_name");
			}
			if (params.containsKey("intent_id")) {
				partnerId = params.getString("intent_id");
			}
		}
	}

	final void submit() {
		Intent intent = new Intent();
		ArrayList<Object> objs = new ArrayList<Object>();
		// Both fields are required; an empty one shows a toast and leaves the screen open.
		if (TextUtils.isEmpty(noEdit.getText().toString()) || TextUtils.isEmpty(nameEdit.getText().toString())) {
			Toaster.showToastRes(this, R.string.tips_info);
		} else {
			// The number must match the regular_id_card pattern from resources; a mismatch also
			// keeps the screen open.
			if (!CommonUtils.matchesPattern(getString(R.string.regular_id_card), noEdit.getText().toString())) {
				Toaster.showToastRes(this, R.string.tips_id_card);
			} else {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("index", index);
				map.put("no", noEdit.getText().toString());
				map.put("name", nameEdit.getText().toString());
				map.put("id", partnerId);
				objs.add(map);
				intent.putExtra(AppConfig.EXTRA_RESULT, objs);
				// objs always holds exactly one map at this point, so the result is always
				// RESULT_OK.
				if (objs.size()>0) {
					setResult(Activity.RESULT_OK, intent);
				} else {
					setResult(Activity.RESULT_CANCELED, intent);
				}
				finish();
			}
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Hides the soft keyboard of whichever view has focus; when no view has focus, nothing is
		// hidden.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
		}
	}
	
	/**
	 * Keeps an EditText within maxLength characters: when the text grows past the limit, it
	 * removes the character before the cursor and shows a toast naming the field and the limit.
	 */
	private class LengthLimitWatcher implements TextWatcher {

		private int selectionStart;
		private int selectionEnd;
		private CharSequence previousText;
		private EditText editText;
		private int maxLength;
		private String label;
		
		public LengthLimitWatcher(EditText editText, String label, int maxLength) {
			
			this.editText = editText;
			this.maxLength = maxLength;
			this.label = label;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Relies on beforeTextChanged having stored previousText, which the TextWatcher call
			// order ensures for every edit.
			selectionStart = editText.getSelectionStart();
			selectionEnd = editText.getSelectionEnd();
			if(this.previousText.length()>this.maxLength){
				
				Toaster.showToast(TanderRegisterPartnerEditActivity.this, String.format(TanderRegisterPartnerEditActivity.this.getString(R.string.require_name_laster_str), label, maxLength));
                // Deletes from one position before the selection start up to its end. Example:
                // with the name limit of 25, typing a 26th character at the end leaves the cursor
                // at 26, so the range 25 to 26 is removed.
                s.delete(selectionStart-1, selectionEnd);
                int tempSelection = selectionStart;
                // Setting the text again runs this watcher once more on the shortened text.
                editText.setText(s);
                editText.setSelection(tempSelection);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			previousText = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	}
}
