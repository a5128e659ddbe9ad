/*
 * On click, hands the selection back through returnSelected before finishing, so the result is set
 * before the activity closes.
 */
package com.brivefen.dgmobile;

import android.view.View;

class NewOrgSelectConfirmClickListener implements View.OnClickListener {
    final NewOrgSelectActivity activity;

    NewOrgSelectConfirmClickListener(NewOrgSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnSelected();
        activity.finish();
    }
}
