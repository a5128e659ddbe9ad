/*
 * Requests the app's server settings. It builds form fields from a key encrypted by DesCipher plus
 * its elapsed-time suffix and opens a progress dialog if none is showing. It then sends the fields
 * through HttpRequestHelper.get to the verify address, and ServerConfigCallback applies the reply.
 */
package com.brivefen.dgmobile.server.https;

import android.app.ProgressDialog;
import android.content.Context;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.push.NativeRuntime;
import com.brivefen.dgmobile.util.DesCipher;

import java.util.HashMap;
import java.util.Map;

public class ServerVerifier {
	public static void verify(Context context) {
		Map<String, Object> params = new HashMap<String, Object>();
		// One reading is used both inside the encrypted key and as the plain time field, so the
		// two always agree.
		long elapsedTime = CommonUtils.getElapsedTime();
		String appKey = NativeRuntime.getInstance().GetLPD() + elapsedTime;
		String data = DesCipher.encrypt(appKey);
		params.put("data", data);
		params.put("time", elapsedTime + "");
		params.put("type", "AND");
		DgApplication.getInstance().dismissProgressDialog();
		DgApplication.getInstance().dismissWaitDialog();
		if( DgApplication.getInstance().progressDialog == null ){
			DgApplication.getInstance().progressDialog =  ProgressDialog.show(context,  null, context.getString(R.string.app_connecting), true, true);
		}
		HttpRequestHelper.get(context, "https://" + AppConfig.verifyAddress + "/verify", params, new ServerConfigCallback(), 30);
	}
	
	
}
