/*
 * Creates and shows the horizontal upload progress dialog on the UI thread, ranging 0 to 100 from
 * 0, with a cancel button wired to UploadCancelListener; it is stored on the activity so
 * UploadProgressListener and the dismiss calls reach the same dialog.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class UploadProgressDialogShower implements Runnable {
    final UploadProgressPoller task;

    UploadProgressDialogShower(UploadProgressPoller task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.uploadDialog = new ProgressDialog(task.activity);
        task.activity.uploadDialog
                .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        task.activity.uploadDialog.setMessage("正在上传...");
        task.activity.uploadDialog.setMax(100);
        task.activity.uploadDialog.setProgress(0);
        task.activity.uploadDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                task.activity.getString(R.string.app_cancel), new UploadCancelListener(this));
        task.activity.uploadDialog.show();
    }
}
