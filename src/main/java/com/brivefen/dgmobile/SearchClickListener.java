/*
 * Starts a tender search from the search button: the edit box text is saved to search history and
 * becomes the activity's keyword, then the result list replaces the suggestion list before page 1
 * is requested.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchClickListener implements View.OnClickListener {
    final TanderSearchActivity activity;

    SearchClickListener(TanderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.historyStore.saveTanderSearch(this.activity.searchEdit.getText().toString());
        this.activity.keyword = this.activity.searchEdit.getText().toString();
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
        // 8 hides the suggestion list and 0 shows the results, these being View.GONE and
        // View.VISIBLE; turning on the refresh indicator before loadPage(1) shows loading while
        // the page is fetched.
        this.activity.searchList.setVisibility(8);
        this.activity.tanderList.setVisibility(0);
        this.activity.tanderList.setRefreshing(true);
        this.activity.loadPage(1);
    }
}
