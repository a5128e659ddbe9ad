package com.brivefen.dgmobile.contract;

import android.view.View;
import android.widget.AdapterView;

class ApprovalItemClickListener2 implements AdapterView.OnItemClickListener {
    final ApprovalCollectInfoFragment fragment;

    ApprovalItemClickListener2(ApprovalCollectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }
}
