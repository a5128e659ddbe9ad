/*
 * Switches CountryContractCollectListActivity between its two lists. Tab 1 shows paidList and tab
 * 2 shows unpaidList, each hiding the other after selectTab marks the chosen tab.
 */
package com.brivefen.dgmobile;

import android.view.View;

class CountryContractCollectTabClickListener implements View.OnClickListener {
    final CountryContractCollectListActivity activity;

    CountryContractCollectTabClickListener(CountryContractCollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                activity.selectTab(1);
                activity.unpaidList.setVisibility(View.GONE);
                activity.paidList.setVisibility(View.VISIBLE);
                break;
            case R.id.tab2:
                activity.selectTab(2);
                activity.paidList.setVisibility(View.GONE);
                activity.unpaidList.setVisibility(View.VISIBLE);
                // The unpaid list loads lazily. Page 1 is requested only when its adapter exists
                // and is empty, so returning to a loaded tab does not reload, and a null adapter
                // triggers no request.
                if(activity.unpaidAdapter!=null &&  activity.unpaidAdapter.getCount() <= 0){
                    activity.requestPage(1,2);
                }
                break;
            default:
                break;
        }
    }
}
