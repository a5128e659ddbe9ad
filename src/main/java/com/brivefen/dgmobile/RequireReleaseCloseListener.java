/*
 * Dialog button handler that closes RequireReleaseActivity with a result of RESULT_OK.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.DialogInterface;

class RequireReleaseCloseListener implements DialogInterface.OnClickListener {

    final RequireReleaseActivity activity;

    RequireReleaseCloseListener(RequireReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // setResult must come before finish, or the calling activity would not receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
