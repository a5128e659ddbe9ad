/*
 * Shows an account list screen: onCreate loads the layout, adjustNavHeight attaches an
 * AccountListAdapter built on an empty list to the ListView, and two sample AccountInfo entries
 * are then added through the adapter's items list.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountListActivity extends BaseActivity {

	private ListView listView;
    BaseListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountlist);
        listView = (ListView) this.findViewById(R.id.AccountList);
        // Must run before the next line, because it is what assigns adapter; calling getItems
        // first would throw a NullPointerException.
        adjustNavHeight();
        List<Object> list = adapter.getItems();
        //模拟几个数据
        AccountInfo dGAccount = new AccountInfo();
        dGAccount.setAccounttype("农村集体经济组织（新）");
        dGAccount.setTitle("示例单位");
        dGAccount.setType("未年结");
        dGAccount.setYear("2016");
        list.add(dGAccount);
        AccountInfo dGAccount2 = new AccountInfo();
        dGAccount2.setAccounttype("农村集体经济组织（新）");
        dGAccount2.setTitle("示例单位");
        dGAccount2.setType("已年结");
        dGAccount2.setYear("2015");
        list.add(dGAccount2);

    }

    /**
     * 初始化适配器
     */
    private void adjustNavHeight() {
        List<Object> entryList = new ArrayList<Object>();
        // The adapter is kept in a field so onCreate can reach its item list after this method
        // returns.
        adapter = new AccountListAdapter(this, entryList);
        listView.setAdapter(adapter);
    }

    /**
     * ViewHolder，ListView的各控件
     */
    class AccountViewHolder {
        public TextView accountType; // 账户类型名称
        public TextView title; // 账户主题名称
        public TextView type; // 年结状态
        public TextView year; // 账户年份
    }

}
