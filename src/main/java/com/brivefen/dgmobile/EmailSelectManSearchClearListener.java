/*
 * Hides the clear button with visibility 4 (View.INVISIBLE, which keeps its space), empties the
 * result list and redraws it, then blanks the input.
 */
package com.brivefen.dgmobile;

import android.view.View;

/* Clears the search input and results in EmailSelectManSearchActivity. */
class EmailSelectManSearchClearListener implements View.OnClickListener {
    final EmailSelectManSearchActivity act;

    EmailSelectManSearchClearListener(EmailSelectManSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        act.clearInputLayout.setVisibility(4);
        // The list is emptied before notifyDataSetChanged so that the redraw shows no rows.
        act.adapter.getItems().clear();
        act.adapter.notifyDataSetChanged();
        act.searchInput.setText("");
    }
}
