/*
 * Uploads the file at path on a background thread, then passes the server reply to the UI thread.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.util.HttpDownloader;
import com.brivefen.dgmobile.util.SingletonHolder;

class AssetsToolsUploadTask implements Runnable {
    final AssetsToolsActivity activity;
    final String path;

    AssetsToolsUploadTask(AssetsToolsActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Posts to AppConfig.wfileUploadUrl with the current user's token and uid.
        // AssetsToolsUploadProgressListener receives progress during the uploadFile call.
        HttpDownloader downloader = HttpDownloader.getInstance(this.activity.getApplicationContext());
        String url = AppConfig.wfileUploadUrl;
        String filePath = path;
        String token = this.activity.app.currentUser.getToken();
        String uid = this.activity.app.currentUser.getUid();
        SingletonHolder.IntPairListener listener = new AssetsToolsUploadProgressListener(this);
        String result = downloader.uploadFile(url, filePath, token, uid, listener);
        // The returned string is handled by AssetsToolsUploadResultTask on the UI thread, which
        // treats an empty result as failure.
        this.activity.runOnUiThread(new AssetsToolsUploadResultTask(this, result));
    }
}
