/*
 * Opens a level-3 ListSearchFirstNewActivity search of type 162 for the tapped report entry. It
 * passes the entry's name as title and its fid, the report period, the report's org, and a default
 * org taken from the current user.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ReportDetailVo;

import java.util.HashMap;

class ApprovalReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ApprovalReportActivity activity;

    ApprovalReportItemClickListener(ApprovalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ReportDetailVo.NamesVo item = activity.adapter.getNamesItem(position);
        Intent intent = new Intent(activity, ListSearchFirstNewActivity.class);
        HashMap map = new HashMap();
        String orgCode = "";
        // The first entry of the user's org code list becomes the default org. A null or empty
        // list leaves it as an empty string rather than failing on get(0).
        if (activity.app.currentUser.getOrgCodeList() != null && activity.app.currentUser.getOrgCodeList().size() > 0) {
            orgCode = activity.app.currentUser.getOrgCodeList().get(0);
        }
        String orgCodeName = "";
        // The org name is read from a separate list the same way, so code and name match only if
        // both lists share an order.
        if (activity.app.currentUser.getOrgCodeListName() != null && activity.app.currentUser.getOrgCodeListName().size() > 0) {
            orgCodeName = activity.app.currentUser.getOrgCodeListName().get(0);
        }
        // def_org always holds both name and orgCode keys, each falling back to an empty string.
        map.put("name", StringUtils.isEmpty(orgCodeName) ? "" : orgCodeName);
        map.put("orgCode", StringUtils.isEmpty(orgCode) ? "" : orgCode);
        intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
        intent.putExtra("def_org", map);
        intent.putExtra("qj", activity.period);
        intent.putExtra("TitleString", item.getName());
        intent.putExtra("fid", item.getFid());
        intent.putExtra("type", 162);
        // These are the report's own org values, kept apart from the user's default in def_org.
        intent.putExtra("orgCode", activity.orgCode);
        intent.putExtra("orgCodeName", activity.orgCodeName);
        // Started with startActivity, not for result, so nothing comes back to this screen.
        activity.startActivity(intent);
    }
}
