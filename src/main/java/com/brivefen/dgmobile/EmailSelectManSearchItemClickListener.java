package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.EmailSelectManInfo;

import java.util.ArrayList;
import java.util.HashMap;

/* Item click listener for the search results in EmailSelectManSearchActivity. Returns the
   tapped person as a single-entry list to the calling activity. */
class EmailSelectManSearchItemClickListener implements AdapterView.OnItemClickListener {
    final EmailSelectManSearchActivity act;

    EmailSelectManSearchItemClickListener(EmailSelectManSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        // List positions are offset by one from adapter positions.
        EmailSelectManInfo item = (EmailSelectManInfo) act.adapter.getItems().get(position - 1);
        // The tapped person is returned as a list holding one map.
        ArrayList<HashMap<String, Object>> payload = new ArrayList<>();
        HashMap<String, Object> row = new HashMap<>();
        // The key spellings, including orgCode beside orgid, must match what the reader of
        // AppConfig.EXTRA_RESULT (EmailSelectManActivity.onActivityResult) looks up.
        row.put("id", item.getId());
        row.put("name", item.getName());
        row.put("orgCode", item.getOrgcode());
        row.put("orgid", item.getOrgid());
        row.put("level", item.getLevel());
        payload.add(row);
        // An ArrayList of HashMap is Serializable, so it is stored as a Serializable extra.
        result.putExtra(AppConfig.EXTRA_RESULT, payload);
        if (payload.size() > 0) {
            // -1 is RESULT_OK, and the Intent carries the list.
            act.setResult(-1, result);
        } else {
            act.setResult(0, result);
        }
        act.finish();
    }
}
