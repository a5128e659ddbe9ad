/*
 * Drives paging for the paid list of CountryContractCollectListActivity. The second requestPage
 * argument 1 pairs with paidPage and paidHasMore, just as the tab listener pairs tab 1 with
 * paidList.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CountryContractCollectAllRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CountryContractCollectListActivity activity;

    CountryContractCollectAllRefreshListener(CountryContractCollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullRefreshBase) {
        // 更新列表数据的方法

        if(pullRefreshBase.isShownHeader()){
            activity.requestPage(1, 1);
        }

        //下拉更多获取数据
        if(pullRefreshBase.isShownFooter()){
            // With paidHasMore true, the toast and handler message 1 are the only effects.
            // Otherwise the page after paidPage is requested, so paidPage 2 asks for page 3.
            if (activity.paidHasMore) {
                Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                activity.handler.sendEmptyMessage(1);
            }else{
                activity.requestPage(activity.paidPage + 1, 1);
            }
        }
    }
}
