/*
 * Maps pull-to-refresh gestures on the contract pay list to page requests on ContractPayActivity.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * When isShownHeader() holds, paging restarts at 1. When isShownFooter() holds, the next page is
 * requested unless isLastPage.
 */
class ContractPayRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContractPayActivity activity;

    ContractPayRefreshListener(ContractPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullRefreshBase) {
        // 更新列表数据的方法
        if(pullRefreshBase.isShownHeader()){
        	activity.requestPage( 1);
        }

        //下拉更多获取数据
        if(pullRefreshBase.isShownFooter()){
	        // The header and footer checks are independent. If isLastPage is set, no request is
	        // made, and message 1 to dismissHandler is the only follow-up.
	        if (activity.isLastPage) {
	            Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
	            activity.dismissHandler.sendEmptyMessage(1);
	        }else{
	            // For example, page 2 requests page 3. The page field is not advanced here.
	            activity.requestPage( activity.page + 1);
	        }
        }
    }
}
