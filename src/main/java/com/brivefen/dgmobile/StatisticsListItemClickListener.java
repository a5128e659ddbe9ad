/*
 * Row-click handler for the statistics list that opens one of two screens depending on the
 * activity's mode. In select mode it opens StatisticsWebActivity for a report from searchAdapter
 * and passes search parameters patched with the current page title and selected id. Otherwise it
 * opens StatisticsDetailActivity with the clicked StatisticsListInfo, stamped with the chosen date
 * range.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.SListVo;
import com.brivefen.dgmobile.data.StatisticsListInfo;

import java.util.ArrayList;
import java.util.HashMap;

class StatisticsListItemClickListener implements AdapterView.OnItemClickListener {

    final StatisticsListActivity activity;

    StatisticsListItemClickListener(StatisticsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                            long id) {
        Intent intent = new Intent();
        // Rows whose id is -1 do nothing. For all other rows the id, not pos, is cast to int and
        // used as the adapter index.
        if (id != -1) {
            if (activity.isSelectType()) {
                SListVo vo = activity.searchAdapter.getReport((int) id);
                intent.setClass(activity, StatisticsWebActivity.class);
                intent.putExtra("fname", vo.getTitle());
                intent.putExtra("title", vo.getTitle());
                intent.putExtra("fid", vo.getFid());
                // addAll copies references only. The HashMaps edited below are the same objects
                // held in activity.searchResults, so the edits persist there.
                ArrayList<HashMap<String, Object>> tmp = new ArrayList<>();
                tmp.addAll(activity.searchResults);
                for (HashMap<String, Object> hm : tmp) {
                    // containsValue checks the map's values, not its keys. A map holding the value
                    // "zt" or "zts" gets its "value" entry set to pageTitle. If a map matched more
                    // than one check, the last matching put wins.
                    if (hm.containsValue("zt")) {
                        hm.put("value",
                                activity
                                        .pageTitle);
                    }
                    if (hm.containsValue("zts")) {
                        hm.put(
                                "value",
                                activity
                                        .pageTitle);
                    }
                    if (hm.containsValue("lastzts")) {
                        hm.put("value",
                                activity.selectedId);
                    }
                }
                intent.putExtra("search_list", tmp);
                activity.startActivity(intent);
            } else {
                StatisticsListInfo info = activity.listAdapter.getDataAt((int) id);
                intent.setClass(activity, StatisticsDetailActivity.class);
                // The date is stored as start and end joined by 至. For example, start A and end B
                // give "A至B".
                info.setDate(activity.startDate + "至" + activity.endDate);
                intent.putExtra("data", info);
                intent.putExtra("type",
                        activity.type);
                activity.startActivity(intent);
            }
        }
    }
}
