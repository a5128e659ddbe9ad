/*
 * Opens WebViewActivity through its start helper for the transaction announcement at the stored
 * url. It uses zero coordinates, type value 3 and the activity's fromWhereList.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ListDetailTransactionClickListener implements View.OnClickListener {
    final ListDetailActivity activity;
    final String url;

    ListDetailTransactionClickListener(ListDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {

        WebViewActivity.start(activity, activity.getString(R.string.transaction_announcement_detail), 1, url, "", Double.valueOf(0.0), Double.valueOf(0.0), false,true, 3, "", "",activity.fromWhereList);
    }
}
