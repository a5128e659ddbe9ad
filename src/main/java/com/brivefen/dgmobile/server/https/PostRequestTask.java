/*
 * Runs one JSON or form POST on a pool thread for HttpRequestHelper.post. It picks the target URL,
 * has execute2 send the request and decrypts an encrypted reply when needed. It then passes the
 * text and status to notifyCallback, together with the request JSON that handleResponse uses for
 * error reports.
 */
package com.brivefen.dgmobile.server.https;

import android.content.Context;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.Base64Codec;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.crypto.CryptoUtils;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.me.JSONObject;

final class PostRequestTask implements Runnable {
	final String url;
	final Context context;
	final JSONObject jsonParams;
	final Map formParams;
	final String fileField;
	final String filePath;
	final int timeout;
	final HttpResponseCallback callback;
	
	PostRequestTask( String url,Context ctx,JSONObject jsonParams,Map formParams,
			String fileField,String filePath,int timeout,HttpResponseCallback callback ){
		this.url = url;
		this.context = ctx;
		this.jsonParams = jsonParams;
		this.formParams = formParams;
		this.fileField = fileField;
		this.filePath = filePath;
		this.timeout = timeout;
		this.callback = callback;
	}

	 @Override
	 public void run(){
		 try{
			  String serviceUrl = url;
	        	HttpPost post;
	        	// With useRmisAppUrl set, requests for the encrypted URL go to the plain one.
	        	// Since serviceUrl then no longer matches rmisAppRsaUrl, execute2 sends the JSON
	        	// unencrypted and the reply is not decrypted.
	        	if( AppConfig.rmisAppRsaUrl.equals(url) && AppConfig.useRmisAppUrl ){
	        		serviceUrl = AppConfig.rmisAppUrl;
	    			post = new HttpPost(serviceUrl);
	        	}else{
	        		post = new HttpPost(serviceUrl);
	        	}
				
				HttpResponse resp = HttpRequestHelper.execute2(context, post,serviceUrl, jsonParams, formParams, fileField, 
						filePath, timeout);
				
				int statusCode = resp.getStatusLine().getStatusCode();
				String result = EntityUtils.toString(resp.getEntity(), HttpRequestHelper.charset);
				
				// A reply from the encrypted URL that is not valid JSON is taken as Base64
				// ciphertext, decrypted with the current user's public key and read as UTF-8.
				if( AppConfig.rmisAppRsaUrl.equals(serviceUrl) && !CommonUtils.isValidJson(result) && !AppConfig.useRmisAppUrl ){
					byte[] bt1 = Base64Codec.decode(result);
					byte[] bt2 = CryptoUtils.decrypt(
							CryptoUtils.loadPublicKey(DgApplication.getInstance().currentUser.getPublicKey()), bt1);
					result = new String( bt2 , HttpRequestHelper.charset);
				}
				post.abort();
				HttpRequestHelper.notifyCallback(context, result, statusCode,jsonParams,callback);
			} catch (Exception e) {
				// Any failure gives status 0 and an empty body, which ends in onSendOverTime.
				HttpRequestHelper.notifyCallback(context, "", 0,jsonParams, callback);
			}
		 
	 }
}
