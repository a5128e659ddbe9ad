/*
 * Intercepts WebView downloads and shows an action sheet offering download or share instead of
 * downloading at once. DownloadChoiceCallback then handles the chosen index with the same URL.
 */
package com.brivefen.dgmobile;

import android.webkit.DownloadListener;

import com.brivefen.dgmobile.util.AlertViewFactory;

/**
 * 文件下载监听器
 * 功能：处理WebView中文件下载事件，提供下载和分享选项
 */
class ListDetailDownloadListener implements DownloadListener {
    
    final ListDetailActivity activity;
    
    ListDetailDownloadListener(ListDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                               String mimeType, long contentLength) {
        // Setting pending makes ListDetailWebViewClient.onPageFinished skip hiding the progress
        // bar and requesting the related data.
        activity.pending = true;
        
        // 显示下载选项：下载 或 分享
        final String[] downloadOptions = {
            activity.getString(R.string.download), 
            activity.getString(R.string.share)
        };
        
        // The order of downloadOptions fixes the indices the callback sees: 0 is download and 1 is
        // share.
        AlertViewFactory.showActionSheet(activity, 
                activity.getString(R.string.inside_email_plaseselect), 
                downloadOptions,
                new DownloadChoiceCallback(this, url));
    }
}
