/*
 * Opens WebViewActivity for the tapped announcement in the GovernmentworkActivity list, passing
 * the article id, a title and display flags as intent extras.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.AnnouncementInfo;

class GovernmentworkItemClickListener implements AdapterView.OnItemClickListener {
    final GovernmentworkActivity activity;

    GovernmentworkItemClickListener(GovernmentworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row id l, not the position i, indexes the adapter's items, and an id of -1 is
        // ignored.
        if (l != -1) {
            AnnouncementInfo announcementInfo = new AnnouncementInfo();
            // This list entry at once replaces the AnnouncementInfo made on the line above.
            announcementInfo = (AnnouncementInfo) activity.adapter.getItems().get((int) l);
            Intent intent = new Intent();
            intent.setClass(activity, WebViewActivity.class);
            intent.putExtra("id", announcementInfo.getColumnArticleId());
            intent.putExtra("isShowRight", false);
            intent.putExtra("isShowRight1", true);
            intent.putExtra("type", 1);
            intent.putExtra("title", activity.getString(R.string.governmentwork_title));
            activity.startActivity(intent);
        }
    }
}
