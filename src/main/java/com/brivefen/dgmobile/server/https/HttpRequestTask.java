/*
 * Runs one form-field POST on a pool thread for HttpRequestHelper.get and hands the body and
 * status to notifyCallback.
 */
package com.brivefen.dgmobile.server.https;

import android.content.Context;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

final class HttpRequestTask  implements Runnable{
	final String url;
	final Context context;
	final Map params;
	final int timeout;
	final HttpResponseCallback callback;
	
	HttpRequestTask( String url,Context ctx,Map params,int timeout,HttpResponseCallback callback ){
		this.url = url;
		this.context = ctx;
		this.params = params;
		this.timeout = timeout;
		this.callback = callback;
	}
	
	@Override
	  public void run(){
		try {
			HttpPost post = new HttpPost(url);
			HttpResponse resp = HttpRequestHelper.execute2(context, post,url, null, params, "", "", timeout);
			int statusCode = resp.getStatusLine().getStatusCode();
			String result = EntityUtils.toString(resp.getEntity(), HttpRequestHelper.charset);
			post.abort();
			// A 200 is relabelled noCheckCode, so handleResponse passes the body to onSuccess
			// without looking for a JSON code.
			if (statusCode == HttpRequestHelper.successCode)
				statusCode = HttpRequestHelper.noCheckCode;
			HttpRequestHelper.notifyCallback(context, result, statusCode,null, callback);
		} catch (Exception e) {
			// Any failure, including a bad URL or a timeout, is reported as status 0, which
			// handleResponse sends to onSendOverTime with this fixed message.
			HttpRequestHelper.notifyCallback(context, "访问请求发生异常！", 0, null, callback);
		}
	} 
}
