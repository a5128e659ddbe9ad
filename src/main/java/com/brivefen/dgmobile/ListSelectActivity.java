/*
 * Shows a single-choice list, using the same layout as ListSearchSecondActivity, and returns the
 * chosen entry. The type extra picks the source. Type 0 uses the plain "items" string array. Type
 * 1 uses the organization database, starting from the first top-level node. Type 2 uses the
 * children of the fid extra. The adapter is created in adjustNavHeight before any data is loaded.
 * toggleItemSelection keeps at most one row selected, and submitSelection returns it as the
 * activity result.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ListSearchFirstInfo;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.database.OrganizationDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListSelectActivity extends BaseActivity {

	/**
	 * Extra holding the org code of the item to preselect.
	 */
	public static String selectedKeyExtra = "intent_key";
	public static String resultKey = AppConfig.EXTRA_RESULT;

	class ViewHolder {

		public ImageView icon;
		public TextView label;

	}

	BaseListAdapter adapter;
	private ListView searchList;
	private String parentFid = "";
	private int index = -1;
	private int type = 1;
	private int nextfloor = 0;
	private String intentKey;
	/**
	 * Labels for type 0; an absent extra becomes an empty array, so that case shows an empty list
	 * instead of failing.
	 */
	private String[] items;

	private Button addButton;

	private OrganizationDao dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listsearch_second);
		String titleString = "";
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			if (mBundle.containsKey("TitleString")) {
				titleString = mBundle.getString("TitleString");
			}
			if (mBundle.containsKey("fid")) {
				parentFid = mBundle.getString("fid");
			}
			if (mBundle.containsKey("index")) {
				index = mBundle.getInt("index", -1);
			}
			if (mBundle.containsKey("type")) {
				type = mBundle.getInt("type", 1);
			}
			if (mBundle.containsKey("items")) {
				items = mBundle.getStringArray("items");
			}
			if (mBundle.containsKey(selectedKeyExtra)) {
				intentKey = mBundle.getString(selectedKeyExtra);
			}
		}
		if (items == null) {
			items = new String[] {};
		}
		setTitleText(titleString);
		setLeftButton(R.id.title_backbtn, R.drawable.nav_back, new ListSelectCloseClickListener(this));
		addButton = (Button) findViewById(R.id.AddButton);
		addButton.setOnClickListener(new ListSelectConfirmClickListener(this));
		searchList = (ListView) findViewById(R.id.SearchList);
		// Creates the adapter; it must run before the show methods below, which fill
		// adapter.getItems().
		this.adjustNavHeight();
		try {
			// The organization database is copied before any OrganizationDao query reads it.
			CommonUtils.copyOrganizationDb(this);
			List<ListSearchFirstInfo> dataList = new ArrayList<ListSearchFirstInfo>();
			// Type 0 builds rows that carry only a name.
			if (type == 0) {
				for (int i = 0; i < items.length; i++) {
					String e = items[i];
					ListSearchFirstInfo e2 = new ListSearchFirstInfo();
					e2.setName(e);
					dataList.add(e2);
				}
				showFirstLevelItems(dataList);
			} else if (type == 1) {// 一级选择的组织人员
				dbHelper = new OrganizationDao(this);
				List<ListSearchSecondInfo> childList = dbHelper.queryChildrenByPid("");
				if (childList != null && childList.size() > 0) {
					parentFid = childList.get(0).getKey();
				}
				showSecondLevelItems(dbHelper.queryChildrenByPid(parentFid));
			} else if (type == 2) {// 二级选择的组织人员
				dbHelper = new OrganizationDao(this);
				showSecondLevelItems(dbHelper.queryChildrenByPid(parentFid));
			}
		} catch (Exception e) {
			Log.e("ListSelectActivity", "Failed to load list items", e);
			Toast.makeText(this, "组织机构加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void showFirstLevelItems(List<ListSearchFirstInfo> firstLevelList) {
		List<Object> list = adapter.getItems();
		list.clear();
		for (int i = 0; i < firstLevelList.size(); i++) {
			ListSearchFirstInfo e = firstLevelList.get(i);
			ListSearchSecondInfo e2 = new ListSearchSecondInfo();
			e2.setBktxt(e.getBktxt());
			e2.setFid(e.getFid());
			e2.setIsRadio(e.getIsRadio());
			e2.setKey(e.getKey());
			e2.setType(e.getType());
			e2.setPid(e.getPid());
			e2.setName(e.getName());
			e2.setLink(e.getLink());
			// Preselection compares the org code with intentKey; ListSearchSecondActivity compares
			// the key instead.
			if (e2.getOrgCode().equals(intentKey)) {
				e2.setSelect(true);
			}
			list.add(e2);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 展现二级选项
	 */
	private void showSecondLevelItems(List<ListSearchSecondInfo> secondLevelList) {
		List<Object> list = adapter.getItems();
		list.clear();
		for (int i = 0; i < secondLevelList.size(); i++) {
			ListSearchSecondInfo e = secondLevelList.get(i);
			if (e.getOrgCode().equals(intentKey)) {
				e.setSelect(true);
			}
			list.add(e);
		}
		adapter.notifyDataSetChanged();
	}

	private void adjustNavHeight() {
		List<Object> dataList = new ArrayList<Object>();
		adapter = new ListSelectAdapter(this, dataList);
		searchList.setAdapter(adapter);
		searchList.setOnItemClickListener(new ListSelectItemClickListener(this));
	}

	/**
	 * 切换项的选中状态
	 */
	void toggleItemSelection(int postion) {
		// Always single-select: the tapped row is flipped and every other row is cleared, so
		// tapping the selected row again leaves none selected.
		List<Object> list = adapter.getItems();
		for (int i = 0; i < list.size(); i++) { // 单选模式，仅点击项为选中状态
			ListSearchSecondInfo e = (ListSearchSecondInfo) list.get(i);
			if (i == postion) {
				if (e.isSelect()) {
					e.setSelect(false);
				} else {
					e.setSelect(true);
				}
			} else {
				e.setSelect(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * nextfloor is never read from the extras in this class, so each result item carries 0; unlike
	 * ListSearchSecondActivity, no "result_cancal" extra is set.
	 */
	final void submitSelection() {
		Intent intent = new Intent();
		List<Object> list = adapter.getItems();
		ArrayList<HashMap<String, Object>> resultlist = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			ListSearchSecondInfo e = (ListSearchSecondInfo) list.get(i);
			if (e.isSelect()) {
				item.put("fid", e.getFid());
				item.put("name", e.getName());
				item.put("index", index);
				item.put("pid", e.getPid());
				item.put("key", e.getKey());
				item.put("link", e.getLink());
				item.put("index", index);
				item.put("nextfloor", nextfloor);
				item.put("orgCode", e.getOrgCode());
				resultlist.add(item);
			}
		}
		intent.putExtra(resultKey, resultlist);
		setResult(RESULT_OK, intent);
	}
}
