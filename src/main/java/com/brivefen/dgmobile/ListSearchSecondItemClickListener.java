/*
 * Toggles the selection of the tapped row by passing its list position, with no offset, to the
 * activity's toggleItemSelection.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击监听器
 * 功能：处理列表项点击，切换选择状态
 */
class ListSearchSecondItemClickListener implements AdapterView.OnItemClickListener {
    
    final ListSearchSecondActivity activity;
    
    ListSearchSecondItemClickListener(ListSearchSecondActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.toggleItemSelection(position);
    }
}
