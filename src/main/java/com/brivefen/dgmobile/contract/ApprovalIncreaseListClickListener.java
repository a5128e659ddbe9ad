/*
 * Opens IncreaseListActivity for the collection entry currently selected in
 * ApprovalCollectInfoFragment.
 */
package com.brivefen.dgmobile.contract;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.IncreaseListActivity;

class ApprovalIncreaseListClickListener implements View.OnClickListener {
    final ApprovalCollectInfoFragment fragment;

    ApprovalIncreaseListClickListener(ApprovalCollectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), IncreaseListActivity.class);
        // selectTab sets this listener only after it has set currentItem, and only when getShow is
        // true; type 1 is passed unchanged.
        intent.putExtra("fid", fragment.currentItem.getId());
        intent.putExtra("type", 1);
        fragment.startActivity(intent);
    }
}
