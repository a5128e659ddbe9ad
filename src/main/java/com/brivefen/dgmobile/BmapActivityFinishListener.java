/*
 * Closes the map screen by calling finish() on the activity when its view is clicked.
 */
package com.brivefen.dgmobile;

import android.view.View;

final class BmapActivityFinishListener implements View.OnClickListener {
    final BmapActivity activity;
    BmapActivityFinishListener(final BmapActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
