/*
 * Opens an attachment when its row is tapped. The clicked position indexes activity.adapter
 * directly, with no header offset, and FileOpener.download() fetches the file for the activity.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
    final AttachmentActivity activity;

    AttachmentItemClickListener(AttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileListInfo fileInfo = this.activity.adapter.getItemAt(position);
        new FileOpener(this.activity, fileInfo).download();
    }
}
