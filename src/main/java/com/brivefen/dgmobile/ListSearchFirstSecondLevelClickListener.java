/*
 * Opens ListSearchSecondActivity for a tapped criterion with the fixed type 777. It sends the
 * criterion's fid both as fid and as pid, along with the activity's orgCode and search text, and
 * waits for the result under request code 1009.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.data.ListSearchFirstInfo;

/**
 * 搜索条件项点击监听器
 * 功能：处理搜索条件项点击，打开二级搜索界面
 */
class ListSearchFirstSecondLevelClickListener implements View.OnClickListener {
    
    final ListSearchFirstNewActivity activity;
    
    ListSearchFirstSecondLevelClickListener(ListSearchFirstNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // The tag must be the ListSearchFirstInfo attached to the item view, otherwise the cast
        // throws ClassCastException.
        ListSearchFirstInfo searchFirstInfo = (ListSearchFirstInfo) view.getTag();
        
        Intent intent = new Intent();
        intent.setClass(activity, ListSearchSecondActivity.class);
        intent.putExtra("fid", searchFirstInfo.getFid());
        intent.putExtra("TitleString", searchFirstInfo.getName());
        intent.putExtra("isRadio", searchFirstInfo.getIsRadio());
        intent.putExtra("index", searchFirstInfo.getIndex());
        intent.putExtra("seek", activity.seekText);
        intent.putExtra("type", 777);
        intent.putExtra("pid", searchFirstInfo.getFid());
        intent.putExtra("orgCode", activity.orgCode);
        
        // The current select key is sent only when the criterion already holds a value.
        if (searchFirstInfo.getisGetValue()) {
            intent.putExtra("intent_key", searchFirstInfo.getSelect_key());
        }
        intent.putExtra("nextfloor", searchFirstInfo.getNextFloor());
        // Request code 1009 is the same one ListSearchFirstItemClickListener uses for its
        // second-level launch, so both flows come back under one code.
        activity.startActivityForResult(intent, 1009);
    }
}
