package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.EmailSelectManInfo;

/* Item click listener for the list in EmailSelectManActivity. */
class EmailSelectManItemClickListener implements AdapterView.OnItemClickListener {
    final EmailSelectManActivity act;

    EmailSelectManItemClickListener(EmailSelectManActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks coming from act.headerView are ignored.
        if (parent != act.headerView) {
            // List positions are offset by one from adapter positions.
            EmailSelectManInfo item = (EmailSelectManInfo) act.adapter.getItems().get(position - 1);
            // Types 0 and 1 toggle the item itself, and every other type goes through
            // applyOrgSelection.
            if (item.getType() == 0 || item.getType() == 1) {
                act.toggleSelection(item);
            } else {
                act.applyOrgSelection(item);
            }
            // Selection state is refreshed after either path.
            act.refreshSelectionState(false);
        }
    }
}
