/*
 * Keeps link navigation inside the WebView, except for tel: links, which are sent to the system
 * dialer. A pending flag decides whether a finished page load should hide the progress bar and
 * fetch follow-up data.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView客户端
 * 功能：处理WebView的URL加载、页面加载完成等事件
 */
class ListDetailWebViewClient extends WebViewClient {
    
    final ListDetailActivity activity;
    
    ListDetailWebViewClient(ListDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each navigation first clears pending, and only a tel: link sets it again, so a dial
        // hand-off is not treated as a finished detail page.
        activity.pending = false;
        
        // The check uses contains, so tel: anywhere in the URL routes it to ACTION_VIEW.
        if (url.contains("tel:")) {
            // 电话链接，打开拨号界面
            activity.pending = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else {
            // 其他链接，在WebView中加载
            view.loadUrl(url);
        }
        
        // Returning true tells the WebView this method handled the URL, because loadUrl has
        // already been called for non-tel links.
        return true;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        
        // When pending is set, for example after a download prompt or a tel: link, none of the
        // follow-up work below runs.
        if (!activity.pending) {
            // 页面加载完成，隐藏进度条
            activity.progressBar.setVisibility(View.GONE);
            
            // detailState 1 requests invites, and every other value requests similar items.
            activity.showLoadingPopup(activity.recommendHeaderView);
            
            // 根据详情类型请求不同的数据
            if (activity.detailState == 1) {
                activity.requestInvites();
            } else {
                activity.requestSimilar();
            }
        }
    }
}
