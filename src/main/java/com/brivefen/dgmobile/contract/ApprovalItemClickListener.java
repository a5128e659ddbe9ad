/*
 * Opens the approval change detail screen for a tapped row, passing that row's jmid under the
 * "jmid" extra.
 */
package com.brivefen.dgmobile.contract;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.ApprovalSturtsDetailActivity;

class ApprovalItemClickListener implements AdapterView.OnItemClickListener {

    final ApprovalChangeListFragment fragment;

    ApprovalItemClickListener(ApprovalChangeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ApprovalSturtsDetailActivity.class);
        // The row is looked up using the list position as given, with no offset.
        intent.putExtra("jmid",fragment.adapter.getApprovalChange(position).getJmid());
        fragment.getActivity().startActivity(intent);
    }
}
