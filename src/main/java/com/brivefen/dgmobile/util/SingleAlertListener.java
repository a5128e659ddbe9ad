/*
 * Forwards a one-button AlertView's click at position 0 to a ButtonListener, casting the clicked
 * object to AlertView; other positions and a null listener do nothing.
 */
package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;

final class SingleAlertListener implements com.brivefen.dgmobile.bigkoo.alertview.OnItemClickListener {
    final AlertViewFactory.ButtonListener listener;

    SingleAlertListener(AlertViewFactory.ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            if (this.listener != null) {
                this.listener.onButton((AlertView) o);
            }
        }
    }
}
