/*
 * Starts an ImageDownloadTask for the long-pressed image URL when the first action-sheet item is
 * chosen, and ignores every other position.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.AlertViewFactory.ItemSelectListener;
import com.brivefen.dgmobile.util.ImageDownloadTask;

/**
 * 图片下载选择回调
 * 功能：处理图片下载选择
 */
class ImageDownloadChoiceCallback implements ItemSelectListener {
    
    final ListDetailLongClickListener parent;
    final String imageUrl;
    
    ImageDownloadChoiceCallback(ListDetailLongClickListener parent, String imageUrl) {
        this.parent = parent;
        this.imageUrl = imageUrl;
    }
    
    @Override
    public void onItemSelected(int position) {
        switch (position) {
            // Only position 0 is handled because the sheet built in ListDetailLongClickListener
            // offers a single download entry.
            case 0: {
                // 下载图片
                new ImageDownloadTask(parent.activity).execute(imageUrl);
            } break;
        }
    }
}
