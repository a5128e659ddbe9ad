package com.brivefen.dgmobile;

import com.brivefen.dgmobile.adapter.ContactAdapter;

class AddressBookShowListTask implements Runnable {
    final AddressBookLoadTask owner;

    AddressBookShowListTask(AddressBookLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the UI thread and uses the contacts list built by the load task.
        this.owner.activity.adapter = new ContactAdapter(this.owner.activity, this.owner.activity.contacts);
        this.owner.activity.refreshListView.setAdapter(this.owner.activity.adapter);
        // The loading flag is set after the adapter is attached. onRefreshComplete() is called last.
        this.owner.activity.loading = true;
        this.owner.activity.refreshListView.onRefreshComplete();
    }
}
