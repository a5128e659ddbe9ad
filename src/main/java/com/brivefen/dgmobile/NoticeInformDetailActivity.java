/*
 * Shows the text of one notice. adjustNavHeight reads notice_id, sets the title and back button
 * and calls requestDetail, which shows a progress dialog and posts getInformDetails.
 * onDetailResult closes the dialog and sets the text only when result.datalist.content exists;
 * otherwise the view keeps its old text.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;

import org.json.me.JSONObject;

public class NoticeInformDetailActivity extends BaseActivity {
	private TextView contentView;
	/**
	 * Sent as an empty string when the intent has no notice_id extra.
	 */
	private String noticeId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice_detail);
		
		adjustNavHeight();
	}
	
	private void adjustNavHeight() {
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null && bundle.containsKey("notice_id"))noticeId=bundle.getString("notice_id");
		
		setTitleText(Integer.valueOf(R.string.detail));
		showBackButton();
		
		contentView = (TextView)findViewById(R.id.content);
		
		requestDetail();
	}
	
	private void requestDetail() {
		app.progressDialog = ProgressDialog.show(this, null, this.getString(R.string.app_geting), true, true);
		
		JSONObject post = new JSONObject();
		post.put("action", "infoList");
		post.put("module", "getInformDetails");

		JSONObject params = CommonUtils.buildBaseParams(this);

		params.put("notice_id", noticeId);
		post.put("paras", params);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, post, new NoticeInformDetailResponseCallback(this));
	}
	
	public void onDetailResult(JSONObject responseObj){
		// Closed first, so the dialog also goes away when the response carries no content.
		app.dismissProgressDialog();
	
		JSONObject result = responseObj.getJSONObject("result");
		
		if(result==null || !result.has("datalist")) return;
		JSONObject infoData = result.getJSONObject("datalist");
		if(infoData == null || !infoData.has("content"))return;
		contentView.setText(infoData.getString("content"));
	}
}
