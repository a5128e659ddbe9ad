package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.EmailInfo;
import com.brivefen.dgmobile.swipemenulistview.SwipeMenu;
import com.brivefen.dgmobile.swipemenulistview.SwipeMenuListView;

/* Swipe menu handler for the email list in EmailListActivity. */
class EmailListReceiveDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
    /**
     * Handles every swipe-menu item the same way, because the menu item index is never read.
     */
    final EmailListActivity act;

    EmailListReceiveDeleteListener(EmailListActivity act) {
        this.act = act;
    }

    /* Sends the request for the swiped email (type 1), then removes it from the list. */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Reads the email before removing it, so the position still points at the swiped row; the
        // request uses type 1.
        EmailInfo email = act.receiveAdapter.getEmails().get(position);
        act.requestEmailDelay(email.getEmail_id(), 1);
        act.receiveAdapter.getEmails().remove(email);
        act.receiveAdapter.notifyDataSetChanged();
        return false;
    }
}
