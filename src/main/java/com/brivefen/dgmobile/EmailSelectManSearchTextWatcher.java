package com.brivefen.dgmobile;

import android.text.Editable;
import android.text.TextWatcher;

/* Toggles the clear-input button visibility based on whether the search text is empty. */
class EmailSelectManSearchTextWatcher implements TextWatcher {
    final EmailSelectManSearchActivity act;

    EmailSelectManSearchTextWatcher(EmailSelectManSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change, so pasting or deleting all the text flips the button at once.
        // This uses GONE, while the clear listener uses INVISIBLE.
        if (s.toString().length() != 0) {
            act.clearInputLayout.setVisibility(0);   // show clear button
        } else {
            act.clearInputLayout.setVisibility(8);    // hide clear button
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) { }
}
