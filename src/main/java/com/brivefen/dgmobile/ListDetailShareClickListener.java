/*
 * Opens the share dialog for the current ListDetailActivity page. It reads pageUrl and title at
 * click time and passes pageUrl through httpsToHttp first.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.common.CommonUtils;

class ListDetailShareClickListener implements View.OnClickListener {
    final ListDetailActivity activity;

    ListDetailShareClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = CommonUtils.httpsToHttp(activity.pageUrl);
        activity.shareHelper.showShareDialog(url, activity.title);
    }
}
