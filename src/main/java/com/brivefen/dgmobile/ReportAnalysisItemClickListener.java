/*
 * Turns a tap on a report-analysis row into a launch of ListSearchFirstNewActivity at level 3. The
 * launch carries the row's name, fid and seek, plus a default organisation built from the current
 * user's first org code and first org name.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ReportAnalysisVo;

import java.util.HashMap;

class ReportAnalysisItemClickListener implements AdapterView.OnItemClickListener {

    final ReportAnalysisListActivity activity;

    ReportAnalysisItemClickListener(ReportAnalysisListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose id is -1 do nothing. For other rows the id, not the position, is cast to int
        // and used as the index into the adapter's data.
        if (id != -1) {
            ReportAnalysisVo.DatalistVo entity = activity.adapter.getDataAt((int) id);
            Intent intent = new Intent(activity, ListSearchFirstNewActivity.class);
            HashMap<String, String> hashMap = new HashMap<>();
            String org_code = "";
            // Only the first entry of each list is used; a null or empty list leaves the value as
            // "". For example, codes [A, B] give org_code A.
            if (activity.app.currentUser.getOrgCodeList() != null && activity.app.currentUser.getOrgCodeList().size() > 0)
                org_code = activity.app.currentUser.getOrgCodeList().get(0);

            String org_name = "";
            if (activity.app.currentUser.getOrgCodeListName() != null && activity.app.currentUser.getOrgCodeListName().size() > 0)
                org_name = activity.app.currentUser.getOrgCodeListName().get(0);

            // The map travels as a Serializable HashMap under def_org. Each value is stored as ""
            // whenever StringUtils.isEmpty reports it empty.
            hashMap.put("name", StringUtils.isEmpty(org_name) ? "" : org_name);
            hashMap.put("orgCode", StringUtils.isEmpty(org_code) ? "" : org_code);
            intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);

            intent.putExtra("def_org", hashMap);
            intent.putExtra("TitleString", entity.getName());
            intent.putExtra("fid", entity.getFid());
            intent.putExtra("type", 161);
            intent.putExtra("fid", entity.getFid());
            intent.putExtra("seek", entity.getSeek());

            activity.startActivity(intent);
        }
    }


}
