/*
 * Opens a tapped country news item in WebViewActivity. It passes the item's FID, the news detail
 * title, type 3, and flags that control the two right-side options.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.SHMainListInfo;

class CountryNewsItemClickListener implements AdapterView.OnItemClickListener {
    final CountryNewsListActivity activity;

    CountryNewsItemClickListener(CountryNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // An id of -1 is skipped. Other ids are cast to int and passed to adapter.getDataAt, so
        // item ids must be data indexes.
        if(id != -1){
            SHMainListInfo.DatalistVo mainListInfo = activity.adapter.getDataAt((int) id);
            Intent intent = new Intent();
            intent.setClass(activity,
                    WebViewActivity.class);
            intent.putExtra("id", mainListInfo.getFID());
            // The flag is true only when SHARE_TYPE equals "1". Calling equals on the literal also
            // gives false, not an exception, when SHARE_TYPE is null.
            intent.putExtra("isShowRight1",
                    "1".equals(mainListInfo.getSHARE_TYPE()));
            intent.putExtra("title", activity.getString(R.string.news_detail));
            intent.putExtra("isShowRight", false);
            intent.putExtra("type", 3);
            activity.startActivity(intent);
        }
    }
}
