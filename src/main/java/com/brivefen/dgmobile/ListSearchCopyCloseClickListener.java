/*
 * Calls submitResult before finish on click, so the search result is handed over before
 * ListSearchCopy closes.
 */
package com.brivefen.dgmobile;

import android.view.View;

/**
 * 关闭按钮点击监听器
 * 功能：关闭复制搜索页面，提交结果
 */
class ListSearchCopyCloseClickListener implements View.OnClickListener {
    
    final ListSearchCopy copy;
    
    ListSearchCopyCloseClickListener(ListSearchCopy copy) {
        this.copy = copy;
    }
    
    @Override
    public void onClick(View view) {
        copy.submitResult();
        copy.finish();
    }
}
