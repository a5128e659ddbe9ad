/*
 * A writeState of -1 means a new email. It is sent only if at least one of the four static
 * recipient lists of EmailSelectManActivity is non-empty and both content and title have text;
 * otherwise the tap does nothing. Any other writeState goes straight to submitReply without these
 * checks.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

/* Submit click listener — dispatches to submitEmail or submitReply
   depending on writeState. */
class EmailWriteSubmitClickListener implements View.OnClickListener {
    final EmailWriteActivity act;

    EmailWriteSubmitClickListener(EmailWriteActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        if (act.writeState == -1) {
            // New email — requires at least one recipient plus non-empty content and title
            boolean hasRecipients = EmailSelectManActivity.copiedUsers.size() >= 1
                    || EmailSelectManActivity.selectedUsers.size() >= 1
                    || EmailSelectManActivity.copiedOrgs.size() >= 1
                    || EmailSelectManActivity.selectedOrgs.size() >= 1;
            // With one copied org, content "hi" and an empty title, the check fails and no dialog
            // appears.
            if (hasRecipients
                    && !TextUtils.isEmpty(act.contentEdit.getText().toString())
                    && !TextUtils.isEmpty(act.titleEdit.getText().toString())) {
                // The dialog has no title and is indeterminate and cancelable. It is kept in
                // act.waitDialog before the submit call starts.
                act.waitDialog = ProgressDialog.show(act, null,
                        act.getString(R.string.app_applying), true, true);
                act.submitEmail();
            }
        } else {
            act.waitDialog = ProgressDialog.show(act, null,
                    act.getString(R.string.app_applying), true, true);
            act.submitReply();
        }
    }
}
