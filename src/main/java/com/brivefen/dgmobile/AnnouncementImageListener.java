/*
 * Receives image-loader results for one announcement item and records the outcome on that item's
 * info. It then asks the activity's uiHandler to redraw, and a successful bitmap also goes into
 * the activity's own imageLoader cache under the item's image URL.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AnnouncementImageListener implements ImageLoadingListener {
    final AnnouncementImageTask holder;

    AnnouncementImageListener(AnnouncementImageTask announcementImageTask) {
        holder = announcementImageTask;
    }

    @Override
    public void onLoadingStarted(String s, View v) {

    }

    @Override
    public void onLoadingFailed(String s, View v, FailReason f) {
        // Failure and cancellation both set state 9990, so the item ends in the same state either
        // way.
        holder.info.setImage_state(9990);
        holder.activity.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingComplete(String s, View v, Bitmap m) {
        holder.info.setBmp(m);
        holder.info.setImage_state(9992);
        holder.activity.uiHandler.sendEmptyMessage(1);
        holder.activity.imageLoader.putBitmap(holder.info.getImage_url(), m);
    }

    @Override
    public void onLoadingCancelled(String s, View v) {
        holder.info.setImage_state(9990);
        holder.activity.uiHandler.sendEmptyMessage(1);
    }

}
