/*
 * Reacts to connectivity broadcasts by showing a short message for the current network: mobile
 * data, Wi-Fi or no connection. It handles only CONNECTIVITY_ACTION intents that carry a
 * NetworkInfo extra, and each message also depends on DgApplication.pendingCount.
 */
package com.brivefen.dgmobile.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.Toaster;

/**
 * 网络广播接收者
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 连接变化
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // The extra may be absent, and in that case the receiver does nothing.
            NetworkInfo networkinfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(networkinfo != null) {
                // A network must be both connected and available to count as up; any other state,
                // such as connecting or disconnected, falls to the no-network message.
                if (NetworkInfo.State.CONNECTED == networkinfo.getState() && networkinfo.isAvailable()) {
                    // Connected networks of other types, for example Ethernet, show no message.
                    if(networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // All three toasts appear only while DgApplication.pendingCount is exactly
                        // 1; any other value keeps the receiver silent.
                        if(DgApplication.pendingCount==1) {
                            Toaster.showToastRes(context, R.string.app_network_mobile);
                        }

                    } else if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if(DgApplication.pendingCount==1) {
                            Toaster.showToastRes(context, R.string.app_network_wifi);
                        }

                    }
                } else {
                    if(DgApplication.pendingCount==1) {
                        Toaster.showToastRes(context, R.string.app_network_no);
                    }

                }
            }

        }
    }

    /**
     * Maps a network type to a display label and returns an empty string for types other than
     * mobile and Wi-Fi.
     */
    private  String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
