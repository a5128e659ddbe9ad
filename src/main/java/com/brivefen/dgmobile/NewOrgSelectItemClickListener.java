/*
 * Flips the selected flag of the tapped search item and redraws the list.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.ListSearch_DetailInfo;

class NewOrgSelectItemClickListener implements AdapterView.OnItemClickListener {
    final NewOrgSelectActivity activity;

    NewOrgSelectItemClickListener(NewOrgSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The position is used directly as the adapter index, with no header offset.
        ListSearch_DetailInfo info = activity.adapter.getSearchItem(i);
        if (info.getIsSelect()) {
            info.setIsSelect(false);
        } else {
            info.setIsSelect(true);
        }
        // The adapter is notified so the row shows its new state.
        activity.adapter.notifyDataSetChanged();
    }
}
