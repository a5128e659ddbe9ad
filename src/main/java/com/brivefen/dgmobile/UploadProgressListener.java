package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.SingletonHolder;

/**
 * Turns upload state callbacks into progress messages and the submitting flag.
 */
class UploadProgressListener implements SingletonHolder.IntPairListener {
    final UploadFileTask task;
    UploadProgressListener(UploadFileTask task) {
        this.task = task;
    }

    @Override
    public void onIntPair(int state, int progress) {
        if(state == 0) {// 开始上传
            // HttpDownloader.uploadFile sends state 0 as the request starts; submitting stays
            // false, so UploadProgressPoller keeps raising the bar until the response arrives.
            task.activity.submitting = false;
        } else if(state == 1) {
            // Setting submitting ends the poller loop. The bar is then filled step by step. For
            // example, at 40 it sends 41 to 99, then 100.
            task.activity.submitting = true;
            // 手动更新进度
            for(int i = task.activity.uploadDialog.getProgress() + 1; i < 100; ++i) {
                task.activity.messageHandler.sendEmptyMessage(i);
            }
            // 上传完毕，设置进度条为100%
            task.activity.messageHandler.sendEmptyMessage(100);
        }
    }
}
