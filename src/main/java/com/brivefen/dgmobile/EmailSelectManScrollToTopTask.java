package com.brivefen.dgmobile;

/* Scrolls the main list of EmailSelectManActivity back to position 0. */
class EmailSelectManScrollToTopTask implements Runnable {
    final EmailSelectManActivity act;

    EmailSelectManScrollToTopTask(EmailSelectManActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        // As a Runnable it can be posted; it only moves the list to row 0.
        act.mListView.setSelection(0);
    }
}
