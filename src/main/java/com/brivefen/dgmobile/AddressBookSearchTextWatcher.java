/*
 * Shows the search clear button while the search text has any characters and hides it as soon as
 * the text becomes empty, checking on every text change.
 */
package com.brivefen.dgmobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 通讯录搜索文本变化监听器
 * 功能：根据输入内容显示/隐藏清空按钮
 */
class AddressBookSearchTextWatcher implements TextWatcher {
    
    final AddressBookSearchActivity activity;
    
    AddressBookSearchTextWatcher(AddressBookSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An input of length 0 hides the button with GONE, so it also gives up its layout space;
        // any other length shows it.
        if (s.toString().length() != 0) {
            activity.clearLayout.setVisibility(View.VISIBLE);
        } else {
            activity.clearLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 不需要处理
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // 不需要处理
    }
}
