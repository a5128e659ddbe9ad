/*
 * On click, hands back the current selection through returnSelection and then finishes, so the
 * selection is delivered before the activity closes.
 */
package com.brivefen.dgmobile;

import android.view.View;

class OnlineListSelectConfirmClickListener implements View.OnClickListener {
    final OnlineListSelectActivity activity;

    OnlineListSelectConfirmClickListener(OnlineListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnSelection();
        activity.finish();
    }
}
