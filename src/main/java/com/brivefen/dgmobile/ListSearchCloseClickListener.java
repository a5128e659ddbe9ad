/*
 * Calls submitResult before finish on click, so the search result is handed over before ListSearch
 * closes.
 */
package com.brivefen.dgmobile;

import android.view.View;

/**
 * 关闭按钮点击监听器
 * 功能：关闭搜索页面，提交结果
 */
class ListSearchCloseClickListener implements View.OnClickListener {
    
    final ListSearch search;
    
    ListSearchCloseClickListener(ListSearch search) {
        this.search = search;
    }
    
    @Override
    public void onClick(View view) {
        search.submitResult();
        search.finish();
    }
}
