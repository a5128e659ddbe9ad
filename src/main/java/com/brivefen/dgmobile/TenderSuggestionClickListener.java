package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.TanderInfo;

class TenderSuggestionClickListener implements AdapterView.OnItemClickListener {
    final TanderSearchActivity activity;

    TenderSuggestionClickListener(TanderSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Picking a suggestion searches its title from page 1. Unlike a typed search, it adds no
     * history entry and leaves the keyboard alone.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        TanderInfo tanderInfo = (TanderInfo) this.activity.listAdapter.getItems().get(position);
        this.activity.searchEdit.setText(tanderInfo.getTitle());
        this.activity.keyword = tanderInfo.getTitle();
        this.activity.searchList.setVisibility(8);
        this.activity.tanderList.setVisibility(0);
        this.activity.tanderList.setRefreshing(true);
        this.activity.loadPage(1);
    }
}
