/*
 * Grid click handler for the share dialog: it reports the tapped position to an optional selection
 * listener and then dismisses the dialog.
 */
package com.brivefen.dgmobile.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.ui.DialogHelper.GridSelectionListener;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GridSelectionListener listener;
    final Dialog dialog;

    GridItemClickListener(final GridSelectionListener listener, final Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // A null listener is allowed; the tap still closes the dialog.
        if (null != this.listener) {
            listener.onItemSelected(position);
        }
        dialog.dismiss(); // 点击GridView项时关闭对话框
    }
}
