/*
 * Background loop that shows the upload progress dialog on the UI thread, then steps its value
 * while activity.uploading is false.
 */
package com.brivefen.dgmobile;

class AssetsToolsProgressTask implements Runnable {
    final AssetsToolsActivity activity;
    final int interval;

    AssetsToolsProgressTask(AssetsToolsActivity activity, int interval) {
        this.activity = activity;
        this.interval = interval;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new AssetsToolsShowProgressTask(this));
        // Step the progress bar, capped at 99, until the flag is set
        int i = 1;
        while (!this.activity.uploading) {
            this.activity.progressHandler.sendEmptyMessage(i);
            if (i < 99) {
                i++;
            }
            try {
                Thread.sleep(this.interval * 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
