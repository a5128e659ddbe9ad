/*
 * Acts on the action sheet choice that WebViewDownloadListener shows for a download URL. The
 * indices follow the order of its choices array, download then share.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.net.Uri;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.AlertViewFactory;

class WebViewDownloadChoiceListener implements AlertViewFactory.ItemSelectListener {

	final WebViewDownloadListener owner;
	final String url;
	
	WebViewDownloadChoiceListener(WebViewDownloadListener owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public void onItemSelected(int selected) {
		switch (selected) {
		// Download: the URL goes to an ACTION_VIEW intent, so another app opens it.
		case 0:
			Uri requestUrl = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, requestUrl);
			owner.activity.startActivity(intent);
			break;
		// Share: the URL, passed through CommonUtils.httpsToHttp, is given to the share dialog
		// with the attachment title; any other index does nothing.
		case 1:
			owner.activity.shareHelper.showShareDialog(
					CommonUtils.httpsToHttp(url), 
					owner.activity.getString(R.string.attachment_info));
			break;
		default:
			break;
		}
	}
	
}
