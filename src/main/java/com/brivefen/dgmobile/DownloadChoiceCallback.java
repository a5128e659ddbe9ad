/*
 * Handles the choice made in the download action sheet for one WebView URL: position 0 hands the
 * URL to whichever app can view it, and position 1 opens the share dialog with the URL and an
 * attachment label.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.net.Uri;

import com.brivefen.dgmobile.util.AlertViewFactory.ItemSelectListener;

/**
 * 下载选择回调
 * 功能：处理下载或分享选择
 */
class DownloadChoiceCallback implements ItemSelectListener {
    
    final ListDetailDownloadListener parent;
    final String url;
    
    DownloadChoiceCallback(ListDetailDownloadListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }
    
    @Override
    public void onItemSelected(int position) {
        // Any position other than 0 or 1 matches no case and does nothing.
        switch (position) {
            case 0: {
                // 下载或浏览器打开
                Uri downloadUri = Uri.parse(url);
                // ACTION_VIEW leaves it to the system to pick a handler for the parsed URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, downloadUri);
                parent.activity.startActivity(intent);
            } break;
            
            case 1: {
                // 分享
                parent.activity.shareHelper.showShareDialog(url, 
                        parent.activity.getString(R.string.attachment_info));
            } break;
        }
    }
}
