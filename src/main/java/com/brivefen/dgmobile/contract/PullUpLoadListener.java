/*
 * Handles the bottom pull on ApprovalChangeListFragment's scroll view. It requests the next page,
 * or after the last page tells the user there is no more data.
 */
package com.brivefen.dgmobile.contract;

import android.widget.ScrollView;
import android.widget.Toast;

import com.brivefen.dgmobile.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullUpLoadListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final ApprovalChangeListFragment fragment;

    PullUpLoadListener(ApprovalChangeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if(refreshView.isShownHeader()){
        }
        if(refreshView.isShownFooter()){
            // On the last page the toast is shown and message 1 is posted to the fragment's
            // handler, which completes the refresh when the message is handled rather than inside
            // this callback.
            if(fragment.isLastPage){
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                fragment.handler.sendEmptyMessage(1);
            } else {
                // Otherwise the host callback is asked for currentPage + 1, for example page 3
                // after page 2, and the indicator ends at once; the fragment's page state changes
                // only when parseResponse reads the new response.
                if (fragment.pageCallback != null) {
                    fragment.pageCallback.loadPage(fragment.currentPage + 1);
                    fragment.scrollView.onRefreshComplete();
                }
            }

        }
    }
}
