/*
 * Lets the user pick one or more organizations from a grid and returns the picks to the caller.
 * The type extra chooses the source: 0 shows the serializable items passed in, 1 reads the
 * top-level organizations from the local organization database and appends the children of the
 * first one, and 2 shows the children of the passed fid. Both display paths refill the adapter's
 * own list, so the adapter must exist first. returnSelection packs every selected row into a list
 * of maps under the result extra key and sets RESULT_OK.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;

import com.brivefen.dgmobile.adapter.SearchSelectAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;
import com.brivefen.dgmobile.database.OrganizationDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竞标人相关单位选择
 * 
 * 
 */
public class OnlineListSelectActivity extends BaseActivity {
	public static String resultExtraKey = AppConfig.EXTRA_RESULT;
	private ArrayList<ListSearch_DetailInfo> items;
	private String selectedCode;
	private String fid = "";
	SearchSelectAdapter adapter;
	private OrganizationDao searchDao;
	private GridView searchGrid;
	private Button addButton;
	/**
	 * Defaults to -1 when the extra is absent and is put unchanged into every returned map.
	 */
	private int index = -1;
	/**
	 * Extra key under which a caller passes the org code to preselect.
	 */
	public static String intentKey = "intent_key";
	private int type = 1;
	private int nextFloor = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listsearch_online);
		Bundle bundle = this.getIntent().getExtras();
		String titleString = "";
		if (bundle != null) {
			if (bundle.containsKey("TitleString")) {
				titleString = bundle.getString("TitleString");
			}
			if (bundle.containsKey("fid")) {
				fid = bundle.getString("fid");
			}
			if (bundle.containsKey("index")) {
				index = bundle.getInt("index", -1);
			}
			if (bundle.containsKey("type")) {
				type = bundle.getInt("type", 1);
			}

			// The items extra is cast unchecked to a list of detail infos; a missing extra falls
			// back to an empty list, so type 0 then shows an empty grid.
			if (bundle.containsKey("items")) {
				items = (ArrayList<ListSearch_DetailInfo>) bundle
						.getSerializable("items");
			}
			if (bundle.containsKey(intentKey)) {
				selectedCode = bundle.getString(intentKey);
			}
		}
		if (items == null) {
			items = new ArrayList<ListSearch_DetailInfo>();
		}

		this.setTitleText(titleString);
		setLeftButton(R.id.title_backbtn, R.drawable.nav_back,
				new OnlineListSelectCancelClickListener(this));
		addButton = (Button) findViewById(R.id.AddButton);
		addButton.setOnClickListener(new OnlineListSelectConfirmClickListener(this));
		searchGrid = (GridView) findViewById(R.id.gvSearch);
		// Must run before loading, because loadDetailItems and showSecondItems write into
		// adapter.getItems().
		this.adjustNavHeight();
		try {
			// The organization database is copied before any query; any exception while copying or
			// loading closes the screen with RESULT_CANCELED.
			CommonUtils.copyOrganizationDb(this);
			List<ListSearchSecondInfo> searchInfos = new ArrayList<ListSearchSecondInfo>();
			if (type == 0) {
				this.loadDetailItems(items);
			} else if (type == 1) {
				searchDao = new OrganizationDao(this);
				searchInfos = searchDao.queryChildrenByPid("");
				if (searchInfos != null && searchInfos.size() > 0) {
					ListSearchSecondInfo info = searchInfos.get(0);
					// fid becomes the first top-level key, and its children are appended after all
					// the top-level rows in the same list.
					fid = searchInfos.get(0).getKey();
					searchInfos.addAll(searchDao.queryChildrenByPid(fid));
				}
				showSecondItems(searchInfos);
			} else if (type == 2) {
				searchDao = new OrganizationDao(this);
				searchInfos = searchDao.queryChildrenByPid(fid);
				showSecondItems(searchInfos);

			}
		} catch (Exception ex) {
			Log.e("OnlineListSelectActivity", "Failed to load organization list", ex);
			setResult(RESULT_CANCELED);
			finish();
		}

	}

	private void loadDetailItems(List<ListSearch_DetailInfo> itemsp) {
		List<ListSearchSecondInfo> _data = adapter.getItems();
		_data.clear();
		// dongzhuo records whether the row with the fixed city name below is selected; that is
		// only known once every item is seen, so the greying happens in a second pass.
		boolean dongzhuo = false;
		for (int i = 0; i < itemsp.size(); i++) {
			ListSearch_DetailInfo info = itemsp.get(i);
			ListSearchSecondInfo second = new ListSearchSecondInfo();
			second.setBktxt("");
			second.setFid("");
			second.setIsRadio(0);
			second.setKey(info.getId());
			second.setType(0);
			second.setPid("");
			second.setName(info.getName());
			second.setLink("");
			second.setSelect(info.getIsSelect());
			if (info.getIsSelect()) {
				// Selected rows get white text and others black; with the fixed name selected and
				// two other rows unselected, the second pass turns those two grey, #999999.
				second.setTextColor("#ffffff");
			} else {
				second.setTextColor("#000000");
			}
			if ("东莞市".equals(info.getName()) && info.getIsSelect()) {
				dongzhuo = true;
			}
			_data.add(second);
		}
		for (ListSearchSecondInfo info : _data) {
			if (!info.isSelect()) {
				if (dongzhuo) {
					info.setTextColor("#999999");
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void showSecondItems(List<ListSearchSecondInfo> itemsp) {
		List<ListSearchSecondInfo> _data = adapter.getItems();
		_data.clear();
		for (int i = 0; i < itemsp.size(); i++) {
			ListSearchSecondInfo info = itemsp.get(i);
			// getOrgCode() must be non-null here; a null selectedCode matches nothing, so no row
			// is preselected.
			if(info.getOrgCode().equals(this.selectedCode)){
				info.setSelect(true);
			}
			_data.add(info);
		}
		adapter.notifyDataSetChanged();
	}

	private void adjustNavHeight() {
		adapter = new SearchSelectAdapter(this,
				new ArrayList<ListSearchSecondInfo>());
		this.searchGrid.setAdapter(adapter);
		this.searchGrid
				.setOnItemClickListener(new OnlineListSelectItemClickListener(this));
	}

	/**
	 * Only sets the result intent and does not finish the activity. Each selected row becomes a
	 * raw HashMap of its fields plus the launch index and nextFloor; with nothing selected the
	 * list is empty and the result is still RESULT_OK.
	 */
	final void returnSelection() {
		Intent intent = new Intent();
		List<ListSearchSecondInfo> adata = adapter.getItems();
		ArrayList list = new ArrayList();
		for (int i = 0; i < adata.size(); i++) {
			HashMap listitem = new HashMap();

			ListSearchSecondInfo s = adata.get(i);
			if (s.isSelect()) {
				listitem.put("fid", s.getFid());
				listitem.put("name", s.getName());
				listitem.put("index", index);
				listitem.put("pid", s.getPid());
				listitem.put("key", s.getKey());
				listitem.put("link", s.getLink());
				listitem.put("index", index);
				listitem.put("nextfloor", nextFloor);
				listitem.put("orgCode", s.getOrgCode());
				list.add(listitem);
			}
		}
		intent.putExtra(resultExtraKey, list);
		setResult(RESULT_OK, intent);
	}

}
