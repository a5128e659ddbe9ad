/*
 * Click handler that asks the compose screen to open its contact picker with the "get_copy" mode
 * string.
 */
package com.brivefen.dgmobile;

import android.view.View;

class FetchCopySenderClickListener implements View.OnClickListener {
    final EmailWriteActivity activity;

    FetchCopySenderClickListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSelectMan("get_copy");
    }
}
