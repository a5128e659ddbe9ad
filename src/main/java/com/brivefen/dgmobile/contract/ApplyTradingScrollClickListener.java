/*
 * Click handler given to ScrollTopHelper.attach by initView; it scrolls the trading page to the
 * top and hides the top button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ApplyTradingScrollClickListener implements View.OnClickListener{

    final ApplyTradingFragment fragment;

    ApplyTradingScrollClickListener(ApplyTradingFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.helper.scrollToTop(fragment.scrollView);
        fragment.helper.setTopButtonVisible(false);
    }
}
