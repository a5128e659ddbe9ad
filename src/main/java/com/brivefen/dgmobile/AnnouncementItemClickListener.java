/*
 * Opens WebViewActivity for a tapped announcement row. The item is looked up in the activity's
 * adapter, and its article id, the announcement title string and fixed display flags go along as
 * extras.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.AnnouncementInfo;

class AnnouncementItemClickListener implements AdapterView.OnItemClickListener {

    final AnnouncementActivity activity;

    AnnouncementItemClickListener(AnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long arg3) {
        AnnouncementInfo info = new AnnouncementInfo();
        // The position is lowered by one before the lookup, so the row at position 1 reads
        // announcement 0. The AnnouncementInfo created on the line above is replaced here.
        info = activity.adapter.getAnnouncement(position - 1);
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("id", info.getColumnArticleId());
        intent.putExtra("isShowRight", false);
        intent.putExtra("isShowRight1", true);
        intent.putExtra("isFromWhere", 1);
        intent.putExtra("title",activity.getString(R.string.announcement_title));
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

}
