/*
 * Stand-in for the item-click listener of the bigkoo AlertView library (relocated here, not
 * served by any registry).
 */
package com.brivefen.dgmobile.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * Called with the AlertView and the position of the pressed button: -1 for the cancel
     * button, then 0, 1, ... for the destructive buttons followed by the other buttons.
     */
    void onItemClick(Object alertView, int position);
}
