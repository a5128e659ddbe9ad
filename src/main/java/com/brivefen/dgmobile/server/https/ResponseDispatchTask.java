/*
 * Carries one finished response onto the UI thread: notifyCallback passes it to
 * Activity.runOnUiThread, and run hands the saved body, status, request JSON and callback to
 * handleResponse.
 */
package com.brivefen.dgmobile.server.https;

import android.content.Context;

import org.json.me.JSONObject;

final class ResponseDispatchTask  implements Runnable{
	final Context context;
	final Object data;
	final int statusCode;
	final JSONObject jsonParams;
	final HttpResponseCallback callback;
	
	ResponseDispatchTask( Context ctx,Object data,int statusCode,JSONObject jsonParams,HttpResponseCallback callback ){
		this.context = ctx;
		this.data = data;
		this.statusCode = statusCode;
		this.jsonParams = jsonParams;
		this.callback = callback;
	}
	
	@Override
	public void run(){
		HttpRequestHelper.handleResponse(context, data, statusCode,jsonParams, callback);
	}
}
