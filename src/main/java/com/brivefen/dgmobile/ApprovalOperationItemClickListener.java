/*
 * Attachment picker handler for ApprovalOperationActivity_v1. Tapping an entry closes the picker
 * dialog, looks up the FileListInfo at that position in the attachment adapter, and hands it to a
 * new FileOpener to download.
 */
package com.brivefen.dgmobile;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.adapter.ApprovalAttachAdapter;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;

class ApprovalOperationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ApprovalOperationActivity_v1 activity;
    final Dialog dialog;
    final ApprovalAttachAdapter adapter;

    ApprovalOperationItemClickListener(ApprovalOperationActivity_v1 activity, Dialog dialog, ApprovalAttachAdapter adapter) {
        this.activity = activity;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The dialog is closed before the download starts, so it is gone even if opening the file
        // fails.
        dialog.dismiss();
        FileListInfo fileListInfo = adapter.getItemAt(position);
        FileOpener fileOpener = new FileOpener(activity, fileListInfo);
        fileOpener.download();
    }
}
