/*
 * Edit-button handler for rows in the user's tender register list. It opens
 * TanderRegisterActivity1 in state 1 for the row's record and expects a result under request code
 * 2698.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class TabderRegisterMineEditClickListener implements View.OnClickListener {

    final TabderRegisterMineListAdapter adapter;

    TabderRegisterMineEditClickListener(TabderRegisterMineListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag is the record id that the list adapter set on the edit view. A view
        // without a tag throws here.
        String fid = v.getTag().toString();
        Intent intent = new Intent();
        intent.putExtra("state", 1);
        intent.putExtra("fid", fid);
        intent.setClass(adapter.activity, TanderRegisterActivity1.class);
        adapter.activity.startActivityForResult(intent, 2698);
    }
}
