/*
 * Opens PartnersSetActivity and hands it the list captured when this listener was built.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class InteregDetailPartnersClickListener implements View.OnClickListener {
    final InteregDetailActivity activity;
    final ArrayList list;

    InteregDetailPartnersClickListener(InteregDetailActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PartnersSetActivity.class);
        // ArrayList is Serializable, so this uses the Serializable putExtra overload under the key
        // partners.
        intent.putExtra("partners", list);
        activity.startActivity(intent);
    }
}
