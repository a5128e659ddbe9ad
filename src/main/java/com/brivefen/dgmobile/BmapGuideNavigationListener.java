/*
 * Ignores every other navigation action and closes the guide activity when route guidance ends.
 */
package com.brivefen.dgmobile;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

final class BmapGuideNavigationListener implements BNRouteGuideManager.OnNavigationListener {
    final BmapGuideActivity activity;
    BmapGuideNavigationListener(final BmapGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void notifyOtherAction(int actionType, int arg1, int arg2,
                                  Object obj) {
    }

    @Override
    public void onNaviGuideEnd() {
        // Finishing here returns the user to the previous screen once guidance ends.
        activity.finish();
    }
}
