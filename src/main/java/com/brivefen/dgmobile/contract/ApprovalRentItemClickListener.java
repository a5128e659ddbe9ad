/*
 * Row click listener holding an ApprovalCollectInfoFragment in a package-visible final field;
 * onItemClick runs no code, so a click on any row changes nothing.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;
import android.widget.AdapterView;

class ApprovalRentItemClickListener implements AdapterView.OnItemClickListener {
    final ApprovalCollectInfoFragment fragment;

    ApprovalRentItemClickListener(ApprovalCollectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }
}
