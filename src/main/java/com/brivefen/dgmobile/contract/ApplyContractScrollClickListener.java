/*
 * Click handler given to ScrollTopHelper.attach by initView; it scrolls the fragment's scroll view
 * to the top, then hides the top button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ApplyContractScrollClickListener implements View.OnClickListener{

    final ApplyContractFragment fragment;

    ApplyContractScrollClickListener(ApplyContractFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.helper.scrollToTop(fragment.scrollView);
        fragment.helper.setTopButtonVisible(false);
    }
}
