/*
 * Manages a list of partners, each shown as a name, ID number and id, and passes the edited list
 * back to the caller. adjustNavHeight turns the intent_list extra into KeyValueNameInfo rows
 * before setupViews builds the adapter on them. When state is 2 the screen is read-only. Results
 * from the edit screen either append a partner or overwrite one by index. returnResult converts
 * the rows back into maps for the caller.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivefen.dgmobile.adapter.KeyValueNameFullAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.DgRightImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 合作方管理
 * 
 */
public class TanderRegisterPartnerActivity extends BaseActivity {

	private ListView partnerList;
	KeyValueNameFullAdapter adapter;
	private LinearLayout addLayout;
	private DgRightImageButton finishButton;
	/**
	 * -1 until read from the state extra; 2 makes the screen read-only by hiding the finish button
	 * and the add row.
	 */
	int state = -1;
	/**
	 * Request code expected back from the edit screen; onActivityResult compares its parameter of
	 * the same name against this field.
	 */
	int requestCode = 1863;
	private List<KeyValueNameInfo> partners=new ArrayList<KeyValueNameInfo>();
	
	@Override
	protected void onCreate(Bundle params) {
		super.onCreate(params);
		setContentView(R.layout.activity_tanderregisterpartner);
		// Reads the extras first, because the state check below and the adapter built in
		// setupViews both depend on them.
		adjustNavHeight();
		this.setTitleText(getString(R.string.tanderregister_managerpartner));
		this.setBackIcon(R.drawable.icon_black_back);
		finishButton = (DgRightImageButton) findViewById(R.id.title_setupbtn);
		if (2==state) {
			// INVISIBLE keeps the button's space in the title bar, unlike the GONE used for the
			// add row.
			finishButton.setVisibility(View.INVISIBLE);
		} else {
			finishButton.setVisibility(View.VISIBLE);
		}
		finishButton.setText(R.string.app_finish);
		finishButton.setTextColor(getResources().getColor(R.color.black));
		finishButton.setOnClickListener(new PartnerDoneClickListener(this));
		setupViews();
	}

	private void adjustNavHeight() {
		Bundle params = getIntent().getExtras();
		if (null!=params) {
			if (params.containsKey("state")) {
				state = params.getInt("state");
			}
			if (params.containsKey("intent_list")) {
				// Each map needs non-null name, no and id entries, since toString is called on all
				// three; no becomes the value and id the key.
				ArrayList<Object> objs = (ArrayList<Object>) params.getSerializable("intent_list");
				if (null!=objs && objs.size()>0) {
					for (int i=0; i<objs.size(); i++) {
						HashMap<String, Object> map = (HashMap<String, Object>)objs.get(i);
						KeyValueNameInfo partnerInfo = new KeyValueNameInfo();
						partnerInfo.setName(map.get("name").toString());
						partnerInfo.setValue(map.get("no").toString());
						partnerInfo.setKey(map.get("id").toString());
						partners.add(partnerInfo);
					}
				}
			}
		}
	}

	private void setupViews() {
		addLayout = (LinearLayout)findViewById(R.id.add_layout);
		if (2==state) {
			addLayout.setVisibility(View.GONE);
		}
		addLayout.setOnClickListener(new PartnerAddClickListener(this));
		partnerList = (ListView)findViewById(R.id.PartnerList);
		adapter = new KeyValueNameFullAdapter(this, partners);
		partnerList.setAdapter(adapter);
		partnerList.setOnItemClickListener(new PartnerItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (Activity.RESULT_OK==resultCode && this.requestCode==requestCode) {
			Bundle params = intent.getExtras();
			if (null!=params) {
				ArrayList<Object> result = (ArrayList<Object>)params.getSerializable(AppConfig.EXTRA_RESULT);
				if (null!=result && result.size()>0) {
					List<KeyValueNameInfo> list = adapter.getItems();
					for (int i=0; i<result.size(); i++) {
						HashMap<String, Object> map = (HashMap<String, Object>)result.get(i);
						String partnerName = map.get("name").toString();
						String identifier = map.get("no").toString();
						String partnerId = map.get("id").toString();
						// index -1 appends a new partner, an index inside the list overwrites that
						// row in place, and an index past the end is ignored. Example: with two
						// rows, index 1 updates the second row and index 2 does nothing.
						int index = (Integer)map.get("index");
						if (-1==index) {
							KeyValueNameInfo partnerInfo = new KeyValueNameInfo();
							partnerInfo.setName(partnerName);
							partnerInfo.setValue(identifier);
							partnerInfo.setKey(partnerId);
							list.add(partnerInfo);
						}else{
							if (list.size()>index) {
								KeyValueNameInfo partnerInfo = list.get(index);
								partnerInfo.setName(partnerName);
								partnerInfo.setValue(identifier);
								partnerInfo.setKey(partnerId);
							}
						}
					}
					// The adapter is refreshed once, after all returned maps have been applied.
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Builds the result in the same no/name/id map format that intent_list is read in, without
	 * index, and sets RESULT_OK; it does not finish the activity.
	 */
	final void returnResult() {
		Intent intent = new Intent();
		ArrayList<Object> objs = new ArrayList<Object>();
		List<KeyValueNameInfo> list = adapter.getItems();
		for (int i=0; i<list.size(); i++) {
			KeyValueNameInfo keyValueNameInfo = list.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>(); 
			map.put("no", keyValueNameInfo.getValue());
			map.put("name", keyValueNameInfo.getName());
			map.put("id", keyValueNameInfo.getKey());
			objs.add(map);
		}
		intent.putExtra(AppConfig.EXTRA_RESULT, objs);
		setResult(Activity.RESULT_OK, intent);
	}
}
