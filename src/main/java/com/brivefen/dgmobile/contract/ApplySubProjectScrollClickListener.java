/*
 * Click handler given to ScrollTopHelper.attach by initView; it scrolls the sub-project page to
 * the top and hides the top button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ApplySubProjectScrollClickListener implements View.OnClickListener{

    final ApplySubProjectFragment fragment;

    ApplySubProjectScrollClickListener(ApplySubProjectFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.helper.scrollToTop(fragment.scrollView);
        fragment.helper.setTopButtonVisible(false);
    }
}
