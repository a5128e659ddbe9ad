/*
 * Builds and shows the horizontal upload progress dialog on the UI thread. Its range is 0 to 100
 * and it starts at 0.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class AssetsToolsShowProgressTask implements Runnable {
    final AssetsToolsProgressTask owner;

    AssetsToolsShowProgressTask(AssetsToolsProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The dialog is stored on the activity so AssetsToolsUploadProgressListener can read its
        // current progress.
        this.owner.activity.progressDialog = new ProgressDialog(this.owner.activity);
        this.owner.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.owner.activity.progressDialog.setMessage("正在上传...");
        this.owner.activity.progressDialog.setMax(100);
        this.owner.activity.progressDialog.setProgress(0);
        // The negative button runs AssetsToolsCancelListener, which dismisses the upload dialog
        // and hides the progress.
        this.owner.activity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.owner.activity.getString(R.string.app_cancel), new AssetsToolsCancelListener(this));
        this.owner.activity.progressDialog.show();
    }
}
