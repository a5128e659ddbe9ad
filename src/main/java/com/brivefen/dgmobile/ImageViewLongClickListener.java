/*
 * On a long press in ImageView_Activity, shows a confirm dialog whose button runs
 * ImageViewSaveAlertCallback to save the image.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.util.AlertViewFactory;

class ImageViewLongClickListener implements View.OnLongClickListener {
    final ImageView_Activity activity;

    ImageViewLongClickListener(ImageView_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        AlertViewFactory.showConfirmByResource(activity, R.string.app_isdownloadpic, new ImageViewSaveAlertCallback(this));
        // Returning false leaves the long-press event unconsumed.
        return false;
    }
}
