/*
 * Click handler that asks the compose screen to open its contact picker with the "get" mode
 * string.
 */
package com.brivefen.dgmobile;

import android.view.View;

class FetchSenderClickListener implements View.OnClickListener {
    final EmailWriteActivity activity;

    FetchSenderClickListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSelectMan("get");
    }
}
