package com.brivefen.dgmobile;

import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * Starts route navigation for the map screen when the view is clicked, passing BD09LL as the
 * coordinate type.
 */
final class BmapRouteClickListener implements View.OnClickListener {
    final BmapActivity activity;
    BmapRouteClickListener(final BmapActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(final View v) {
        activity.launchNavi(BNRoutePlanNode.CoordinateType.BD09LL);
    }
}
