/*
 * Opens the application screen for a tapped tenant row, chosen by whether that row's item is a
 * batch project.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.ApprovalSuperiorVo;

class TenantItemClickListener implements AdapterView.OnItemClickListener {
    final TenantSetActivity activity;

    TenantItemClickListener(TenantSetActivity tenantSetActivity) {
        this.activity = tenantSetActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The row position indexes tenantAdapter directly, with no offset.
        ApprovalSuperiorVo.DatalistVo itemAt = this.activity.tenantAdapter.getDataAt(position);
        Intent intent = new Intent();
        // Both branches send the row's fid as contract_id and wincode E_004. Only
        // ApplyBatchProjectActivity, the batch screen, also receives a taskName string; other
        // items open ApplyProjectActivity.
        if (itemAt.isBatchProject()) {
            intent.putExtra("contract_id", itemAt.getFid());
            intent.putExtra("wincode", "E_004");
            intent.putExtra("taskName", this.activity.getString(R.string.intper_register_taskname));
            intent.setClass(this.activity, ApplyBatchProjectActivity.class);
        } else {
            intent.putExtra("contract_id", itemAt.getFid());
            intent.putExtra("wincode", "E_004");
            intent.setClass(this.activity, ApplyProjectActivity.class);
        }
        this.activity.startActivity(intent);
    }
}
