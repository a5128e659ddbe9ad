/*
 * Shows the back-to-top PopupWindow when message 0 arrives, anchored below the view in msg.obj and
 * placed with the helper's offsets.
 */
package com.brivefen.dgmobile.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollTopHandler extends Handler {
    final ScrollTopHelper helper;

    ScrollTopHandler(ScrollTopHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 显示
                if (helper.popupWindow != null) {
                    helper.popupWindow.showAsDropDown((View) msg.obj,
                            helper.offsetY, helper.offsetX);
                    helper.popupWindow.update();
                }
                break;
        }
    }
}
