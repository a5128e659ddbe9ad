/*
 * Click handler for the to-do list that opens the approval screen matching the tapped item's type.
 * Every screen it opens uses request code 1002, so results return to the activity under that code.
 * Types 1 and 2 open ApprovalReportActivity with report_type equal to the type. Types 3 to 5 pick
 * a screen from the item's window code, and any other type does nothing.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.ToDoVo;

class ToDoItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    ToDoItemClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToDoVo vo = activity.toDoAdapter.getToDo(position);
        Intent intent = new Intent();
        int type = vo.getType();
        switch (type) {
            // Report approval: fid, time, qj and orgCode come straight from the item, and
            // report_type mirrors the case value.
            case 1: {
                intent.setClass(activity, ApprovalReportActivity.class);
                intent.putExtra("fid", vo.getFid());
                intent.putExtra("time", vo.getTime());
                intent.putExtra("qj", vo.getQj());
                intent.putExtra("report_type", 1);
                intent.putExtra("orgCode", vo.getOrgCode());
                activity.startActivityForResult(intent, 1002);
                break;
            }
            case 2: {
                intent.setClass(activity, ApprovalReportActivity.class);
                intent.putExtra("fid", vo.getFid());
                intent.putExtra("time", vo.getTime());
                intent.putExtra("qj", vo.getQj());
                intent.putExtra("report_type", 2);
                intent.putExtra("orgCode", vo.getOrgCode());
                activity.startActivityForResult(intent, 1002);
                break;
            }
            case 3:
            case 4:
            case 5: {
                Intent formIntent = new Intent();
                String winCode = vo.getWincode();
                String fid = vo.getFid();
                String cfid = vo.getCfid();
                String createedTime = vo.getCreateedTime();
                String stage = vo.getTaskState();
                // Window codes E_002 and E_003 go to the trading screen along with the task state;
                // G_001 and H_000 go to the Ls operation screen; every other code falls through to
                // the generic form screen.
                if ("E_002".equals(winCode) || "E_003".equals(winCode)) {
                    //如果是交易 单独进入交易页面
                    formIntent.setClass(activity, ApprovalTradingActivity.class);
                    formIntent.putExtra("wincode", winCode);
                    formIntent.putExtra("fid", fid);
                    formIntent.putExtra("cfid", cfid);
                    formIntent.putExtra("state", stage);
                    activity.startActivityForResult(formIntent, 1002);
                } else if ("G_001".equals(winCode) || "H_000".equals(winCode)) {
                    formIntent.setClass(activity, ApprovalLsOperationActivity.class);
                    formIntent.putExtra("fid", fid);
                    formIntent.putExtra("cfid", cfid);
                    formIntent.putExtra("wincode", winCode);
                    activity.startActivityForResult(formIntent, 1002);
                } else {
                    //all other forms
                    formIntent.setClass(activity, ApprovalOperationActivity_v1.class);
                    // Only type 3 adds dis_type HTGL; types 4 and 5 open the same generic screen
                    // without it, and all three pass the creation time as date.
                    if (type == 3) {
                        formIntent.putExtra("dis_type", "HTGL");

                    }
                    formIntent.putExtra("fid", fid);
                    formIntent.putExtra("wincode", winCode);
                    formIntent.putExtra("cfid", cfid);
                    formIntent.putExtra("date", createedTime);
                    activity.startActivityForResult(formIntent, 1002);
                }
                break;
            }

        }
    }

}
