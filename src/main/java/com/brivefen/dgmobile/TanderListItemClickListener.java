/*
 * Opens the detail screen for the tapped tender, passing its article id, tender id and
 * coordinates, a fixed title, and display flags.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.TanderInfo;

class TanderListItemClickListener implements AdapterView.OnItemClickListener {

    final TanderListActivity activity;

    TanderListItemClickListener(TanderListActivity tanderListActivity) {
        activity = tanderListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int i, long l) {
        // Positions are shifted down by one before lookup, so row 4 shows item 3.
        TanderInfo item = this.activity.adapter.getTanderInfo(i - 1);
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, ListDetailActivity.class);
        localIntent.putExtra("id", item.getColumnArticleId());
        localIntent.putExtra("fid", item.getTender_id());
        localIntent.putExtra("title",
                this.activity.getString(R.string.tander_detail_info));
        localIntent.putExtra("latitude", item.getLatitude());
        localIntent.putExtra("longitude", item.getLongitude());
        localIntent.putExtra("isShowRight", true);
        localIntent.putExtra("isShowRight1", true);
        localIntent.putExtra("isFromWhere", 2);
        localIntent.putExtra("type", 1);
        // DetailState carries the trade type number only when the tender's state text equals the
        // fixed label; any other state sends -1.
        int state = item.getState().equals("招标中") ? item.getTrade_type_int()
                : -1;
        localIntent.putExtra("DetailState", state);
        this.activity.startActivity(localIntent);
    }
}
