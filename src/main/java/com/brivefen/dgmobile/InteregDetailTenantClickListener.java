/*
 * Opens TenantSetActivity and hands it the list captured when this listener was built.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class InteregDetailTenantClickListener implements View.OnClickListener {
    final InteregDetailActivity activity;
    final ArrayList list;

    InteregDetailTenantClickListener(InteregDetailActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TenantSetActivity.class);
        // ArrayList is Serializable, so this uses the Serializable putExtra overload under the key
        // oldlessee.
        intent.putExtra("oldlessee", list);
        activity.startActivity(intent);
    }
}
