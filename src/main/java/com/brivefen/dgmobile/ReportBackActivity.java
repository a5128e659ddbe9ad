/*
 * Lets the user send a report back with an opinion and a chosen set of items. Creation reads the
 * title, fid and report type from the intent, wires the confirm button and a 200-character limit
 * on the opinion field, then requests the selectable items. onListLoaded turns each returned entry
 * into a checkbox row. submit gathers the ids of the checked rows into one comma-separated string
 * and posts them with the opinion, and onSubmitResult finishes the screen on success. Both
 * requests share the app-wide progress dialog, which each result handler dismisses.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 文件退回  
 * 
 *
 */
public class ReportBackActivity extends BaseActivity {

	private EditText opinionEdit;
	private LinearLayout reportLayout;

	private TextView tipsView;
	private TextLimitWatcher textWatcher = null;
	/**
	 * These defaults are what the requests send when the intent lacks the matching extra.
	 */
	private String fid = "";
	private String title = "";
	private int reportType = 0;

	/**
	 * onListLoaded adds rows here and submit reads them; each row holds an id TextView and a
	 * checkbox labelled with the entry name.
	 */
	private List<LinearLayout> checkBoxRows = new ArrayList<LinearLayout>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_report_back);
		adjustNavHeight();
	}

	@Override
	public void finish() {
		super.finish();
		
		// The soft keyboard is hidden for whichever view has focus; with no focused view nothing
		// is hidden.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null)
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	private void adjustNavHeight() {

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("title"))
				title = bundle.getString("title");
			if (bundle.containsKey("fid"))
				fid = bundle.getString("fid");
			if (bundle.containsKey("report_type"))
				reportType = bundle.getInt("report_type");
		}
		
		this.showBackButton();
		this.setTitleText(title);
		this.setRightText(R.string.app_ok, new ReportBackClickListener(this));
		
		reportLayout  = (LinearLayout) this.findViewById(R.id.reportLinear);
		opinionEdit = (EditText) findViewById(R.id.etOpinion);
		tipsView = (TextView)findViewById(R.id.tvTips);
		// The opinion is capped at 200 characters, and tipsView shows the count as, for example,
		// "37/200".
		textWatcher = new TextLimitWatcher(200, opinionEdit, tipsView);
		opinionEdit.addTextChangedListener(textWatcher);
		
		this.loadList();
	}
	//加载列表
	private void loadList() {
		
		// The app keeps a single shared progress dialog, so any one still showing is dismissed
		// before a new one replaces it.
		if (app.progressDialog != null
				&& app.progressDialog.isShowing())
			app.dismissProgressDialog();
		
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait),
				true, true);
		
		JSONObject params = new JSONObject();
		params.put("action", (Object)"mobileStatisticalFormService");
		params.put("module", (Object)"sendBack");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("fid", (Object)fid);
		// report_type goes out as an int, while fid goes out as a string.
		paras.put("report_type", reportType);
		params.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new ReportBackCallback(this));
	}

	/**
	 * 提交
	 */
	final void submit() {
		// An empty opinion only shows a toast, and no request is sent.
		if (TextUtils.isEmpty(opinionEdit.getText().toString())) {
			Toaster.showToast(this, "请输入退回意见");
		}else {
			
			if (app.progressDialog != null
					&& app.progressDialog.isShowing())
				app.dismissProgressDialog();
			
			app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait),
					true, true);
			
			JSONObject params = new JSONObject();
			params.put("action", (Object)"mobileStatisticalFormService");
			params.put("module", (Object)"backAction");
			
			JSONObject paras = CommonUtils.buildBaseParams(this);
			
			String ids ="";
			// Ids of checked rows are joined in row order. For example, rows with ids 3 and 5
			// checked give "3,5", and no checked rows give an empty string.
			for (LinearLayout layout : checkBoxRows) {
				CheckBox chkbox  = (CheckBox) layout.findViewById(R.id.cbTitle);
				if (chkbox.isChecked()) {
					String id =((TextView)layout.findViewById(R.id.tvID)).getText().toString().trim();
					if (!StringUtils.isEmpty(ids)) {
						ids += "," + id;
					}else {
						ids = id;
					}
				}
			}
			
			paras.put("optContent", (Object)opinionEdit.getText().toString().trim());
			paras.put("report_type", reportType);
			// The same fid used to load the list is sent as approveId.
			paras.put("approveId", (Object)fid);
			paras.put("locks", (Object)ids);
			
			params.put("paras", paras);
			
			HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
					new ReportBackDetailCallback(this));
		}
	}			
		

	/**
	 * 列表加载结束
	 */
	public void onListLoaded(JSONObject jsonObject) {

		
		// For each datalist entry, fid goes into the row's id view and name becomes the checkbox
		// label.
		JSONArray list = jsonObject.optJSONObject("result").optJSONArray("datalist");
		for (int i=0;i<list.length();i++) {
			LinearLayout layout = (LinearLayout)View.inflate(this, R.layout.layout_report_checkbox, null);
			TextView idView =(TextView)layout.findViewById(R.id.tvID);
			CheckBox checkBox = (CheckBox) layout.findViewById(R.id.cbTitle);
			idView.setText(list.getJSONObject(i).optString("fid"));
			checkBox.setText(list.getJSONObject(i).optString("name"));
			checkBoxRows.add(layout);
			reportLayout.addView(layout);
		}
		
		if (app.progressDialog != null
				&& app.progressDialog.isShowing())
			app.dismissProgressDialog();
	}
	
	/**
	 * 提交结束
	 */
	public void onSubmitResult(JSONObject jsonObject) {
		
		// Only codes 101 and 200 get a reaction. 101 shows the server's message and keeps the
		// screen open. 200 shows success, sets RESULT_OK for the caller and finishes. Any other
		// code only dismisses the dialog.
		int  returnCode = jsonObject.optInt("code");
		if (app.progressDialog != null
				&& app.progressDialog.isShowing())
			app.dismissProgressDialog();
		
		if(returnCode == 101){
			Toaster.showToast(this,jsonObject.optString("message"));
		}
		else if(returnCode==200){
			Toaster.showToastRes(this, R.string.tips_do_success);
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * 定义文本长度限制管理器并实现TextWatcher接口
	 *
	 */
	class TextLimitWatcher implements TextWatcher  
	{  
		private EditText editText;
		private int maxLength = 0;
		private TextView counterView;
		
		/**
		 * max is the character cap, and counter is the TextView that shows "length/max".
		 */
		public TextLimitWatcher(int max, EditText et, TextView counter)
		{
			editText = et;
			counterView = counter;
			maxLength = max;
		}
		@Override  
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{  
			Editable editable = editText.getText();  
			int len = editable.length();  

			// Text longer than maxLength is cut to its first maxLength characters; pasting 250
			// characters with a cap of 200 keeps 200. setText fires this watcher again, but that
			// pass sees a length within the cap and only updates the counter.
			if(len > maxLength)  
			{  
				int selEndIndex = Selection.getSelectionEnd(editable);  
				String str = editable.toString();
				String newStr = str.substring(0,maxLength);  
				editText.setText(newStr);  
				// setText replaces the Editable, so it is fetched again before the cursor is
				// placed.
				editable = editText.getText();  

				int newLen = editable.length();  
				// The old cursor end is clamped to the new length so setSelection never gets an
				// index past the text.
				if(selEndIndex > newLen)  
				{  
					selEndIndex = editable.length();  
				}  

				counterView.setText(newLen+"/"+maxLength);
				//设置新光标所在的位置  
				Selection.setSelection(editable, selEndIndex);  

			}else
				counterView.setText(len+"/"+maxLength);
		}  

		/**
		 * Required by TextWatcher; nothing needs doing before or after a change.
		 */
		@Override  
		public void beforeTextChanged(CharSequence s, int start, int count,  
				int after) 
		{  
		}  

		@Override  
		public void afterTextChanged(Editable s) 
		{  
		}  
	}  

}
