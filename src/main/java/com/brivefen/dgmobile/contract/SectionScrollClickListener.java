/*
 * Top-button handler for ApplyProjectFragment: scrolls its scroll view to the top, then hides the
 * button.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

class SectionScrollClickListener implements View.OnClickListener {
    final ApplyProjectFragment holder;

    SectionScrollClickListener(ApplyProjectFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.scrollHelper.scrollToTop(holder.scrollView);
        holder.scrollHelper.setTopButtonVisible(false);
    }
}
