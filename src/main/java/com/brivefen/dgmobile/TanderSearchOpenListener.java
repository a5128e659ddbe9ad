/*
 * Opens the tender search screen with a plain startActivity, so no result comes back to the list
 * activity through onActivityResult.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class TanderSearchOpenListener implements View.OnClickListener {

    final TanderListActivity activity;

    TanderSearchOpenListener(TanderListActivity tanderListActivity) {
        activity = tanderListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, TanderSearchActivity.class);
        this.activity.startActivity(intent);
    }
}
