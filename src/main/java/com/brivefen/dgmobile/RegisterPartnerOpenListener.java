/*
 * Opens the partner list screen for request 3463, passing it the activity's partners and its
 * state.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.data.KeyValueNameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class RegisterPartnerOpenListener implements View.OnClickListener {

	final TanderRegisterActivity1 activity;

	RegisterPartnerOpenListener(TanderRegisterActivity1 tanderRegisterActivity1) {
		activity = tanderRegisterActivity1;
	}

	@Override
	public void onClick(View v) {
		// Each partner becomes a map whose keys no, name and id hold its value, name and key. An
		// ArrayList of HashMaps is Serializable, so it can travel as an intent extra.
		ArrayList<Map<String, String>> tmpList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < activity.partnerList.size(); i++) {
			KeyValueNameInfo k = activity.partnerList.get(i);
			Map<String, String> m = new HashMap<String, String>();
			m.put("no", k.getValue());
			m.put("name", k.getName());
			m.put("id", k.getKey());
			tmpList.add(m);
		}
		Intent intent = new Intent();
		intent.setClass(activity, TanderRegisterPartnerActivity.class);
		intent.putExtra("intent_list", tmpList);
		intent.putExtra("state", activity.state);
		activity.startActivityForResult(intent, 3463);
	}
}
