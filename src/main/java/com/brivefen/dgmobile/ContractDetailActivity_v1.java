/*
 * Shows a single contract on two pager pages, basic information and collection, each loaded from
 * the server on demand. The contract id and role come from the intent extras and go into both
 * requests. Basic information is requested as soon as the views are built, and the collection page
 * only when its tab is first clicked. setBasicContent and setCollectContent take a response JSON
 * string, hand it to the matching fragment, record whether it loaded and dismiss the progress
 * dialog. The collection fragment can ask for a reload through onRefresh.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivefen.dgmobile.adapter.FragmentListPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.contract.AssetContractBasicFragment;
import com.brivefen.dgmobile.contract.ContractCollectFragment;
import com.brivefen.dgmobile.pager.PageChangeListener;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.NoScrollViewPager;
import com.brivefen.dgmobile.util.TabBar;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class ContractDetailActivity_v1 extends BaseActivity implements View.OnClickListener, ContractCollectFragment.OnRefreshCallback {
	private NoScrollViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private TabBar tabSwitcher;
	private AssetContractBasicFragment basicFragment ;
	private ContractCollectFragment collectFragment;
	
	/**
	 * These default to "" and 0 when the extras lack them.
	 */
	private String contractId = "";
	private int role = 0;
	/**
	 * A flag is set true before its request is sent, so repeated tab clicks do not send duplicates
	 * while one is pending. It goes back to false when the fragment throws on the data, so the
	 * next click tries again.
	 */
	private boolean basicLoaded = false;
	private boolean collectLoaded = false;
	private boolean otherLoaded = false;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_contractdetail_v1);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("contract_id")) {
				contractId = extras.getString("contract_id");
			}
			if(extras.containsKey("role"))
				role = extras.getInt("role");
		}
		
		initViews();
	}

	private void initViews() {
		setTitleText(Integer.valueOf(R.string.contract_detail_title));
		setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);
		initTabs();
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		fragments = new ArrayList<Fragment>();
		basicFragment = new AssetContractBasicFragment();
		collectFragment = new ContractCollectFragment();
		collectFragment.setCallback(this);
		collectFragment.setType(1);
		
		fragments.add(basicFragment);
		fragments.add(collectFragment);
		
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(),
				this, fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener(tabSwitcher));
		
		// Always true on first creation, so the basic page starts loading straight away behind a
		// progress dialog.
		if(!basicLoaded) {
			app.progressDialog = ProgressDialog.show(this, null, this.getString(R.string.app_geting), true, true);
			basicLoaded = true;
			loadBasicInfo();
		} 
	}
	
	private void initTabs() {
		List<Integer> tabIds = new ArrayList<Integer>();
		tabIds.add(R.string.contract_basicinfo);
		tabIds.add(R.string.contract_collect);
		
		tabSwitcher = new TabBar(this);
		// The string resource ids double as tab ids, which is why onClick switches on R.string
		// values.
		tabSwitcher.buildTabs(R.id.llTab, tabIds, this);
		tabSwitcher.select(0);
	}
	
	/**
	 * 获取合同基本信息
	 */
	private void loadBasicInfo() {
		JSONObject request = new JSONObject();
		request.put("action", "countryContract");
		request.put("module", "countryContractBasic");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		// Only the basic request carries the user name; the collection request sends just the
		// contract id and role.
		paras.put("userName", app.currentUser.getUsername2());
		paras.put("contract_id", contractId);
		paras.put("role", role);

		request.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new ContractDetailV1Callback(this));
	}
	
	private void loadCollectInfo() {
		JSONObject request = new JSONObject();
		request.put("action", "countryContract");
		request.put("module", "countryContractCollection");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("contract_id", contractId);
		paras.put("role", role);
		request.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new ContractDetailV1LoadCallback(this));
	}

	/**
	 * The dialog is dismissed whether or not the fragment accepts the data.
	 */
	public void setCollectContent(String jsonStr) {
		try {
			collectFragment.loadCollectData(jsonStr);
			collectLoaded = true;
		} catch (Exception e) {
			collectLoaded = false;
		} finally {
			app.dismissProgressDialog();
		}
	}
	
	public void setBasicContent(String jsonStr) {
		try {
			basicFragment.showContract(jsonStr);
			basicLoaded = true;
		} catch(Exception e) {
			Log.e("ContractDetailActivity_v1", "Failed to show contract basic info", e);
			basicLoaded = false;
		} finally {
			app.dismissProgressDialog();
		}
	}
	
	/**
	 * Each case selects the tab and the pager page with the same index, then loads that page only
	 * if its flag is still false.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.string.contract_basicinfo:
			tabSwitcher.select(0);
			viewPager.setCurrentItem(0);
			if(!basicLoaded) {
				app.progressDialog = ProgressDialog.show(this, null, this.getString(R.string.app_geting), true, true);
				basicLoaded = true;
				loadBasicInfo();
			}
			break;
		case R.string.contract_collect:
			tabSwitcher.select(1);
			viewPager.setCurrentItem(1);
			if(!collectLoaded) {
				app.progressDialog = ProgressDialog.show(this, null, this.getString(R.string.app_geting), true, true);
				collectLoaded = true;
				loadCollectInfo();
			}
			break;
			
		default:
			break;
		}
		
	}

	/**
	 * Reloads without showing a dialog or changing collectLoaded; setCollectContent later sets the
	 * flag from the outcome.
	 */
	@Override
	public void onRefresh() {
		loadCollectInfo();
	}
}
