/*
 * Shows the bitmap carried in message.obj in avatarView, then hides the progress indicator. The
 * cast expects every message sent here to carry a Bitmap; any other non-null object would throw
 * ClassCastException.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class PersonInfoDataImageHandler implements CallbackHandler.MessageCallback{

    final PersonInfoDataActivity activity;

    PersonInfoDataImageHandler(PersonInfoDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        Bitmap msgBitmap = (Bitmap) message.obj;
        this.activity.avatarView.setImageBitmap(msgBitmap);
        this.activity.hideProgress();
    }
}
