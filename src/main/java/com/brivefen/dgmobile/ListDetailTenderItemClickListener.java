/*
 * Opens WebViewActivity for the tender tapped in ListDetailActivity's list. It passes the article
 * and tender ids, coordinates, a title, display flags and a detail state.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.TanderInfo;

class ListDetailTenderItemClickListener implements AdapterView.OnItemClickListener {
    final ListDetailActivity activity;

    ListDetailTenderItemClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row id l indexes tanderAdapter's list, and a row whose id is -1 is ignored.
        if (l != -1) {
            TanderInfo tanderInfo = new TanderInfo();
            // This list entry at once replaces the TanderInfo made on the line above.
            tanderInfo = activity.tanderAdapter.getTanders().get((int) l);
            Intent intent = new Intent();
            intent.setClass(activity, WebViewActivity.class);
            intent.putExtra("id", tanderInfo.getColumnArticleId());
            intent.putExtra("fid", tanderInfo.getTender_id());
            intent.putExtra("title", activity.getString(R.string.tander_detail_info));
            intent.putExtra("latitude", tanderInfo.getLatitude());
            intent.putExtra("longitude", tanderInfo.getLongitude());
            intent.putExtra("isShowRight", true);
            intent.putExtra("isShowRight1", true);
            intent.putExtra("isFromWhere", 2);
            intent.putExtra("type", 1);
            // DetailState is the trade type only when the state equals the literal here; any other
            // state sends -1, and a null state throws.
            intent.putExtra("DetailState", tanderInfo.getState().equals("招标中") ? tanderInfo.getTrade_type_int() : -1);
            activity.startActivity(intent);
        }
    }
}
