/*
 * Opens WebViewActivity through its start helper for the page at the stored url. It uses a
 * string-resource title, zero coordinates, type value 2 and the activity's fromWhereList.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ListDetailZhaobiaoClickListener implements View.OnClickListener {
    final ListDetailActivity activity;
    final String url;

    ListDetailZhaobiaoClickListener(ListDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        WebViewActivity.start(activity, activity.getString(R.string.onlinetrade_detail_zhaobiaogonggao), 1, url, "", Double.valueOf(0.0), Double.valueOf(0.0), false, true, 2, "", "", activity.fromWhereList);
    }
}
