/*
 * Starts ApkDownloadService from a pooled thread. It uses the activity and URL held by
 * SettingsUpdateListener.
 */
package com.brivefen.dgmobile;

import android.content.Intent;

import com.brivefen.dgmobile.download.ApkDownloadService;

class StartApkDownloadTask implements Runnable {

    final SettingsUpdateListener listener;

    StartApkDownloadTask(SettingsUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(listener.activity, ApkDownloadService.class);
        // The service reads the download address from the "url" extra.
        intent.putExtra("url", listener.url);
        listener.activity.startService(intent);
    }
}
