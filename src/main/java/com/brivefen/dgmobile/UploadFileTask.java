/*
 * Background job that uploads one picture to AppConfig.wfileUploadUrl with the current user's
 * token and uid, reporting progress through UploadProgressListener, then closes the dialogs and
 * hands the response to UploadResultHandler on the UI thread.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.util.HttpDownloader;

class UploadFileTask implements Runnable {
    final EmailWriteActivity activity;
    final String path;
    /**
     * The picIndex of the attachment that this upload fills in once the server answers with a
     * path.
     */
    final int index;

    UploadFileTask(EmailWriteActivity activity, String path, int index) {
        this.activity = activity;
        this.path = path;
        this.index = index;
    }

    @Override
    public void run() {
        // uploadFile returns the response string, so this thread waits here until the upload ends.
        String response = HttpDownloader.getInstance(activity.getApplicationContext()).uploadFile(
                AppConfig.wfileUploadUrl, path, activity.app.currentUser.getToken(), activity.app.currentUser.getUid(), new UploadProgressListener(this));
        activity.dismissUploadDialog();
        activity.dismissGlobalDialog();
        // 切回主线程更新UI
        activity.runOnUiThread(new UploadResultHandler(this, response));
    }
}
