/*
 * Opens a file picked from the attachment list in the trading dialog.
 */
package com.brivefen.dgmobile;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;

class ApprovalTradingFileItemClickListener implements AdapterView.OnItemClickListener {
    final ApprovalTradingActivity activity;
    final Dialog dialog;

    ApprovalTradingFileItemClickListener(ApprovalTradingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the download starts. The item is read from
        // activity.attachAdapter at the clicked position, with no header offset, and
        // FileOpener.download() fetches it.
        this.dialog.dismiss();
        FileListInfo fileInfo = this.activity.attachAdapter.getItemAt(position);
        new FileOpener(this.activity, fileInfo).download();
    }
}
