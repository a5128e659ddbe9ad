/*
 * Opens the contact detail screen for a tapped search result by passing that contact's uid to
 * AddressPersonActivity.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.ContactVo;

/**
 * 通讯录搜索结果项点击监听器
 *
 */
class AddressBookSearchItemClickListener implements AdapterView.OnItemClickListener {
    
    final AddressBookSearchActivity activity;
    
    AddressBookSearchItemClickListener(AddressBookSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is reduced by one before the adapter lookup, so a tap at position 1
        // reads item 0 and a tap at position 3 reads item 2.
        ContactVo contact = activity.adapter.getItemAt(position - 1);
        
        Intent intent = new Intent(activity, AddressPersonActivity.class);
        intent.putExtra("uid", contact.getUid());
        activity.startActivity(intent);
    }
}
