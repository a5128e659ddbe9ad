/*
 * Item-click listener for the management grid that looks up the clicked menu item in the
 * activity's adapter and hands it to openMenuItem.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.MenuVo;

/**
 * Opens the selected management menu item.
 */
class ManagementItemClickListener implements AdapterView.OnItemClickListener {
    final ManagementActivity activity;

    ManagementItemClickListener(ManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw click position is used with no offset, so grid positions and adapter indices
        // must match.
        MenuVo.DatalistVo info = (MenuVo.DatalistVo) this.activity.adapter.getItem(position);
        this.activity.openMenuItem(info);
    }
}
