/*
 * Routes link navigation inside the activity's WebView and hides the progress bar when a page
 * finishes. Both steps coordinate through the shared inProgress flag.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {
	final WebViewActivity activity;
	
	WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}
	
	// 处理页面内的跳转url
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.inProgress = false;
		
		// Any URL containing "tel:" anywhere is given to an ACTION_VIEW intent, and inProgress
		// stays true so the bar is not hidden.
		if (url.contains("tel:")) {
			activity.inProgress = true;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} else {
			view.loadUrl(url);
		}
		// Returning true means the WebView does not load the URL itself; the non-tel branch loads
		// it explicitly.
		return true;
	}

	// 页面加载完成后的回调函数
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// 下载文件或拨打电话时不隐藏进度条
		if (!activity.inProgress) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
