/*
 * Close button handler that finishes ApprovalListActivity. It sets RESULT_OK first only when
 * needRefresh is true; otherwise the caller receives the default canceled result.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.view.View;

class ApprovalListCloseListener implements View.OnClickListener {
    final ApprovalListActivity activity;

    ApprovalListCloseListener(ApprovalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.needRefresh) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
