/*
 * Opens the registration screen for the tapped row of the mine list, passing state 2 and the row's
 * require id as "fid".
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.RequireInfo;

class MineListItemClickListener implements AdapterView.OnItemClickListener {
    final TabderRegisterMineListActivity activity;

    MineListItemClickListener(TabderRegisterMineListActivity tabderRegisterMineListActivity) {
        activity = tabderRegisterMineListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // List positions are one ahead of adapter items, so position 3 reads item 2. Position 0
        // would give index -1, which is outside the items list.
        int index = position - 1;
        RequireInfo info = (RequireInfo) this.activity.adapter.getItems().get(
                index);
        Intent intent = new Intent();
        intent.putExtra("state", 2);
        intent.putExtra("fid", info.getRequire_id());
        intent.setClass(this.activity, TanderRegisterActivity1.class);
        this.activity.startActivity(intent);
    }
}
