package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * When isShownHeader() holds, paging restarts at 1. When isShownFooter() holds, either a toast and
 * message 1 go out or the next page is requested.
 */
class CountryContractRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CountryContractListActivity activity;

    CountryContractRefreshListener(CountryContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // 更新listView的数据
        if(pullToRefreshBase.isShownHeader()){
        	activity.requestPage( 1);
        }
        // 得到下一页数据
        if(pullToRefreshBase.isShownFooter()){
        	// When hasMore is set, no page is requested.
        	if(activity.hasMore){
        		Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
        		activity.dataLoader.sendEmptyMessage(1);
        	}else{
        		activity.requestPage( activity.page + 1);
        	}
        }
    }
}
