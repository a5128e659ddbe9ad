package com.brivefen.dgmobile;

import com.brivefen.dgmobile.adapter.ContactAdapter;

import java.util.ArrayList;

final class AddressBookEmptyListRunnable implements Runnable {
    final AddressBookLoadTask holder;
    AddressBookEmptyListRunnable(final AddressBookLoadTask holder) {
        super();
        this.holder = holder;
    }
    @Override
    public void run() {
        // Installs a fresh empty ContactAdapter, which drops any rows shown before, then ends the refresh
        // on the list.
        holder.activity.adapter = new ContactAdapter(holder.activity, new ArrayList());
        holder.activity.refreshListView.setAdapter(holder.activity.adapter);
        holder.activity.refreshListView.onRefreshComplete();
    }
}
