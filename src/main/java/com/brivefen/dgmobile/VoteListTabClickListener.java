/*
 * Click handler for the three vote tabs: it marks the tab selected, shows that tab's list and
 * hides the other two, and loads page 1 of before or after the first time they show.
 */
package com.brivefen.dgmobile;

import android.view.View;

/**
 * Tab 切换点击事件
 */
class VoteListTabClickListener implements View.OnClickListener {

    final VoteListActivity activity;

    VoteListTabClickListener(VoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ids other than tab1, tab2 and tab3 fall through with no change.
        switch (view.getId()) {
            case R.id.tab1:
                activity.selectTab(1);
                activity.beforeList.setVisibility(View.GONE);
                activity.afterList.setVisibility(View.GONE);
                activity.doingList.setVisibility(View.VISIBLE);
                break;
            case R.id.tab2:
                activity.selectTab(2);
                activity.doingList.setVisibility(View.GONE);
                activity.afterList.setVisibility(View.GONE);
                activity.beforeList.setVisibility(View.VISIBLE);
                // Loads only when the adapter exists and is empty, so switching back to a filled
                // tab keeps its data; tab1 never triggers a load here.
                if (activity.beforeAdapter != null && activity.beforeAdapter.getCount() <= 0) {
                    activity.loadVotes(1, "before");
                }
                break;
            case R.id.tab3:
                activity.selectTab(3);
                activity.doingList.setVisibility(View.GONE);
                activity.beforeList.setVisibility(View.GONE);
                activity.afterList.setVisibility(View.VISIBLE);
                // Same rule for the after list: an empty adapter gets page 1 requested, a filled
                // one is left as is.
                if (activity.afterAdapter != null && activity.afterAdapter.getCount() <= 0) {
                    activity.loadVotes(1, "after");
                }
                break;
        }
    }
}
