/*
 * Negative button of the upload progress dialog: it removes the newest picture preview from
 * picContainer and closes both the upload dialog and the global dialog.
 */
package com.brivefen.dgmobile;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnClickListener {
    final UploadProgressDialogShower dialogShower;

    UploadCancelListener(UploadProgressDialogShower dialogShower) {
        this.dialogShower = dialogShower;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This path and UploadResultHandler remove the last child only while uploading is false
        // and then set it true, so together they remove at most one view until uploading is set
        // false again.
        if (dialogShower.task.activity.picContainer.getChildCount() > 0 && !dialogShower.task.activity.uploading) {
            dialogShower.task.activity.picContainer
                    .removeViewAt(dialogShower.task.activity.picContainer.getChildCount() - 1);
            dialogShower.task.activity.uploading = true;
        }
        dialogShower.task.activity.dismissUploadDialog();
        dialogShower.task.activity.dismissGlobalDialog();
    }
}
