/*
 * Opens the tapped guide in WebViewActivity under a fixed title, building the page URL from the
 * guide's stored url.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.vo.OnlineGuideVo;

class OnlineGuideItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineGuideListActivity activity;

    OnlineGuideItemClickListener(OnlineGuideListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // ListView reports an id of -1 for rows such as headers and footers, so clicks on those
        // rows do nothing.
        if (j != -1) {
            // The row id, not the position, indexes the guide list, so header rows do not shift
            // the index.
            OnlineGuideVo.DatalistVo datalistVo = activity.adapter.getGuides().get((int) j);
            Intent intent = new Intent();
            // The item's url is appended to AppConfig.cmsIp.
            intent.putExtra("url", AppConfig.cmsIp + datalistVo.getUrl());
            intent.putExtra("title", activity.getString(R.string.onlinetrade_detail_guide));
            intent.setClass(activity, WebViewActivity.class);
            activity.startActivity(intent);
        }
    }
}
