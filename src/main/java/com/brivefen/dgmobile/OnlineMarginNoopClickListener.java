/*
 * Consumes clicks and ignores them, so the view responds to taps without any action.
 */
package com.brivefen.dgmobile;

import android.view.View;

class OnlineMarginNoopClickListener implements View.OnClickListener {
    final OnlineMarginActivity activity;

    OnlineMarginNoopClickListener(OnlineMarginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
