/*
 * Opens ApprovalListActivity for the tapped superior-approval row.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.ApprovalSuperiorVo;

class ApprovalSuperiorItemClickListener implements AdapterView.OnItemClickListener {
    final ApprovalSuperiorActivity activity;

    ApprovalSuperiorItemClickListener(ApprovalSuperiorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is position minus one, so the row at position 1 reads item 0.
        ApprovalSuperiorVo.DatalistVo item =
                this.activity.adapter.getDataAt(position - 1);
        Intent intent = new Intent();
        intent.setClass(this.activity, ApprovalListActivity.class);
        // Extras passed on: type BBLB, report_type 2, the activity's title and the row's fid as
        // job.
        intent.putExtra("type", "BBLB");
        intent.putExtra("report_type", 2);
        intent.putExtra("TitleString", this.activity.titleString);
        intent.putExtra("job", item.getFid());
        this.activity.startActivity(intent);
    }
}
