/*
 * Item click listener for IncreaseListActivity. Its onItemClick body is empty, so tapping a row
 * does nothing here.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

class IncreaseListItemClickListener implements AdapterView.OnItemClickListener {
    final IncreaseListActivity activity;

    IncreaseListItemClickListener(IncreaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
