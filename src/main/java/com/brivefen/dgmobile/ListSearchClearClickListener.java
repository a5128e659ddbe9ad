/*
 * Resets every search criterion of ListSearch. It clears the selectedItems collection, which is
 * reached through the class rather than the instance, empties each criterion's value, key and org
 * code, deselects its sub-options and blanks both text fields of each item view.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.data.ListSearchFirstInfo;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;

/**
 * 清空按钮点击监听器
 * 功能：清空所有搜索条件
 */
class ListSearchClearClickListener implements View.OnClickListener {
    
    final ListSearch search;
    
    ListSearchClearClickListener(ListSearch search) {
        this.search = search;
    }
    
    @Override
    public void onClick(View view) {
        // 清空已选择项
        ListSearch.selectedItems.clear();
        
        // 清空数据
        for (ListSearchFirstInfo info : search.firstInfos) {
            info.setBkValue("");
            info.setSelect_key("");
            info.setOrgCode("");
            
            // 清空子项选择状态
            if (info.getListSearch_detailInfos() != null 
                    && info.getListSearch_detailInfos().size() > 0) {
                // The null and size checks skip criteria whose detail list was never filled, and
                // an empty list runs no iterations.
                for (ListSearch_DetailInfo sub : info.getListSearch_detailInfos()) {
                    sub.setIsSelect(false);
                }
            }
        }
        
        // 清空视图显示
        for (View itemView : search.itemViews) {
            // Each item view must contain both mEditText and linkValue, otherwise setText below
            // throws a NullPointerException.
            TextView editText = itemView.findViewById(R.id.mEditText);
            TextView linkText = itemView.findViewById(R.id.linkValue);
            editText.setText("");
            linkText.setText("");
        }
    }
}
