package com.brivefen.dgmobile;

import com.brivefen.dgmobile.swipemenulistview.SwipeMenuListView;

/* Swipe state listener for the email list in EmailListActivity. Both callbacks no-op. */
class EmailListReceiveSwipeListener implements SwipeMenuListView.OnScrollStateListener {
    final EmailListActivity act;

    EmailListReceiveSwipeListener(EmailListActivity act) {
        this.act = act;
    }

    /**
     * Both swipe callbacks are empty, and act is held but never read here.
     */
    @Override
    public void onSwipeStart(int position) { }

    @Override
    public void onSwipeEnd(int position) { }
}
