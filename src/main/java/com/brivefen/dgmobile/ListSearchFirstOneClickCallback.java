/*
 * Passes a picked date to the activity's applySelection as both the start and the end value,
 * together with the picker's flag and three empty strings, while cancelling the picker does
 * nothing.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.DateTimePickerDialog.DateSelectListener;

/**
 * 日期选择回调
 * 功能：处理日期选择结果
 */
class ListSearchFirstOneClickCallback implements DateSelectListener {
    
    final ListSearchFirstOneClickListener parent;
    
    ListSearchFirstOneClickCallback(ListSearchFirstOneClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onSelected(String date, int flag) {
        parent.activity.applySelection(flag, date, date, "", "", "");
    }
    
    @Override
    public void onCancel() {
        // 取消不做处理
    }
}
