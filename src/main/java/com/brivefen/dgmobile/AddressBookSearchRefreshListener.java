/*
 * Handles pull-to-refresh on the address book search list by asking AddressBookSearchActivity for
 * page 1 on a header pull and for the next page on a footer pull.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddressBookSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AddressBookSearchActivity activity;

    AddressBookSearchRefreshListener(AddressBookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Header and footer are checked separately, so both branches can run on one call.
        if (refreshView.isShownHeader()) {
            activity.searchContacts(1);
        }

        if (refreshView.isShownFooter()) {
            // When hasMore is true no search is made; the toast shows and message 1 goes to the
            // handler. Otherwise page 3 leads to a search for page 4.
            if (activity.hasMore == true) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.searchContacts(activity.page + 1);
            }
        }
    }
}
