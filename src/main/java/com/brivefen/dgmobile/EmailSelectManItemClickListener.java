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
        if (view != act.headerView) {
            // List positions are offset by one from adapter positions.
            EmailSelectManInfo item = (EmailSelectManInfo) act.adapter.getItems().get(position - 1);
            // Types 0 (all) and 1 (org) go through applyOrgSelection, and a person (type 2)
            // toggles itself.
            if (item.getType() == 0 || item.getType() == 1) {
                act.applyOrgSelection(item);
            } else {
                act.toggleSelection(item);
            }
            // Selection state is refreshed after either path.
            act.refreshSelectionState(false);
        }
    }
}
