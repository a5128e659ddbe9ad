/*
 * Uploads the selected ID-card file and reports the outcome to the registration activity's
 * handler. Message 1 is sent only after idCardPath has been replaced by the server's path, and
 * message 2 is sent for every failure.
 */
package com.brivefen.dgmobile;

import android.util.Log;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.util.HttpDownloader;
import com.brivefen.dgmobile.util.StringUtils;

import org.json.me.JSONObject;

import java.util.HashMap;
import java.util.Map;

class RegisterIdCardUploadRunnable implements Runnable {

	final TanderRegisterActivity1 activity;
	final String filePath;

	RegisterIdCardUploadRunnable(TanderRegisterActivity1 tanderRegisterActivity1,
			String filePath) {
		activity = tanderRegisterActivity1;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		String result;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// The current idCardPath is sent as oldFile before it is overwritten, so the server
			// receives the previous path.
			params.put("oldFile", this.activity.idCardPath);
			String serverUrl = AppConfig.cmsIp
					+ "uploadFile/intendedPersonUploa.do";
			result = HttpDownloader.getInstance(
					this.activity.getApplicationContext()).postParams(
					serverUrl, "", this.filePath, params, "idcardFilepath");
			if (StringUtils.isEmpty(result)) {
				this.activity.handler.sendEmptyMessage(2);
			} else {
				JSONObject obj = new JSONObject(result);
				// isNull is true both for a missing key and for an explicit null, so either case
				// ends in message 2.
				if (obj.isNull("result")) {
					this.activity.handler.sendEmptyMessage(2);
				} else {
					// If result is not an object, data is null and the next call throws; the catch
					// turns that into message 2.
					JSONObject data = obj.optJSONObject("result");
					if (data.isNull("datalist")) {
						this.activity.handler.sendEmptyMessage(2);
					} else {
						JSONObject only_one = data.optJSONObject("datalist");
						if (StringUtils.isEmpty(only_one.optString("path"))) {
							this.activity.handler.sendEmptyMessage(2);
						} else {
							this.activity.idCardPath = only_one.optString("path");
							Log.i("path", this.activity.idCardPath);
							this.activity.handler.sendEmptyMessage(1);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(2);
		}
	}

}
