/*
 * Routes a two-button AlertView's clicks by position: index 0 goes to the FirstButtonListener and
 * index 1 to the ButtonListener, and each is skipped when null.
 */
package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;

final class AlertPairListener implements com.brivefen.dgmobile.bigkoo.alertview.OnItemClickListener {
    final AlertViewFactory.FirstButtonListener firstListener;
    final AlertViewFactory.ButtonListener secondListener;

    AlertPairListener(AlertViewFactory.FirstButtonListener firstListener,
                      AlertViewFactory.ButtonListener secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any other position, such as -1, reaches neither listener; the clicked object is cast to
        // AlertView, so it must be the dialog itself.
        if (position == 0) {
            if (this.firstListener != null) {
                this.firstListener.onFirstButton((AlertView) o);
            }
        } else if (position == 1) {
            if (this.secondListener != null) {
                this.secondListener.onButton((AlertView) o);
            }
        }
    }
}
