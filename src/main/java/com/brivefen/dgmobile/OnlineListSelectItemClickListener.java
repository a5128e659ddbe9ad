/*
 * Toggles selection of a tapped row in a list whose text colour also carries state: "#999999" rows
 * ignore taps, "#000000" marks unselected and "#ffffff" marks selected.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.List;

class OnlineListSelectItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineListSelectActivity activity;

    OnlineListSelectItemClickListener(OnlineListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        List<ListSearchSecondInfo> list = activity.adapter.getItems();
        ListSearchSecondInfo listSearchSecondInfo = list.get(i);
        if (!listSearchSecondInfo.getTextColor().equals("#999999")) {
            // The row with this fixed name resets every row before its own toggle below.
            if ("东莞市".equals(listSearchSecondInfo.getName())) {
                // Already selected: every row is cleared to unselected black and this row is
                // marked selected again, so the toggle below deselects it, leaving every row
                // tappable and unselected.
                if (listSearchSecondInfo.isSelect()) {
                    for (ListSearchSecondInfo listSearchSecondInfo2 : list) {
                        listSearchSecondInfo2.setSelect(false);
                        listSearchSecondInfo2.setTextColor("#000000");
                    }
                    listSearchSecondInfo.setSelect(true);
                } else {
                    // Not selected: every row turns grey, so the others stop responding, and the
                    // toggle below selects this row in white.
                    for (ListSearchSecondInfo listSearchSecondInfo3 : list) {
                        listSearchSecondInfo3.setSelect(false);
                        listSearchSecondInfo3.setTextColor("#999999");
                    }
                    listSearchSecondInfo.setTextColor("#ffffff");
                }
            }
            // For any other row this is a plain toggle between selected white and unselected
            // black.
            if (listSearchSecondInfo.isSelect()) {
                listSearchSecondInfo.setSelect(false);
                listSearchSecondInfo.setTextColor("#000000");
            } else {
                listSearchSecondInfo.setSelect(true);
                listSearchSecondInfo.setTextColor("#ffffff");
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
