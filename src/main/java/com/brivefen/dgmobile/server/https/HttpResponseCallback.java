/*
 * Receivers of request outcomes: onSuccess gets accepted bodies and onSendOverTime gets every
 * failure, including transport errors. The defaults only log when debug is on, and subclasses
 * override either.
 */
package com.brivefen.dgmobile.server.https;

import android.content.Context;
import android.util.Log;

import com.brivefen.dgmobile.common.AppConfig;

public abstract class HttpResponseCallback {
	public void onSuccess(Context context ,Object resultDesc)
    {
		if( AppConfig.debug )Log.i("HttpResponseCallback", "HTTP onSuccess == "+resultDesc.toString());
    }
	
	public void onSendOverTime(Context context, Object resultDesc){
		if( AppConfig.debug )Log.i("HttpResponseCallback", "HTTP onSendOverTime == "+resultDesc.toString());
	}
}
