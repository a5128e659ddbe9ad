/*
 * Maps pull-to-refresh gestures on the contract list to page requests on ContractListActivity,
 * reading its page and isLastPage fields.
 */
package com.brivefen.dgmobile;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * When isShownHeader() holds, the list restarts at page 1. When isShownFooter() holds, the next
 * page is fetched.
 */
class ContractListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContractListActivity activity;

    ContractListRefreshListener(ContractListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullRefreshBase) {
        // 更新列表数据的方法
        if(pullRefreshBase.isShownHeader()){
        	activity.requestPage(1);
        }

        //下拉更多获取数据
        if(pullRefreshBase.isShownFooter()){
	        // The header and footer checks are separate ifs, so if both report shown, page 1 is
	        // requested and the footer branch also runs in the same call.
	        if (activity.isLastPage) {
	            Toast.makeText(activity, activity.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
	            // No request is made on this branch, so message 1 to the handler is the only
	            // follow-up the activity receives.
	            activity.handler.sendEmptyMessage(1);
	        }else{
	            // For example, with page at 3 this asks for page 4. The page field itself is not
	            // changed here.
	            activity.requestPage(activity.page + 1);
	        }
        }
    }
}
