/*
 * Receives status and value pairs from the upload and drives the progress dialog through
 * progressHandler.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.SingletonHolder;

class AssetsToolsUploadProgressListener implements SingletonHolder.IntPairListener {
    final AssetsToolsUploadTask owner;

    AssetsToolsUploadProgressListener(AssetsToolsUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onIntPair(int status, int value) {
        // Status 0 clears uploading, so AssetsToolsProgressTask keeps looping, and shows value as
        // the progress.
        if (status == 0) {
            this.owner.activity.uploading = false;
            this.owner.activity.updateProgress(value);
        } else {
            // Status 1 sets uploading, which stops the stepping loop. It then sends each step from
            // the current progress + 1 to 99, and finally 100. At progress 97 that sends 98, 99
            // and 100. Any other status does nothing.
            if (status == 1) {
                this.owner.activity.uploading = true;
                // Fill the bar step by step up to 100
                int i = this.owner.activity.progressDialog.getProgress();
                for (int j = i + 1; ; ++j) {
                    if (j >= 100) {
                        this.owner.activity.progressHandler.sendEmptyMessage(100);
                        return;
                    }
                    this.owner.activity.progressHandler.sendEmptyMessage(j);
                }
            }

        }
    }
}
