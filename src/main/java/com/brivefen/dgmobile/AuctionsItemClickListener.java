/*
 * Opens the web-view screen for a tapped auction row, passing the row's article id, a fixed title
 * and flags; the screen it opens receives a different isFromWhere value depending on the
 * activity's current state filter.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.AuctionsInfo;

final class AuctionsItemClickListener implements AdapterView.OnItemClickListener {
    final AuctionsListActivity activity;
    AuctionsItemClickListener(final AuctionsListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onItemClick(final AdapterView parent, View view,
                            final int position, long id) {

        AuctionsInfo ll = new AuctionsInfo();
        // The list position is one ahead of the item index here, so position 1 reads item 0; a tap
        // at position 0 would ask for index -1.
        ll = (AuctionsInfo) activity.adapter.getItems().get(position-1);

        final Intent intent = new Intent();

        // isFromWhere is 14 only when stateFilter equals the deal_done text; any other filter,
        // including null, gives 13.
        if (activity.getString(R.string.deal_done).equals(activity.stateFilter)) {
            intent.putExtra("isFromWhere", 14);
        } else {
            intent.putExtra("isFromWhere", 13);
        }
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("id", ll.getColumnArticleId());
        intent.putExtra("isShowRight", false);
        intent.putExtra("isShowRight1", true);
        intent.putExtra("type", 1);
        intent.putExtra("title", activity.getString(R.string.auctions_title));
        activity.startActivity(intent);
    }
}
