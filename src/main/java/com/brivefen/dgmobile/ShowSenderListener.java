/*
 * Switches the compose header back to the receiver adder, hiding the copy-recipient adder.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ShowSenderListener implements View.OnClickListener {
    final EmailWriteActivity activity;

    ShowSenderListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.receiveAddView.setVisibility(View.VISIBLE);
        activity.receiveCopyAddView.setVisibility(View.GONE);
        // Only when no copied users or organizations are picked does the copy label show the
        // current user's name and the sender row and line get hidden; otherwise those views keep
        // their state.
        if (EmailSelectManActivity.copiedUsers.size() == 0
                && EmailSelectManActivity.copiedOrgs.size() == 0) {
            activity.receiveCopyManView.setText(activity.getString(R.string.inside_email_snedandcopyman)
                    + activity.app.currentUser.getUsername());
            activity.sendLayout.setVisibility(View.GONE);
            activity.sendLine.setVisibility(View.GONE);
        }
    }
}
