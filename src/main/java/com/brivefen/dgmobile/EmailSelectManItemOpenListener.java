/*
 * Opens the org level of the tapped row. currentLevel is incremented first so that
 * addAllSelectItem and the phone book request both carry the new level. The node's key and code
 * are then pushed so that index currentLevel - 1 holds them, which EmailSelectManBackClickListener
 * reads when going back.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.data.EmailSelectManInfo;

/* Click listener on a row's level area in EmailSelectManAdapter. Opens the next org level. */
class EmailSelectManItemOpenListener implements View.OnClickListener {
    final EmailSelectManAdapter adapter;

    EmailSelectManItemOpenListener(EmailSelectManAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is the EmailSelectManInfo that EmailSelectManAdapter stored on this view at bind
        // time.
        EmailSelectManInfo item = (EmailSelectManInfo) view.getTag();
        adapter.act.currentLevel++;
        adapter.act.addAllSelectItem(adapter.act.currentLevel);
        adapter.act.currentNodeKey = item.getId();
        adapter.act.currentOrgCode = item.getOrgcode();
        adapter.act.keyList.add(adapter.act.currentNodeKey);
        adapter.act.codeList.add(adapter.act.currentOrgCode);
        adapter.act.loadOrgList(1);
        adapter.act.requestPhoneBook(adapter.act.currentNodeKey, false, adapter.act.currentLevel);
        adapter.act.titleLabel.setText(item.getTitle());
        adapter.act.refreshSelectionState(true);
    }
}
