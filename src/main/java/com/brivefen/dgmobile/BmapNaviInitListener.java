/*
 * Reacts to the navigation engine's setup callbacks. The auth result is turned into a status text
 * on the activity and logged on the UI thread, and a successful init applies the activity's
 * navigation settings.
 */
package com.brivefen.dgmobile;

import android.util.Log;

import com.baidu.navisdk.adapter.BaiduNaviManager;

final class BmapNaviInitListener implements BaiduNaviManager.NaviInitListener {
    final BmapActivity activity;
    BmapNaviInitListener(final BmapActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onAuthResult(int status, String msg) {
        // Status 0 stores a success text; any other status stores a failure text with the SDK's
        // message added.
        if (0 == status) {
            activity.extraAddress = "key校验成功!";
        } else {
            activity.extraAddress = "key校验失败, " + msg;
        }

        // BmapAuthResultRunnable reads extraAddress, so the text must be set before this post.
        activity.runOnUiThread(new BmapAuthResultRunnable(this));
    }

    @Override
    public void initSuccess() {
        // Settings are applied before the success log, and only after the engine reports init
        // success.
        activity.applyNaviSettings();
        Log.w("dgmobile", "百度导航引擎初始化成功");
    }

    @Override
    public void initStart() {
        Log.w("dgmobile", "百度导航引擎初始化开始");
    }

    @Override
    public void initFailed() {
        Log.w("dgmobile", "百度导航引擎初始化失败");
    }
}
