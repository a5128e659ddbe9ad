/*
 * Opens ListSearch for a result when clicked, passing fixed fileName and columnId extras and the
 * announcement title as TitleString.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class AnnouncementOpenListClickListener implements View.OnClickListener {
    final AnnouncementActivity activity;

    AnnouncementOpenListClickListener(AnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("fileName", "100624");
        intent.putExtra("columnId", "100624");
        intent.putExtra("TitleString", activity.getString(R.string.announcement_title));
        intent.setClass(activity, ListSearch.class);
        // The static field is set before the start so ListSearch can read these items; the result
        // returns under request code 1009.
        ListSearch.selectedItems = activity.items;
        activity.startActivityForResult(intent, 1009);
    }
}
