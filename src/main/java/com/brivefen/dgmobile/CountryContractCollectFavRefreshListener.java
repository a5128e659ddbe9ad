/*
 * Drives paging for the unpaid list of CountryContractCollectListActivity. The second requestPage
 * argument 2 pairs with unpaidPage and unpaidHasMore, matching tab 2 and unpaidList in the tab
 * listener.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CountryContractCollectFavRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CountryContractCollectListActivity activity;

    CountryContractCollectFavRefreshListener(CountryContractCollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullRefreshBase) {

        // 更新列表数据的方法
        if(pullRefreshBase.isShownHeader()){
            activity.requestPage( 1,2);
        }

        //下拉更多获取数据
        if(pullRefreshBase.isShownFooter()){
            // With unpaidHasMore true, the toast and handler message 2 are the only effects.
            // Otherwise unpaidPage plus one is requested, so unpaidPage 1 asks for page 2.
            if (activity.unpaidHasMore) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                activity.handler.sendEmptyMessage(2);
            }else{
                activity.requestPage( activity.unpaidPage + 1,2);
            }
        }
    }
}
