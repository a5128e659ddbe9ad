/*
 * Dialog button listener that cancels its own dialog whichever button was pressed.
 */
package com.brivefen.dgmobile.ui;

import android.content.DialogInterface;

final class CancelOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
