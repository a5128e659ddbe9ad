package com.brivefen.dgmobile;

import android.view.View;

class PasswordChangeClickListener implements View.OnClickListener {

    final PersonChangePassActivity activity;

    PasswordChangeClickListener(PersonChangePassActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only adjusts the navigation height; the clicked view is not read.
        this.activity.adjustNavHeight();
    }
}
