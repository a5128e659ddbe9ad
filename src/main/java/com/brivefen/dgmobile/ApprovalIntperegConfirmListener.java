/*
 * Dialog button handler that ends ApprovalIntperegActivity with RESULT_OK and an empty Intent,
 * whatever button index it receives. The list screen that launched it with request code 1002
 * therefore sees a successful result.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ApprovalIntperegConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ApprovalIntperegActivity activity;

    ApprovalIntperegConfirmListener(ApprovalIntperegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
