/*
 * Downloads the attachment behind a tapped row: it takes the FileListInfo at that position from
 * the fragment's adapter and passes it, with the hosting activity, to FileOpener.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;

class ApprovalAttachItemClickListener implements AdapterView.OnItemClickListener{

    final ApprovalAttachFragment fragment;

    ApprovalAttachItemClickListener(ApprovalAttachFragment f){
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        FileListInfo item = fragment.adapter.getItemAt(position);
        // The cast expects the fragment to be hosted by a BaseActivity, as the fragment's initView
        // also does.
        BaseActivity activity = (BaseActivity)fragment.getActivity();
        FileOpener file = new FileOpener(activity, item);
        file.download();
    }
}
