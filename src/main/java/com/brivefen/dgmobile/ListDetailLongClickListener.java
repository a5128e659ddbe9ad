/*
 * Reacts to a long press on a WebView by checking what was hit. For an image it shows a one-item
 * download sheet tied to ImageDownloadChoiceCallback with the image URL.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.webkit.WebView;

import com.brivefen.dgmobile.util.AlertViewFactory;

/**
 * WebView长按监听器
 * 功能：处理WebView内容长按事件，特别是图片下载功能
 */
class ListDetailLongClickListener implements View.OnLongClickListener {
    
    final ListDetailActivity activity;
    
    ListDetailLongClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onLongClick(View v) {
        // The cast works only if this listener is attached to a WebView; any other view throws
        // ClassCastException.
        WebView webView = (WebView) v;
        WebView.HitTestResult result = webView.getHitTestResult();
        
        // A null hit result returns false, which leaves the long press unconsumed so default
        // handling can run.
        if (result == null) {
            return false;
        }
        
        int type = result.getType();
        switch (type) {
            case WebView.HitTestResult.UNKNOWN_TYPE:
                // 未知类型，不处理
                return false;
                
            // For IMAGE_TYPE the hit result's extra holds the image source URL.
            case WebView.HitTestResult.IMAGE_TYPE:
                // 图片类型，显示下载选项
                String imageUrl = result.getExtra();
                String[] imageOptions = {activity.getString(R.string.download)};
                
                AlertViewFactory.showActionSheet(activity, 
                        activity.getString(R.string.inside_email_plaseselect), 
                        imageOptions, 
                        new ImageDownloadChoiceCallback(this, imageUrl));
                break;
                
            default:
                // 其他类型
                break;
        }
        
        // Images and every other known hit type return true, so the long press is consumed even
        // when no sheet is shown.
        return true;
    }
}
