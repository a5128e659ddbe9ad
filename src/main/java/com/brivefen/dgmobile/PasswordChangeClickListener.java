package com.brivefen.dgmobile;

import android.view.View;

class PasswordChangeClickListener implements View.OnClickListener {

    final PersonChangePassActivity activity;

    PasswordChangeClickListener(PersonChangePassActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Submits the password change; the clicked view is not read.
        this.activity.submit();
    }
}
