/*
 * Opens the screen that handles a tapped to-do item, chosen first by the item's type and, for
 * types 3 to 5, by its wincode; any other type does nothing.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.ToDoVo;

class ToDoListItemClickListener implements AdapterView.OnItemClickListener {
    final ToDoListActivity activity;

    ToDoListItemClickListener(ToDoListActivity toDoListActivity) {
        this.activity = toDoListActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (id != -1) {
            ToDoVo itemAt = this.activity.todoAdapter.getToDo((int) id);
            Intent intent = new Intent();
            int type = itemAt.getType();
            // Types 1 and 2 both open ApprovalReportActivity with report_type 2, fid, time and
            // orgCode; only type 1 adds qj.
            if (type == 1) {
                intent.setClass(this.activity, ApprovalReportActivity.class);
                intent.putExtra("fid", itemAt.getFid());
                intent.putExtra("time", itemAt.getTime());
                intent.putExtra("qj", itemAt.getQj());
                intent.putExtra("report_type", 2);
                intent.putExtra("orgCode", itemAt.getOrgCode());
                this.activity.startActivity(intent);
            } else if (type == 2) {
                intent.setClass(this.activity, ApprovalReportActivity.class);
                intent.putExtra("fid", itemAt.getFid());
                intent.putExtra("time", itemAt.getTime());
                intent.putExtra("report_type", 2);
                intent.putExtra("orgCode", itemAt.getOrgCode());
                this.activity.startActivity(intent);
            } else if (type == 3 || type == 4 || type == 5) {
                Intent operationIntent = new Intent();
                String wincode = itemAt.getWincode();
                String fid = itemAt.getFid();
                String cfid = itemAt.getCfid();
                String createedTime = itemAt.getCreateedTime();
                // With the literal on the left of equals, a null wincode raises no exception and
                // falls to the last branch. For example, a type 4 item with wincode E_003 opens
                // ApprovalTradingActivity, which is started without a result request.
                if ("E_002".equals(wincode) || "E_003".equals(wincode)) {
                    operationIntent.setClass(this.activity, ApprovalTradingActivity.class);
                    operationIntent.putExtra("wincode", wincode);
                    operationIntent.putExtra("fid", fid);
                    operationIntent.putExtra("cfid", cfid);
                    this.activity.startActivity(operationIntent);
                } else if ("G_001".equals(wincode) || "H_000".equals(wincode)) {
                    // G_001 and H_000 open ApprovalOperationActivity_v1 with request code 1002, so
                    // its return reaches the activity's onActivityResult.
                    operationIntent.setClass(this.activity, ApprovalOperationActivity_v1.class);
                    operationIntent.putExtra("fid", fid);
                    operationIntent.putExtra("cfid", cfid);
                    operationIntent.putExtra("wincode", wincode);
                    operationIntent.putExtra("date", createedTime);
                    this.activity.startActivityForResult(operationIntent, 1002);
                } else {
                    operationIntent.setClass(this.activity, ApprovalOperationActivity_v1.class);
                    // All other wincodes open the same screen with code 1002. Only type 3 items
                    // add dis_type HTGL, so types 4 and 5 leave it unset.
                    if (type == 3) {
                        operationIntent.putExtra("dis_type", "HTGL");
                    }
                    operationIntent.putExtra("fid", fid);
                    operationIntent.putExtra("wincode", wincode);
                    operationIntent.putExtra("cfid", cfid);
                    operationIntent.putExtra("date", createedTime);
                    this.activity.startActivityForResult(operationIntent, 1002);
                }
            }
        }
    }
}
