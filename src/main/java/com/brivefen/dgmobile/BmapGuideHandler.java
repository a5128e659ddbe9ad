/*
 * Runs navigation commands on the given looper's thread, chosen by message code. Code 1 starts
 * navigation, code 2 hides the customized layer, and code 3 moves the route's end node to the
 * activity's destination; any other code is ignored.
 */
package com.brivefen.dgmobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

final class BmapGuideHandler extends Handler {
    final BmapGuideActivity activity;
    BmapGuideHandler(final BmapGuideActivity activity, final Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.startNavigation();
        } else if (msg.what == 2) {
            BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        } else if (msg.what == 3) {
            // The node is built longitude first, then latitude, with BD09LL coordinates;
            // destination must be set before code 3 arrives.
            BNRouteGuideManager.getInstance().resetEndNodeInNavi(
                    new BNRoutePlanNode(activity.destination.getLongitude(), activity.destination.getLatitude(),
                            activity.destination.getName(), null, BNRoutePlanNode.CoordinateType.BD09LL));
        }
    }
}
