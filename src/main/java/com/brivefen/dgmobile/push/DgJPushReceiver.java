/*
 * Handles JPush broadcasts sent when a user opens a notification. It parses the notification's
 * extra JSON and reads a numeric code plus the cid and fid strings, then starts the screen chosen
 * by that code. The intent extras set the title and display options the target activity reads.
 * Afterwards it always reports the message for deletion through reportMessageDelete, and
 * MessageDeleteCallback receives the server's reply.
 */
package com.brivefen.dgmobile.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.brivefen.dgmobile.AssetActivity;
import com.brivefen.dgmobile.ContractDetailActivity_v2;
import com.brivefen.dgmobile.ListDetailActivity;
import com.brivefen.dgmobile.OnlineTradeDetailActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.WebViewActivity;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;

public class DgJPushReceiver extends BroadcastReceiver {
	
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Only notification-opened broadcasts are handled; any other action makes the receiver do
		// nothing.
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String extra=intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
			
			org.json.me.JSONObject json = new org.json.me.JSONObject(extra);	
			// A missing or non-numeric code leaves this at 0, which matches no branch below, so no
			// screen opens but the delete report is still sent with code "0".
			int code=0;
			try{
				code=Integer.parseInt(json.optString("code"));
			}catch(Exception ex){
				
			}
			
			String cid = json.optString("cid");
			String fid=json.optString("fid");

			Intent it=new Intent();
			// NEW_TASK is needed because the activity is started from a receiver's context, not
			// from an activity.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Codes 103 and 110 share one screen; for example code 110 with cid "A" opens
			// ListDetailActivity with id "A" and the tender detail title.
			if(code==103||code==110){
				it.setClass(context, ListDetailActivity.class);
				it.putExtra("id",cid);
				it.putExtra("fid",fid);
				it.putExtra("title",context.getString(R.string.tander_detail_info));
				it.putExtra("isShowRight",false);
				it.putExtra("isShowRight1",true);
				it.putExtra("isFromWhere",2);
				it.putExtra("type", 1);
				context.startActivity(it);
			}else if(code==104){//公告
				it.setClass(context, WebViewActivity.class);
				it.putExtra("id",cid);
				it.putExtra("isShowRight",false);
				it.putExtra("isShowRight1",true);
				it.putExtra("isFromWhere",1);
				it.putExtra("title",context.getString(R.string.announcement_title));
				it.putExtra("type", 1);
				context.startActivity(it);
			}else if(code==105){
				it.setClass(context, WebViewActivity.class);
				it.putExtra("id",cid);
				it.putExtra("isShowRight",false);
				it.putExtra("isShowRight1",true);
				it.putExtra("isFromWhere",3);
				it.putExtra("type", 1);
				it.putExtra("title",context.getString(R.string.turnover_title));
				context.startActivity(it);
			}else if(code==106){
				it.setClass(context, WebViewActivity.class);
				// Unlike the other web-view codes, 106 uses type 2 and a DetailState extra instead
				// of isFromWhere.
				it.putExtra("type",2);
				it.putExtra("id",cid);
				it.putExtra("isShowRight",false);
				it.putExtra("isShowRight1",true);
				it.putExtra("title",context.getString(R.string.require_title));
				it.putExtra("DetailState", 1);
				context.startActivity(it);
			}else if(code==107){
				it.setClass(context, WebViewActivity.class);
				it.putExtra("id",cid);
				it.putExtra("isShowRight",false);
				it.putExtra("isShowRight1",true);
				it.putExtra("type", 1);
				it.putExtra("title",context.getString(R.string.governmentwork_title));
				context.startActivity(it);
			}else if(code==108){
				it.setClass(context, WebViewActivity.class);
				it.putExtra("id",cid);
				it.putExtra("isShowRight",false);
				it.putExtra("isShowRight1",true);
				it.putExtra("isFromWhere",13);
				it.putExtra("type", 1);
				it.putExtra("title",context.getString(R.string.auctions_title));
				context.startActivity(it);
			}else if(code==109){//项目信息详情
				// Codes 109, 112 and 113 pass cid under a key specific to each screen: projId,
				// contract_id and fid.
				it.putExtra("projId",cid);
				it.setClass(context, OnlineTradeDetailActivity.class);
				context.startActivity(it);
			}else if(code == 112){//合同信息
				it.setClass(context, ContractDetailActivity_v2.class);
 				it.putExtra("contract_id",cid);
				context.startActivity(it);
			} else if (code == 113) {
				it.setClass(context, AssetActivity.class);
				it.putExtra("fid", cid);
				context.startActivity(it);
			}

			// Runs for every opened notification, whatever the code, including codes with no
			// matching screen.
			reportMessageDelete(context,fid,code+"");

		}
	}

	/**
	 * Builds a nested JSON body with outer action and module fields and a paras object. paras
	 * starts from the common base parameters and adds fid, the device id and the code. The body is
	 * posted to AppConfig.rmisAppRsaUrl.
	 */
	private void reportMessageDelete(Context t, String fid, String code) {

		org.json.me.JSONObject paras1 = new org.json.me.JSONObject();
		paras1.put("action", "mobilePush");
		paras1.put("module", "messageDelete");

		org.json.me.JSONObject paras2 = CommonUtils.buildBaseParams(t);
		paras2.put("fid", fid);
		paras2.put("deid", CommonUtils.getDeviceUniqueId(t));
		paras2.put("code", code);

		paras1.put("paras",paras2);

		HttpRequestHelper.post(t, AppConfig.rmisAppRsaUrl, paras1, new MessageDeleteCallback(this));
		
	}

}
