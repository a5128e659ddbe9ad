/*
 * Opens a date-time picker for a date criterion. The picker starts from the text now shown in the
 * bound TextView and uses the criterion's own date format and index, and the chosen date comes
 * back through ListSearchFirstOneClickCallback.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.data.ListSearchFirstInfo;
import com.brivefen.dgmobile.util.DateTimePickerDialog;

/**
 * 搜索条件点击监听器（带日期选择）
 * 功能：处理一级搜索条件点击，弹出日期选择器
 */
class ListSearchFirstOneClickListener implements View.OnClickListener {
    
    final ListSearchFirstNewActivity activity;
    final TextView view;
    
    ListSearchFirstOneClickListener(ListSearchFirstNewActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        ListSearchFirstInfo s = (ListSearchFirstInfo) v.getTag();
        
        // Clicks are dropped while the criterion's oneClick flag is false; this method clears the
        // flag before showing the picker and sets it back as soon as show2 returns.
        if (!s.isOneClick()) {
            return;
        }
        
        // 禁用点击，防止重复触发
        s.setOneClick(false);
        
        // 弹出日期选择器
        new DateTimePickerDialog(
                activity, 
                view.getText().toString(),
                new ListSearchFirstOneClickCallback(this),
                activity.getDateFormat(s),
                s.getIndex()
        ).show2(view.getText().toString());
        
        // 重新启用点击
        s.setOneClick(true);
    }
}
