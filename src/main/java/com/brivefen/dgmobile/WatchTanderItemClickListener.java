/*
 * Opens ListDetailActivity for a tapped row in the watched-tender list. It copies the tender's ids
 * and coordinates into the intent, along with a fixed title and fixed display flags. DetailState
 * depends on the tender's state.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.TanderInfo;

/**
 * ListView Item 点击事件回调
 */
class WatchTanderItemClickListener implements AdapterView.OnItemClickListener {

    final WatchTanderListActivity activity;

    WatchTanderItemClickListener(WatchTanderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //打开招标详情
        if (l != -1) {
            // Row id -1 marks rows outside the adapter data, and the click is skipped; other ids
            // are used as the adapter index.
            TanderInfo vo = activity.adapter.getTanderInfo((int) l);

            Intent intent = new Intent();
            intent.setClass(activity, ListDetailActivity.class);
            intent.putExtra("id", vo.getColumnArticleId());
            intent.putExtra("fid", vo.getTender_id());
            intent.putExtra(
                    "title",
                    activity.getString(R.string.tander_detail_info));
            // Coordinates are passed as returned by the tender, with no check that they are
            // present.
            intent.putExtra("latitude", vo.getLatitude());
            intent.putExtra("longitude", vo.getLongitude());
            intent.putExtra("isShowRight", true);
            intent.putExtra("isShowRight1", true);
            intent.putExtra("isFromWhere", 2);
            intent.putExtra("type", 1);
            // DetailState is the trade type number only when getState() equals the literal shown,
            // and -1 otherwise; a null state throws here.
            intent.putExtra("DetailState",
                    vo.getState().equals("招标中") ? vo.getTrade_type_int() : -1);
            activity.startActivity(intent);
        }
    }
}
