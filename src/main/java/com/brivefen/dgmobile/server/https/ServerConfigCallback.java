/*
 * Applies the server settings returned by ServerVerifier's request. On success the JSON is parsed
 * into HttpSMEntity and each value is copied into AppConfig's static fields, with full URLs built
 * from the host, port and paths. If the context is MainActivity, it then continues with
 * checkUpdateAndLogin. Both outcomes close the progress dialog that ServerVerifier opened.
 */
package com.brivefen.dgmobile.server.https;

import android.content.Context;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.MainActivity;
import com.brivefen.dgmobile.common.AppConfig;
import com.google.gson.Gson;

final class ServerConfigCallback extends HttpResponseCallback {
	@Override
	public void onSuccess(Context context ,Object resultDesc){
		super.onSuccess(context, resultDesc);
		Gson gson = new Gson();
		HttpSMEntity httpSMEntity = gson.fromJson(resultDesc.toString(), HttpSMEntity.class);
		AppConfig.cmsApp = httpSMEntity.getCMS_APP();
		AppConfig.cmsIp = httpSMEntity.getCMS_IP();
		AppConfig.cmsAppUrl = AppConfig.cmsIp.trim() + AppConfig.cmsAppSuffix;
		AppConfig.cmsIpUrl = AppConfig.cmsIp.trim() + AppConfig.cmsIpSuffix;
		AppConfig.wfileDownloadUrl = "https://" + httpSMEntity.getSub() + ":" + httpSMEntity.getPort() + httpSMEntity.getWFILE_DOWNLOAD();
		AppConfig.wfileUploadUrl = "https://" + httpSMEntity.getSub() + ":" + httpSMEntity.getPort() + httpSMEntity.getWFILE_UPLOAD();
		AppConfig.wsjyApp = httpSMEntity.getWSJY_APP();
		AppConfig.wsjyIp = httpSMEntity.getWSJY_IP();
		AppConfig.sub = httpSMEntity.getSub();
		AppConfig.port = httpSMEntity.getPort();
		AppConfig.errorReportUrl = httpSMEntity.getERROR_REPORTED();
		AppConfig.rmisAppUrl = "https://" + httpSMEntity.getSub() + ":" + httpSMEntity.getPort() + httpSMEntity.getRMIS_APP();
		AppConfig.rmisAppRsaUrl = "https://" + httpSMEntity.getSub() + ":" + httpSMEntity.getPort() + httpSMEntity.getRMIS_APP_RSA();
		AppConfig.mqttPassword = httpSMEntity.getMQTT_PASSWORD();
		AppConfig.mqttService = httpSMEntity.getMQTT_SERVICE();
		AppConfig.mqttTopicPm = httpSMEntity.getMQTT_TOPIC_PM();
		AppConfig.mqttTopicWsjy = httpSMEntity.getMQTT_TOPIC_WSJY();
		AppConfig.mqttUsername = httpSMEntity.getMQTT_USERNAME();
		
		AppConfig.version = httpSMEntity.getVERSION();
		AppConfig.updateType = httpSMEntity.getUPDATE_TYPE();
		AppConfig.updateUrl = httpSMEntity.getUPDATE_URL();
		// This runs only after every AppConfig field above is set, so checkUpdateAndLogin sees the
		// new values.
		if (context instanceof MainActivity) {
			MainActivity activity = (MainActivity)context;
			activity.checkUpdateAndLogin();
		}
		
		DgApplication.getInstance().dismissProgressDialog();
		
	}
	
	@Override
	public void onSendOverTime(Context context,Object data){
		super.onSendOverTime(context, data);
		DgApplication.getInstance().dismissProgressDialog();
		
		
	}
	
	
}
