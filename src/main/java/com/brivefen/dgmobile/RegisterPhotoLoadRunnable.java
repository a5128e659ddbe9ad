/*
 * Downloads the ID-card image at idCardPath using the current user's token and uid, then decodes
 * it. The bitmap goes to RegisterPhotoShowRunnable on the UI thread, because views may only be
 * changed there.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.HttpDownloader;

class RegisterPhotoLoadRunnable implements Runnable {

    final TanderRegisterActivity1 activity;

    RegisterPhotoLoadRunnable(TanderRegisterActivity1 tanderRegisterActivity1) {
        activity = tanderRegisterActivity1;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = CommonUtils.bytesToBitmapSafe(HttpDownloader
                    .getInstance(activity.getApplicationContext()).fetchBytes(
                            activity.idCardPath, "",
                            this.activity.app.currentUser.getToken(),
                            this.activity.app.currentUser.getUid()));
            this.activity.runOnUiThread(new RegisterPhotoShowRunnable(this,
                    bitmap));
        } catch (Exception e) {

        }
    }
}
