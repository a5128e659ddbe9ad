/*
 * Opens ListSearch from RequireActivity with request code 1009, passing fixed fileName and
 * columnId extras and the require title.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class RequireSearchClickListener implements View.OnClickListener {

    final RequireActivity activity;

    RequireSearchClickListener(RequireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        Intent intent = new Intent();
        intent.putExtra("fileName", "100610");
        intent.putExtra("columnId", "100610");
        intent.putExtra("TitleString", activity.getString(R.string.require_title));
        intent.setClass(activity, ListSearch.class);
        // selectedItems is a static field, so activity.items is assigned before the launch for
        // ListSearch to find it.
        ListSearch.selectedItems=activity.items;
        activity.startActivityForResult(intent, 1009);

    }

}
