/*
 * Clear button for a password field: it empties the inputView of the PasswordTextWatcher it was
 * built with, so each field needs its own listener instance.
 */
package com.brivefen.dgmobile;

import android.view.View;

class PasswordClearClickListener implements View.OnClickListener {

    final PersonChangePassActivity.PasswordTextWatcher holder;
    final PersonChangePassActivity activity;

    PasswordClearClickListener(PersonChangePassActivity.PasswordTextWatcher holder, PersonChangePassActivity activity){
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.holder.inputView.setText("");
    }
}
