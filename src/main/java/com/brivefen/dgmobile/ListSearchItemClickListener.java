/*
 * Opens OnlineListSelectActivity for a ListSearch criterion with type 0, passing its name, index
 * and detail options, and waits for the choice under request code 1010.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.data.ListSearchFirstInfo;

/**
 * 搜索项目点击监听器
 * 功能：处理搜索条件项目点击，打开选择界面
 */
class ListSearchItemClickListener implements View.OnClickListener {
    
    final ListSearch search;
    
    ListSearchItemClickListener(ListSearch search) {
        this.search = search;
    }
    
    @Override
    public void onClick(View view) {
        ListSearchFirstInfo info = (ListSearchFirstInfo) view.getTag();
        
        Intent intent = new Intent();
        intent.setClass(search, OnlineListSelectActivity.class);
        intent.putExtra("TitleString", info.getName());
        intent.putExtra("index", info.getIndex());
        intent.putExtra("type", 0);
        // The detail list travels as an intent extra, so its type must be one that Intent.putExtra
        // accepts.
        intent.putExtra("items", info.getListSearch_detailInfos());
        
        search.startActivityForResult(intent, 1010);
    }
}
