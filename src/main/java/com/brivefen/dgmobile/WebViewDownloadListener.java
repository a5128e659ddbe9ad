/*
 * When the WebView reports a download, shows an action sheet of download and share choices for
 * that URL, answered by WebViewDownloadChoiceListener.
 */
package com.brivefen.dgmobile;

import android.webkit.DownloadListener;

import com.brivefen.dgmobile.util.AlertViewFactory;

class WebViewDownloadListener implements DownloadListener {

	final WebViewActivity activity;
	
	WebViewDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Setting inProgress keeps WebViewPageClient.onPageFinished from hiding the progress bar.
		activity.inProgress = true;
		
		String[] choices = new String[] {
				activity.getString(R.string.download),
				activity.getString(R.string.share)
		};
		AlertViewFactory.showActionSheet(activity, activity.getString(R.string.inside_email_plaseselect), 
				choices, new WebViewDownloadChoiceListener(this, url));
	}
	
}
