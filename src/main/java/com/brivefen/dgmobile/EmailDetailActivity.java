/*
 * Shows one internal email. onCreate reads email_id and state from the intent, shows the shared
 * wait dialog and posts a getEmailDetails request whose callback passes the JSON to
 * onDetailLoaded. That method fills the header and body, marks a received email read, and adds a
 * placeholder thumbnail per attachment before a pooled loader runs over them. Deletion goes
 * through requestDelay and onDeleteResult. Replying or forwarding opens the write screen with
 * request code 1009, and any state it returns is passed up as this screen's own result.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件内容
 */
public class EmailDetailActivity extends BaseActivity {
    
	/* 标题 */
	private TextView titleView;
	/* 日期 */
	private TextView dateView;
	/* 发件人名字 */
	private TextView nameView;
	/* 标记为已读 */
	private TextView readStateView;
	/* 邮件内容 */
	private TextView contentView;
	/* 附件布局 */
	LinearLayout annexLayout;
	/* 底部操作布局 */
	private LinearLayout bottomLayout;
	/* 进度对话框 */
	ProgressDialog progressDialog;
	/* 邮件id */
	String emailId = "";
	/* 邮件状态 */
	int state = 1;
	/* 发件人名字 */
	private String sendManName = "";
	/* 抄送人名字 */
	private String getManCopyName = "";
	/* 界面状态标志（2：已关闭） */
	int destroyFlag = 0;
	/* 附件 */
	List<AnnexItem> annexItems = new ArrayList<AnnexItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_emaildetail);
		showBackButton();
		this.setTitleText(Integer.valueOf(R.string.inside_email_detail));
		readExtras();
		bindViews();

		// The dialog is stored on the application, so onDetailLoaded can close it through
		// dismissWaitDialog on any path. It is cancelable, so the user can back out of it.
		app.waitDialog = ProgressDialog.show(EmailDetailActivity.this, null, EmailDetailActivity.this.getString(R.string.app_geting), true, true);
        requestDetail();
	}

    /**
     * 获取传递过来的数据
     */
	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("email_id")){
				emailId = bundle.getString("email_id");
			}
			if(bundle.containsKey("state")){
				// Defaults to 1 when absent. 1 marks an email opened from the received list, the
				// only case that sends a read mark.
				state = bundle.getInt("state", 1);
			}
		}
	}

	/**
	 * 绑定控件
	 */
	private void bindViews(){
		titleView = (TextView) this.findViewById(R.id.tv_title);
		dateView = (TextView) this.findViewById(R.id.tv_date);
		nameView = (TextView) this.findViewById(R.id.tv_name);
		readStateView = (TextView) this.findViewById(R.id.tv_readstate);
		readStateView.setOnClickListener(new EmailDetailAnnexClickListener(this));
		contentView = (TextView) this.findViewById(R.id.tv_content);
		annexLayout = (LinearLayout) this.findViewById(R.id.MyLinearLayout);
		bottomLayout= (LinearLayout) this.findViewById(R.id.bottom_linear);
		bottomLayout.setOnClickListener(new EmailDetailMoreClickListener(this));
	}

	/**
	 * 转到邮件编辑页面
	 * @param state
     */
	void openWriteActivity(int state){
		// The sender and copy names come from the loaded detail and stay empty if the detail reply
		// has not arrived yet. The title is read back from the on-screen view.
		Intent intent = new Intent();
		intent.setClass(EmailDetailActivity.this, EmailWriteActivity.class);
		intent.putExtra("WriteState", state);
		intent.putExtra("get_man_name", sendManName);
		intent.putExtra("get_copy_man_name", getManCopyName);
		intent.putExtra("emial_id", emailId);
		intent.putExtra("title", titleView.getText().toString());
		startActivityForResult(intent, 1009);
	}

    /**
     * 发送网络请求获取邮件内容
     */
	private void requestDetail(){
		org.json.me.JSONObject requestData = new org.json.me.JSONObject();
		requestData.put("action", "mobileEmail");
		requestData.put("module", "getEmailDetails");
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(EmailDetailActivity.this);
		paras.put("email_id", emailId);
		requestData.put("paras", paras);
		HttpRequestHelper.post(EmailDetailActivity.this, AppConfig.rmisAppRsaUrl, requestData, new EmailDetailHttpCallback(this));
	}

    /**
     * 加载邮件内容完成，更新UI
     * @param response
     */
	public void onDetailLoaded(org.json.me.JSONObject response) {
		// Any exception while reading the reply stops the update where it happened and leaves
		// later views unfilled. The finally block still dismisses the wait dialog.
		try{
			if(!response.isNull("result")){
				org.json.me.JSONObject jsonObj = response.optJSONObject("result");
				if(!jsonObj.isNull("datalist")){
					org.json.me.JSONObject dataObj = jsonObj.optJSONObject("datalist");	
					titleView.setText(dataObj.optString("title"));
					dateView.setText(dataObj.optString("email_date"));
					nameView.setText(dataObj.optString("send_man_name"));
					contentView.setText(dataObj.optString("content"));
					sendManName = dataObj.optString("send_man_name");
					getManCopyName = dataObj.optString("get_man_name_copy");
					
					// Only received emails (state 1, as passed by
					// EmailListActivity.openEmailDetail) send the read mark, and only after the
					// detail has loaded.
					if(this.state == 1){
						this.markAsRead();
					}
					org.json.me.JSONArray annexItems = dataObj.optJSONArray("annex_data");
					// With an empty array, no views are added and no loader thread starts.
					if(annexItems.length()>0){
						this.addAnnexViews(annexItems);
					}
				}				
				
			}
		}catch(Exception ex){
			return;
		}finally{
			app.dismissWaitDialog();
		}
	}

    //标记为已读
	private void markAsRead(){
		org.json.me.JSONObject requestData = new org.json.me.JSONObject();
		requestData.put("action", "mobileEmail");
		requestData.put("module", "emailDetailRead");
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(EmailDetailActivity.this);
		paras.put("email_id", emailId);
		// The read mark is tied to the logged-in user's uid, sent as get_man.
		paras.put("get_man", app.currentUser.getUid());
		requestData.put("paras", paras);
		HttpRequestHelper.post(EmailDetailActivity.this, AppConfig.rmisAppRsaUrl, requestData, new EmailDetailEmptyCallback(this));
	}
	
    /**
     * 删除邮件
     */
	final void requestDelay(){
    	org.json.me.JSONObject requestData = new org.json.me.JSONObject();
		requestData.put("action", "mobileEmail");
		requestData.put("module", "emailDelay");
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("email_id", emailId);
		// state tells the server which copy to delete, using the 1 (received) and 2 (sent) codes
		// the list screen also uses.
		paras.put("state", state);
		requestData.put("paras", paras);
		HttpRequestHelper.post(EmailDetailActivity.this, AppConfig.rmisAppRsaUrl, requestData, new EmailDetailDataCallback(this));
	}

    /**
     * 删除邮件信息完成，更新UI
     * @param response
     */
	public void onDeleteResult(org.json.me.JSONObject response){
		// Closes this activity's progressDialog field, if set, before reporting the outcome.
		adjustNavHeight();
		String state = response.getString("state");
		int code = response.getInt("code");
		// Success needs both state "success" and code 200; anything else shows the server message
		// under the delete-failed title. On success the message defaults to empty, and the
		// dialog's listener closes the screen.
		if(state.equals("success") && code == 200){	
			String message = "";
			if(response.has("message")){
				message = response.getString("message");
			}
			DialogHelper.showMessageDialogWithListener(this, message, this.getString(R.string.inside_email_deletesuccess), new EmailDetailFinishListener(this));
		}else{
			DialogHelper.showMessageDialog(this, response.getString("message"), this.getString(R.string.inside_email_deletefail));
		}
	}

	public void adjustNavHeight() {
		if(progressDialog != null){
			progressDialog.dismiss();
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The write screen's state is forwarded unchanged so EmailListActivity, which started this
		// screen with request code 1008, can refresh the matching list. A result without state
		// leaves this screen open.
		if(resultCode == RESULT_OK && requestCode == 1009){
			Bundle bundle = data.getExtras();
			if(bundle != null && bundle.containsKey("state")){
				int newstate = bundle.getInt("state");
				Intent intent = new Intent();
				intent.putExtra("state", newstate);
				this.setResult(RESULT_OK, intent);
				this.finish();
			}	
		}
	}
    
	/**
	 * 附件结构对象
	 */
	class AnnexItem{
		/**
		 * 下标 
		 */
		int index = 0;
		/**
		 * 缩略图
		 */
		Bitmap thumbnail = null;

		private AnnexItem() {}
	}
	
    /**
     * 添加附件图片控件
     * @param annexItems
     */
    private void addAnnexViews(org.json.me.JSONArray annexItems){
        
        for (int i = 0; i < annexItems.length(); i++) {
        	View itemView = View.inflate(this, R.layout.grid_pic_item, null);
        	// The tag is the attachment's position, the same value as AnnexItem.index, so the
        	// click listener can tell which thumbnail was tapped.
        	itemView.setTag(i);
        	itemView.setOnClickListener(new EmailDetailImageClickListener(this));
        	ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        	// A placeholder image shows until the background loader runs. The delete badge from
        	// the shared grid item layout is hidden, so attachments cannot be removed here.
        	imageView.setImageResource(R.drawable.home_list_image);
        	ImageView deleteView = (ImageView) itemView.findViewById(R.id.deleteimage);
        	deleteView.setVisibility(View.GONE);
        	annexLayout.addView(itemView);	
        	
        	AnnexItem item = new AnnexItem();
        	item.index = i;
        	this.annexItems.add(item);
		}
        // The flag is cleared before the loader starts. onDestroy and finish set it to 2, the
        // closed value named in its field comment.
        this.destroyFlag = 0;
		ThreadPools.getCachedPool().execute(new EmailDetailAnnexLoader(this, annexItems));
        
    }

	/*生命周期函数*/
	@Override
	protected void onDestroy() {
		this.destroyFlag = 2;
		super.onDestroy();
	}

    @Override
    public void finish() {
        // Setting the flag here as well marks the screen closed as soon as it starts finishing,
        // before onDestroy runs.
        this.destroyFlag = 2;
        super.finish();
    }
}
