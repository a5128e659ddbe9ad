/*
 * Opens an approval detail screen for a tapped change record, but only for records whose state is
 * "02" or "03"; taps on any other state do nothing. The contract id is sent both as cfid and as
 * fid, and the state decides which wincode and title go with it.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.ContractChangeRecordListInfo;

final class ContractChangeRecordItemClickListener implements AdapterView.OnItemClickListener {
    final ContractChangeRecordListActivity activity;
    ContractChangeRecordItemClickListener(final ContractChangeRecordListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onItemClick(final AdapterView parent, View view, final int position, final long id) {
        // position - 1 maps the tapped row to the adapter index, so the first item sits at
        // position 1.
        final ContractChangeRecordListInfo item = activity.adapter.getItemAt(position-1);

        // getState() must not be null, since equals is called on its result.
        if (item.getState().equals("02") || item.getState().equals("03")) {
            final Intent intent = new Intent();
            intent.setClass(activity, ApprovalContractDetailActivity.class);
            intent.putExtra("cfid", item.getContract_id());
            intent.putExtra("fid", item.getContract_id());
            intent.putExtra("sp", false);
            intent.putExtra("reason", item.getReason());

            // State "02" sends wincode "A_000" with the change-project title; state "03" sends
            // "B_000" with the change title.
            if (item.getState().equals("02")) {
                intent.putExtra("wincode", "A_000");
                intent.putExtra("title",
                        activity.getString(R.string.contract_approval_change_project_title));
            } else
            if (item.getState().equals("03")) {
                intent.putExtra("wincode", "B_000");
                intent.putExtra("title",
                        activity.getString(R.string.contract_approval_change_title));
            }

            activity.startActivity(intent);
        }
    }
}
