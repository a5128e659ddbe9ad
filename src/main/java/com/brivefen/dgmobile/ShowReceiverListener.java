/*
 * Switches the compose header to show the copy-recipient adder: the receiver adder is hidden, and
 * the sender line appears with the current user's name.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ShowReceiverListener implements View.OnClickListener {
    final EmailWriteActivity activity;

    ShowReceiverListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.receiveAddView.setVisibility(View.GONE);
        activity.receiveCopyAddView.setVisibility(View.VISIBLE);
        activity.sendLine.setVisibility(View.VISIBLE);
        activity.sendManView.setText(activity.getString(R.string.inside_email_sendman)
                + activity.app.currentUser.getUsername());
        activity.sendLayout.setVisibility(View.VISIBLE);
        // The copy label is reset only when no copied users and no copied organizations are
        // picked, so existing picks keep their text.
        if (EmailSelectManActivity.copiedUsers.size() == 0
                && EmailSelectManActivity.copiedOrgs.size() == 0) {
            activity.receiveCopyManView.setText(activity.getString(R.string.inside_email_receivecopyman));
        }
    }
}
