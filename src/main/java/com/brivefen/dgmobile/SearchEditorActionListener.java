/*
 * Runs the same search sequence as the search button when the keyboard's search action fires: the
 * text is saved to history, the keyword is updated, the keyboard is hidden, the suggestion list is
 * swapped for the result list, and page 1 is loaded.
 */
package com.brivefen.dgmobile;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final TanderSearchActivity activity;

    SearchEditorActionListener(TanderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is the IME "search" action
        if (actionId != 3) {
            // Returning false leaves every other editor action to default handling, while the true
            // at the end marks the search action as consumed.
            return false;
        }
        this.activity.historyStore.saveTanderSearch(this.activity.searchEdit.getText().toString());
        this.activity.keyword = this.activity.searchEdit.getText().toString();
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
        this.activity.searchList.setVisibility(8);
        this.activity.tanderList.setVisibility(0);
        this.activity.tanderList.setRefreshing(true);
        this.activity.loadPage(1);
        return true;
    }
}
