/*
 * Opens WebViewActivity through its start helper for the announcement at the stored url. It uses a
 * title from a string resource, zero coordinates and the activity's fromWhereList.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ListDetailAnnouncementClickListener implements View.OnClickListener {
    final ListDetailActivity activity;
    final String url;

    ListDetailAnnouncementClickListener(ListDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {

        WebViewActivity.start(activity, activity.getString(R.string.announcement_title_detail), 1, url, "", Double.valueOf(0.0), Double.valueOf(0.0), false, true, 1, "", "", activity.fromWhereList);
    }
}
