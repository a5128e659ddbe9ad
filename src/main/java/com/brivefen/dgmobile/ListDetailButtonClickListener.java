package com.brivefen.dgmobile;

import android.view.View;

/**
 * 详情页面按钮点击监听器
 * 功能：请求坐标信息或打开地图
 */
class ListDetailButtonClickListener implements View.OnClickListener {
    
    final ListDetailActivity activity;
    
    ListDetailButtonClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // A fromWhere of 2 requests coordinates first. Every other value opens the map at the
        // activity's current latitude and longitude.
        if (activity.fromWhere == 2) {
            // 请求坐标信息
            activity.requestCoordinate();
        } else {
            // 打开地图
            activity.openMap(activity.getString(R.string.assets_add), 
                    activity.latitude, activity.longitude);
        }
    }
}
