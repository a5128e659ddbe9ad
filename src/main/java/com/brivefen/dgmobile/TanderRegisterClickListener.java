/*
 * Sends logged-in users to the trade registration screen, with the detail's fid as busid and state
 * 0, and sends everyone else to the login screen. The two request codes, 10087 and 10086, let the
 * activity tell the two results apart.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

/**
 * 交易登记点击监听器
 * 功能：处理交易登记按钮点击事件，根据登录状态决定跳转目标
 */
class TanderRegisterClickListener implements View.OnClickListener {
    
    final ListDetailActivity activity;
    
    TanderRegisterClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // currentUser must be non-null here, otherwise reading its login flag throws a
        // NullPointerException.
        boolean isLoggedIn = activity.app.currentUser.getIslogin();
        
        if (isLoggedIn) {
            // 已登录，进入交易登记页面
            Intent intent = new Intent();
            intent.setClass(activity, TanderRegisterActivity1.class);
            intent.putExtra("busid", activity.fid);
            intent.putExtra("state", 0);
            activity.startActivityForResult(intent, 10087);
        } else {
            // 未登录，进入登录页面
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 10086);
        }
    }
}
