/*
 * Click handler for the tender list that opens ListDetailActivity for the tapped row. It passes
 * the tender's link, ids, title and coordinates, a trade type that depends on the tender's state,
 * and isFromWhere set to 2.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.TanderInfo;

class TanderItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    TanderItemClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TanderInfo info = new TanderInfo();
        // Row data comes from tenderAdapter by position, so the adapter must hold the rows the
        // list shows.
        info = activity.tenderAdapter.getTanderInfo(position);
        Intent intent = new Intent();
        intent.setClass(activity, ListDetailActivity.class);
        intent.putExtra("url", info.getLink_url());
        intent.putExtra("id", info.getColumnArticleId());
        intent.putExtra("fid", info.getTender_id());
        intent.putExtra("title", activity.getString(R.string.tander_detail_info));
        intent.putExtra("latitude", info.getLatitude());
        intent.putExtra("longitude", info.getLongitude());
        intent.putExtra("isShowRight", true);
        intent.putExtra("isShowRight1", true);
        // isFromWhere 2 is the one extra this handler passes compared with the tender branch of
        // the main list click handler.
        intent.putExtra("isFromWhere", 2);
        intent.putExtra("type", 1);
        // DetailState is the trade type when the state equals the fixed state literal, and -1
        // otherwise.
        intent.putExtra("DetailState", info.getState().equals("招标中") ? info.getTrade_type_int() : -1);
        activity.startActivity(intent);

    }
}
