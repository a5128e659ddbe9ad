/*
 * Only the search action hides the keyboard and reruns the search. Any other action returns false,
 * so the default handling of that action still runs.
 */
package com.brivefen.dgmobile;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/* Hides the keyboard and refreshes the results on imeAction 3 (search). */
class EmailSelectManSearchEditorActionListener implements TextView.OnEditorActionListener {
    final EmailSelectManSearchActivity act;

    EmailSelectManSearchEditorActionListener(EmailSelectManSearchActivity act) {
        this.act = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != 3) {   // 3 == IME_ACTION_SEARCH
            return false;
        }
        InputMethodManager imm = (InputMethodManager)
                act.getSystemService("input_method");
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        act.refreshSearchResults();
        // Returning true marks the search action as handled.
        return true;
    }
}
