/*
 * Calls submitSelection before finish, so the chosen items are handed over before the second-level
 * selection screen closes.
 */
package com.brivefen.dgmobile;

import android.view.View;

/**
 * 二级搜索页面确认按钮点击监听器
 * 功能：提交选择并关闭页面
 */
class ListSearchSecondConfirmClickListener implements View.OnClickListener {
    
    final ListSearchSecondActivity activity;
    
    ListSearchSecondConfirmClickListener(ListSearchSecondActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.submitSelection();
        activity.finish();
    }
}
