/*
 * Lets the user pick organizations from a grid and hands the picks back as the activity result.
 * onCreate reads a title, an index and a comma-separated list of preselected ids, copies the
 * organization database, takes the first top-level entry (parent key "") and shows its children,
 * marking the preselected ones. If loading throws, an empty grid is still set up. returnSelected
 * turns each selected item into a map and sets the list as the result under resultKey.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;

import com.brivefen.dgmobile.adapter.SearchGridAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;
import com.brivefen.dgmobile.database.OrganizationDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewOrgSelectActivity extends BaseActivity {
	/**
	 * Extra name under which returnSelected stores the list of selected maps.
	 */
	public static String resultKey = AppConfig.EXTRA_RESULT;
	private GridView gridView;
	SearchGridAdapter adapter;

	private OrganizationDao orgService;
	private Button sureButton;
	/**
	 * Comma-separated org codes; an item is preselected only when its code equals one whole piece.
	 */
	private String selectParamId="";
	/**
	 * Stays -1 when the caller passes no index; it is copied into every result map.
	 */
	private int index = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neworgselect);
		
		String title = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if(bundle.containsKey("TitleString"))
			{
				title = bundle.getString("TitleString");
			}
			
			if(bundle.containsKey("index"))
			{
				index = bundle.getInt("index", -1);
			}
			
			if(bundle.containsKey("selectparamid"))
			{
				selectParamId = bundle.getString("selectparamid");
			}
		}
		
		setTitleText(title);
		showBackButton();
		
		sureButton = (Button) findViewById(R.id.SureButton);
		sureButton.setOnClickListener(new NewOrgSelectConfirmClickListener(this));
		
		try 
		{
			// The database copy must happen before OrganizationDao is opened on it.
			CommonUtils.copyOrganizationDb(this);
			orgService = new OrganizationDao(this);
			List<ListSearchSecondInfo> secLevelInfos = orgService.queryChildrenByPid("");
			String secondKey="";
			if(secLevelInfos!=null &&secLevelInfos.size()>0)
			{
				ListSearchSecondInfo secondInfo=secLevelInfos.get(0);
				secondKey=secondInfo.getKey();
				
			}
			// With no top-level entries secondKey stays "", so this repeats the top-level query
			// and those entries are shown.
			secLevelInfos = orgService.queryChildrenByPid(secondKey);
			adjustNavHeight();
			bindSelected(secLevelInfos);
			
		} catch (Exception e) {
			Log.e("NewOrgSelectActivity", "Failed to load organizations", e);
			// A null adapter means the failure came before adjustNavHeight; an existing adapter is
			// kept so its items are not reset.
			if (adapter == null) {
				adjustNavHeight();
			}
		}
	}

	private void adjustNavHeight() {
		gridView = (GridView) findViewById(R.id.grid);
		adapter = new SearchGridAdapter(this, new ArrayList<ListSearch_DetailInfo>());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new NewOrgSelectItemClickListener(this));
	}
	
	private void bindSelected(List<ListSearchSecondInfo> secLevelInfos) {
		if (secLevelInfos == null) {
			secLevelInfos = new ArrayList<ListSearchSecondInfo>();
		}
		final List<ListSearch_DetailInfo> items = adapter.getItems();

		// For "A1,B2" this yields ["A1","B2"], so a child with org code B2 is marked selected.
		final String[] split = selectParamId.split(",");

		for (int i = 0; i < secLevelInfos.size(); i++) {
			final ListSearchSecondInfo secondInfo = secLevelInfos.get(i);
			ListSearch_DetailInfo detailInfo = new ListSearch_DetailInfo();

			detailInfo.setId(secondInfo.getOrgCode());
			detailInfo.setName(secondInfo.getName());

			if (split != null) {
				for (int j = 0; j < split.length; j++) {
					if (split[j].equals(detailInfo.getId())) {
						detailInfo.setIsSelect(true);
						break;
					}
				}
			}
			// Items are added to the adapter's own list, so each call appends to what is already
			// there.
			items.add(detailInfo);
		}
		adapter.setItems(items, true);
	}

	final void returnSelected() {
		Intent intent = new Intent();
		List<ListSearch_DetailInfo> list = adapter.getItems();
		
		ArrayList<Map<String, Object>> reslist = new ArrayList<Map<String, Object>>();  

		// Only selected items are returned; fid, key and orgCode all carry the same org code, pid
		// and link are empty and nextfloor is 0.
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> result = new HashMap<String, Object>();  
			
			ListSearch_DetailInfo info = list.get(i);
			if (info.getIsSelect() == true) {
				result.put("fid", info.getId());
				result.put("name", info.getName());
				result.put("index", this.index);
				
				result.put("pid", "");
				result.put("key", info.getId());
				result.put("link", "");
				result.put("nextfloor", 0);
				
				result.put("orgCode", info.getId());
				
				reslist.add(result);
			}
		}
		intent.putExtra(resultKey, reslist);
		// Sets the result without calling finish, so the activity stays open until something else
		// closes it.
		setResult(RESULT_OK, intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
