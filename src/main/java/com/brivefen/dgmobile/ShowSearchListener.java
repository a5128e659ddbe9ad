/*
 * Switches back to search mode by showing the suggestion list and hiding the result list, the
 * reverse of what the search listeners do.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ShowSearchListener implements View.OnClickListener {
    final TanderSearchActivity activity;

    ShowSearchListener(TanderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchList.setVisibility(0);
        this.activity.tanderList.setVisibility(8);
    }
}
