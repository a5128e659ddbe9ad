/*
 * Closes the second-level selection screen without calling submitSelection, so the choices made
 * there are not submitted.
 */
package com.brivefen.dgmobile;

import android.view.View;

/**
 * 二级搜索页面关闭按钮点击监听器
 * 功能：关闭二级搜索选择页面
 */
class ListSearchSecondCloseClickListener implements View.OnClickListener {
    
    final ListSearchSecondActivity activity;
    
    ListSearchSecondCloseClickListener(ListSearchSecondActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
