/*
 * Background job that wipes the app's local storage and rebuilds its database tables. It is
 * started by SettingsClearCacheListener and reaches the settings activity through that listener.
 * It signals the activity's handler with message 0 before the work and message 1 after it.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.database.TableResetter;
import com.brivefen.dgmobile.util.StorageUtils;

import java.io.File;

class ClearCacheTask implements Runnable {

    final SettingsClearCacheListener listener;

    ClearCacheTask(SettingsClearCacheListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Message 0 goes out before any deletion, so the activity can react before the slow work
        // starts. If any later step throws, message 1 is never sent.
        listener.activity.handler.sendEmptyMessage(0);
        StorageUtils.deleteRecursively(new File(StorageUtils.getFileDirPath()));
        StorageUtils.deleteRecursively(new File(StorageUtils.getImageDirPath()));
        StorageUtils.deleteRecursively(new File(StorageUtils.getCacheDirPath()));
        StorageUtils.deleteRecursively(new File(StorageUtils.getTxtDirPath()));
        // Tables are recreated only after every directory is gone, so the files and the table data
        // are cleared together.
        new TableResetter(listener.activity).recreateTables();
        listener.activity.handler.sendEmptyMessage(1);
    }
}
