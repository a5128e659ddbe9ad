/*
 * Click handler attached each time the trading page is shown; like the initView one, it scrolls to
 * the top and hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ApplyTradingVisibleClickListener implements View.OnClickListener{

    final ApplyTradingFragment fragment;

    ApplyTradingVisibleClickListener(ApplyTradingFragment f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        fragment.helper.scrollToTop(fragment.scrollView);
        fragment.helper.setTopButtonVisible(false);
    }
}
