/*
 * Message callback for a failed avatar upload: every message shows the upload-failure result toast
 * and hides the progress indicator, and the message's what and obj are not read.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.util.Toaster;

class PersonInfoDataUploadFailHandler implements CallbackHandler.MessageCallback {

    final PersonInfoDataActivity activity;

    PersonInfoDataUploadFailHandler(PersonInfoDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        Toaster.showResultToast(false, this.activity, this.activity.getString(R.string.tips_upload_failure));
        this.activity.hideProgress();
    }
}
