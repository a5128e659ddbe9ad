/*
 * Opens a tapped regulation in WebViewActivity. It passes the item's column article id, the list's
 * pageTitle as title, and fixed extras: isShowRight false, isShowRight1 true and type 1.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.AnnouncementInfo;

class RegulationsItemClickListener implements AdapterView.OnItemClickListener {

    final RegulationsListActivity activity;

    RegulationsItemClickListener(RegulationsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose id is -1 are skipped. Otherwise the id, not the position, indexes
        // getItems(), so ids must be list indices.
        if (id != -1) {
            AnnouncementInfo announcementInfo = new AnnouncementInfo();
            // The cast expects getItems() to hold AnnouncementInfo objects; the article id read
            // from it below is what WebViewActivity receives as id.
            announcementInfo = (AnnouncementInfo) this.activity.adapter.getItems().get((int)id);
            Intent intent = new Intent();
            intent.setClass(this.activity, WebViewActivity.class);
            intent.putExtra("id", announcementInfo.getColumnArticleId());
            intent.putExtra("isShowRight", false);
            intent.putExtra("isShowRight1", true);
            intent.putExtra("type", 1);
            intent.putExtra("title", this.activity.pageTitle);
            this.activity.startActivity(intent);
        }
    }
}
