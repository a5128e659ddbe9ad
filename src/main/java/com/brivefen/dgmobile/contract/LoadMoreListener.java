/*
 * Handles a pull up at the bottom of ApprovalCollectInfoFragment's scroll view by requesting the
 * next page of rent rows.
 */
package com.brivefen.dgmobile.contract;

import android.widget.ScrollView;
import android.widget.Toast;

import com.brivefen.dgmobile.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final ApprovalCollectInfoFragment fragment;

    LoadMoreListener(ApprovalCollectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (refreshView.isShownHeader()) {
        }
        // If hasMore is set or no tab has been selected yet, a toast reports that there is no more
        // data. Otherwise, after page 1 it asks for page 2 with 10 rows, for the current entry
        // under the same cfid.
        if (refreshView.isShownFooter()) {
            // 上拉到底
            if (fragment.hasMore || fragment.currentItem == null) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                // The refresh is ended through a handler message, so onRefreshComplete runs after
                // onRefresh has returned.
                fragment.refreshHandler.sendEmptyMessage(1);
            } else {
                fragment.listener.loadPage(10, fragment.page + 1, fragment.currentResult.getResult().getCondition().getCfid(), fragment.currentItem.getId());
            }
        }
    }
}
