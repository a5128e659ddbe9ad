/*
 * Drives the upload progress bar until the server answers: it posts the dialog creation to the UI
 * thread, then sends rising progress values to messageHandler until submitting becomes true.
 */
package com.brivefen.dgmobile;

class UploadProgressPoller implements Runnable {
    final EmailWriteActivity activity;
    final int delaySeconds;

    UploadProgressPoller(EmailWriteActivity activity, int delaySeconds) {
        this.activity = activity;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UploadProgressDialogShower(this));

        int i = 1;// 用于进度递进的总标识
        while (!activity.submitting) {
            activity.messageHandler.sendEmptyMessage(i);
            // The value stops at 99, leaving 100 to UploadProgressListener, which sends it once
            // the upload reports state 1.
            if (i < 99) i++;
            try {
                // Each step waits delaySeconds * 100 ms; with 5 that is 500 ms, so 99 is reached
                // after 98 waits, about 49 seconds.
                Thread.sleep(delaySeconds * 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
