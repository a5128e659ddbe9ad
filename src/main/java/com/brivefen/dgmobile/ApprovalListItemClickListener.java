/*
 * Opens the detail screen for a tapped row of ApprovalListActivity. It reads the row object from
 * the activity's adapter and picks the target activity from the list type and, for non-report
 * rows, the row's wincode. Every branch starts its screen with request code 1002, so the list's
 * result handling sees all of them under one code.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.ApprovalVo;
import com.brivefen.dgmobile.vo.ReportListVo;

class ApprovalListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ApprovalListActivity activity;

    ApprovalListItemClickListener(ApprovalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The id, not position, is cast to int and used as the adapter index below. Rows reporting
        // id -1 are ignored instead of reaching getItem(-1).
        if (id == -1) {
            return;
        }
        // Report rows (type BBLB) hold ReportListVo.DatalistVo items and always open
        // ApprovalReportActivity with the period, org code and org name. The activity's reportType
        // travels along as report_type.
        if ("BBLB".equals(activity.type)) {
            ReportListVo.DatalistVo vo = (ReportListVo.DatalistVo) activity.adapter.getItem((int) id);
            String fid = vo.getFid();
            String date = vo.getSubmitTime();
            String mm = vo.getQj();
            String orgCode = vo.getOrgCode();
            Intent intent = new Intent();
            intent.setClass(activity, ApprovalReportActivity.class);
            intent.putExtra("fid", fid);
            intent.putExtra("time", date);
            intent.putExtra("qj", mm);
            intent.putExtra("report_type", activity.reportType);
            intent.putExtra("orgCode", orgCode);
            intent.putExtra("orgCodeName", vo.getSubmitOrg());
            activity.startActivityForResult(intent, 1002);
        } else {
            // Other types hold ApprovalVo.ApprovalDVo items, so this cast relies on the adapter
            // having been filled to match the current type.
            ApprovalVo.ApprovalDVo vo2 = (ApprovalVo.ApprovalDVo) activity.adapter.getItem((int) id);
            String wincode = vo2.getWincode();
            String fid2 = vo2.getFid();
            String cfid = vo2.getCfid();
            String date2 = vo2.getCreateedTime();
            Intent intent = new Intent();
            // Routing by wincode: E_002 or E_003 opens ApprovalTradingActivity with the task
            // state, and E_004 opens ApprovalIntperegActivity. G_001 or H_000 opens
            // ApprovalLsOperationActivity, and any other code, null included, opens
            // ApprovalOperationActivity_v1.
            if (!"E_002".equals(wincode) && !"E_003".equals(wincode)) {
                if (!"E_004".equals(wincode)) {
                    if ("G_001".equals(wincode) || "H_000".equals(wincode)) {
                        intent.setClass(activity, ApprovalLsOperationActivity.class);
                        intent.putExtra("fid", fid2);
                        intent.putExtra("cfid", cfid);
                        intent.putExtra("wincode", wincode);
                        activity.startActivityForResult(intent, 1002);
                    } else {
                        // Only this fallback screen receives dis_type, which is the list's own
                        // type. It and ApprovalIntperegActivity are the two targets that also get
                        // the created time as date.
                        intent.setClass(activity, ApprovalOperationActivity_v1.class);
                        intent.putExtra("dis_type", activity.type);
                        intent.putExtra("fid", fid2);
                        intent.putExtra("wincode", wincode);
                        intent.putExtra("cfid", cfid);
                        intent.putExtra("date", date2);
                        activity.startActivityForResult(intent, 1002);
                    }
                } else {
                    // cfid is not passed to this screen, unlike the other three wincode targets.
                    intent.setClass(activity, ApprovalIntperegActivity.class);
                    intent.putExtra("fid", fid2);
                    intent.putExtra("wincode", wincode);
                    intent.putExtra("date", date2);
                    activity.startActivityForResult(intent, 1002);
                }
            } else {
                intent.setClass(activity, ApprovalTradingActivity.class);
                intent.putExtra("wincode", wincode);
                intent.putExtra("fid", fid2);
                intent.putExtra("cfid", cfid);
                intent.putExtra("state", vo2.getTaskState());
                activity.startActivityForResult(intent, 1002);
            }
        }
    }
}
