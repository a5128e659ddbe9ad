/*
 * Passes a successful response to ApplyProjectActivity.onCollectionLoaded as unparsed text. On
 * timeout it closes the progress dialog and sets collectionLoaded back to false.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

class ApplyProjectDataCallback extends HttpResponseCallback {
	
	final ApplyProjectActivity activity;
	
	ApplyProjectDataCallback(ApplyProjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Context context, Object obj) {
		super.onSuccess(context, obj);
		activity.onCollectionLoaded(obj.toString());
	}
	
	@Override
	public void onSendOverTime(Context context, Object obj) {
		super.onSendOverTime(context, obj);
		activity.app.dismissProgressDialog();
		activity.collectionLoaded = false;
	}
}
