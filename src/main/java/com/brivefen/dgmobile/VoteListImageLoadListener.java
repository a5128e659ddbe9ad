/*
 * Image loader callback for one VoteListImageTask. It records the outcome on the task's
 * VoteListInfo, then posts the task's tab tag to the activity's voteListLoader so that tab's
 * adapter can redraw. Failure and cancellation both set image state 9990, and a completed load
 * with a bitmap stores the bitmap and sets 9992.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片读取回调
 */
class VoteListImageLoadListener implements ImageLoadingListener {

    final VoteListImageTask task;

    VoteListImageLoadListener(VoteListImageTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        task.info.setImage_state(9990);
        // The message is obtained from voteListLoader itself, so it is targeted at that handler,
        // and obj carries the tab tag.
        Message msg = task.activity.voteListLoader.obtainMessage();
        msg.obj = task.tag;
        task.activity.voteListLoader.sendMessage(msg);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bmp) {
        // A null bitmap changes nothing and posts no message, so the row keeps the state it had.
        if (bmp != null) {
            task.info.setBmp(bmp);
            task.info.setImage_state(9992);
            Message msg = task.activity.voteListLoader.obtainMessage();
            msg.obj = task.tag;
            task.activity.voteListLoader.sendMessage(msg);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        task.info.setImage_state(9990);
        Message msg = task.activity.voteListLoader.obtainMessage();
        msg.obj = task.tag;
        task.activity.voteListLoader.sendMessage(msg);
    }
}
