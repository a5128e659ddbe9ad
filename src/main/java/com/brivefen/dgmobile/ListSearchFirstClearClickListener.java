/*
 * Resets the search form of ListSearchFirstNewActivity. It empties the selected conditions and
 * default organisation collections, blanks the value, key and org code of every criterion and
 * clears both text fields of each item view.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.data.ListSearchFirstInfo;

/**
 * 清空按钮点击监听器
 * 功能：清空所有已选择的搜索条件
 */
class ListSearchFirstClearClickListener implements View.OnClickListener {
    
    final ListSearchFirstNewActivity activity;
    
    ListSearchFirstClearClickListener(ListSearchFirstNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 清空已选择的条件
        activity.selectedConditions.clear();
        activity.defaultOrg.clear();
        
        // 重置所有条件数据
        for (ListSearchFirstInfo info : activity.infos) {
            // Unlike ListSearchClearClickListener, this reset leaves the sub-option selection
            // flags untouched.
            info.setBkValue("");
            info.setSelect_key("");
            info.setOrgCode("");
        }
        
        // 更新UI显示
        for (View itemView : activity.itemViews) {
            TextView editText = (TextView) itemView.findViewById(R.id.mEditText);
            TextView linkText = (TextView) itemView.findViewById(R.id.linkValue);
            editText.setText("");
            linkText.setText("");
        }
    }
}
