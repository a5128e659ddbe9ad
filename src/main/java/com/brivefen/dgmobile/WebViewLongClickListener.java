/*
 * Handles a long press on the WebView, casting the view to WebView. For an image it offers a
 * single download choice in an action sheet, answered by WebViewImageSaveChoiceListener with the
 * image URL.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.webkit.WebView;

import com.brivefen.dgmobile.util.AlertViewFactory;

class WebViewLongClickListener implements View.OnLongClickListener {

	final WebViewActivity activity;
	
	WebViewLongClickListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		
		boolean handled = false;
		WebView.HitTestResult hitTestResult = ((WebView)v).getHitTestResult();
		if (hitTestResult != null) {
			int type = hitTestResult.getType();
			if (type != WebView.HitTestResult.UNKNOWN_TYPE) {
				switch (type) {
					case WebView.HitTestResult.IMAGE_TYPE:
						String imageUrl = hitTestResult.getExtra();

						String[] choices = new String[] { 
								activity.getString(R.string.download) 
						};
						AlertViewFactory.showActionSheet(
								activity,
								activity.getString(R.string.inside_email_plaseselect),
								choices,
								new WebViewImageSaveChoiceListener(this, imageUrl));
						break;
					default:
						break;
				}
				// Any known hit type returns true and consumes the press, even one with no action.
				// Only a null result or UNKNOWN_TYPE returns false, leaving the press to default
				// handling.
				handled = true;
			}
		}
		return handled;
	}
	
}
