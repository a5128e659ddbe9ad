/*
 * Passes a successful search reply, parsed from its text into a JSONObject, to the search
 * activity's onSearchResponse. A send timeout only dismisses the app's progress dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class SearchResultCallback extends HttpResponseCallback
{
	SearchResultCallback(TanderSearchActivity tanderSearchActivity) {
		activity = tanderSearchActivity;
	}
	
	final TanderSearchActivity activity;

	@Override
	public void onSuccess(Context paramContext, Object paramObject) {
		super.onSuccess(paramContext, paramObject);
		this.activity.onSearchResponse(new JSONObject(
				paramObject.toString()));
	}

	@Override
	public void onSendOverTime(Context paramContext, Object paramObject)
	{
		super.onSendOverTime(paramContext, paramObject);
		// No search result is delivered on timeout.
		activity.app.dismissProgressDialog();
	}

}
