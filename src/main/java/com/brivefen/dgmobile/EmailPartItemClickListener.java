package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

/* Item click listener for the list in EmailPartListActivity. Does nothing. */
class EmailPartItemClickListener implements AdapterView.OnItemClickListener {
    final EmailPartListActivity act;

    EmailPartItemClickListener(EmailPartListActivity act) {
        this.act = act;
    }

    /**
     * Clicks on part rows are accepted and ignored, and act is not used.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
