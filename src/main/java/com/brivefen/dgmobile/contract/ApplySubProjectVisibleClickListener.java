/*
 * Click handler attached each time the sub-project page is shown; like the initView one, it
 * scrolls to the top and hides the button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class ApplySubProjectVisibleClickListener implements View.OnClickListener{

    final ApplySubProjectFragment fragment;

    ApplySubProjectVisibleClickListener(ApplySubProjectFragment f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        fragment.helper.scrollToTop(fragment.scrollView);
        fragment.helper.setTopButtonVisible(false);
    }
}
