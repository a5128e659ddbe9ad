/*
 * Opens ListDetailActivity for a tapped tender result, passing the article id, tender id,
 * coordinates and fixed display flags.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.TanderInfo;

class TenderItemClickListener implements AdapterView.OnItemClickListener {
    final TanderSearchActivity activity;

    TenderItemClickListener(TanderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        new TanderInfo();
        // The list position is one ahead of the adapter index, so tapping position 1 reads tender
        // 0.
        TanderInfo itemAt = this.activity.tenderAdapter.getTanderInfo(position - 1);
        Intent intent = new Intent();
        intent.setClass(this.activity, ListDetailActivity.class);
        intent.putExtra("id", itemAt.getColumnArticleId());
        intent.putExtra("fid", itemAt.getTender_id());
        intent.putExtra("title", this.activity.getString(R.string.tander_detail_info));
        intent.putExtra("latitude", itemAt.getLatitude());
        intent.putExtra("longitude", itemAt.getLongitude());
        intent.putExtra("isShowRight", false);
        intent.putExtra("isShowRight1", true);
        intent.putExtra("type", 1);
        // DetailState carries the trade type only when the item's state equals the literal on this
        // line; every other state sends -1.
        intent.putExtra("DetailState", itemAt.getState().equals("招标中") ? itemAt.getTrade_type_int() : -1);
        this.activity.startActivity(intent);
    }
}
