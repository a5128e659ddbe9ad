/*
 * Downloads an update APK through the system DownloadManager into the fixed file dgmobile.apk in
 * the update directory, then waits for the completion broadcast. Each start registers a
 * CompletionReceiver, deletes any earlier file, enqueues the download and records its id in
 * downloadId. The receiver compares broadcasts against that id to ignore other downloads, and it
 * is unregistered in onDestroy.
 */
package com.brivefen.dgmobile.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.brivefen.dgmobile.util.StorageUtils;

import java.io.File;

public class ApkDownloadService extends Service {
    private String url;
    private BroadcastReceiver receiver;
    private DownloadManager downloadManager;
    /**
     * -1 means nothing has been enqueued yet, so the receiver ignores broadcasts until enqueue
     * sets a real id.
     */
    long downloadId = -1L;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        receiver = new CompletionReceiver(this);
        // Without a "url" extra, url keeps whatever value it already held.
        Bundle b = intent.getExtras();
        if (b != null) {
            if (b.containsKey("url")) {
                url = b.getString("url");
            }
        }
        this.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        startDownload(url);
        // Not restarted once the process is gone: a restart brings no intent, and the completion is
        // this run's alone (downloadId).
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void startDownload(String url) {
        File filePath = new File(StorageUtils.getUpdateApkDir(), "dgmobile.apk");
        if (filePath.exists()) {
            filePath.delete();
        }
        // Creates the destination directory before DownloadManager writes into it.
        filePath.getParentFile().mkdirs();

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        //在sd指定目录存放, the same file that CompletionReceiver checks and installs
        request.setDestinationUri(Uri.fromFile(filePath));
        downloadId = downloadManager.enqueue(request);
    }

}
