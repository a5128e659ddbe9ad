/*
 * Opens an attachment tapped in ContractOtherInfoFragment's list: takes the FileListInfo at the
 * tapped position from the fragment's adapter and starts its download through a FileOpener.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;

class AttachItemClickListener implements AdapterView.OnItemClickListener {

    private final ContractOtherInfoFragment host;

    AttachItemClickListener(ContractOtherInfoFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterParent, View view, int attachItemClickList, long id) {
        FileListInfo item = host.attachAdapter.getItemAt(attachItemClickList);
        // The cast requires the host activity to be a BaseActivity.
        new FileOpener((BaseActivity) host.getActivity(), item).download();
    }
}
