/*
 * Shows a single contract on three pager pages (basic, collection and other information), each
 * filled by its own server request, plus a title-bar button for change records. The contract id
 * comes from the intent extras and is the only contract-specific value sent. Basic information
 * loads when the views are built. The collection and other-information pages load when their tabs
 * are first clicked, each guarded by its own loaded flag. The set*Content methods pass the
 * response to the fragment, set the flag from the outcome and dismiss the progress dialog. The
 * collection fragment can ask for a reload through onRefresh.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivefen.dgmobile.adapter.FragmentListPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.contract.AssetContractBasicFragment;
import com.brivefen.dgmobile.contract.ContractCollectFragment;
import com.brivefen.dgmobile.contract.ContractOtherInfoFragment;
import com.brivefen.dgmobile.pager.PageChangeListener;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.brivefen.dgmobile.ui.NoScrollViewPager;
import com.brivefen.dgmobile.util.TabBar;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class ContractDetailActivity_v2 extends BaseActivity implements View.OnClickListener, ContractCollectFragment.OnRefreshCallback {
	private NoScrollViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private TabBar tabSwitcher;
	private AssetContractBasicFragment basicFragment ;
	private ContractCollectFragment collectFragment;
	private ContractOtherInfoFragment otherFragment;
	private DgRightImageButton setupButton;
	
	/**
	 * Stays "" when the extra is missing, and is then sent as is.
	 */
	String contractId = "";
	/**
	 * Each flag is set true before its request so that repeat clicks do not send duplicates. It
	 * goes back to false if the fragment throws, so the tab reloads on its next click.
	 */
	private boolean basicLoaded = false;
	private boolean collectLoaded = false;
	private boolean otherLoaded = false;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// This layout supplies the tab bar, pager and title button that initViews looks up.
		setContentView(R.layout.activity_contractdetail_v1);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("contract_id")) {
				contractId = extras.getString("contract_id");
			}
		}
		
		initViews();
	}

	private void initViews() {
		setTitleText(Integer.valueOf(R.string.contract_detail_title));
		setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);

		initSetupButton();
		
		initTabs();
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		fragments = new ArrayList<Fragment>();
		basicFragment = new AssetContractBasicFragment();
		collectFragment = new ContractCollectFragment();
		otherFragment = new ContractOtherInfoFragment();
		otherFragment.setHideAttach(false);
		collectFragment.setCallback(this);
		collectFragment.setType(0);
		
		fragments.add(basicFragment);
		fragments.add(collectFragment);
		fragments.add(otherFragment);
		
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
		tabIds.add(R.string.contract_otherinfo);
		
		tabSwitcher = new TabBar(this);
		// The string resource ids double as tab ids, so onClick switches on R.string values. No
		// tab is selected here.
		tabSwitcher.buildTabs(R.id.llTab, tabIds, this);
	}
	
	/**
	 * 获取合同基本信息
	 */
	private void loadBasicInfo() {
		JSONObject request = new JSONObject();
		request.put("action", "mobileContractService");
		request.put("module", "queryContractDetailForBasic");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("contract_id", contractId);
		
		request.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new ContractDetailV2Callback(this));
	}

	private void loadOtherInfo() {
		JSONObject request = new JSONObject();
		request.put("action","mobileContractManageService");
		request.put("module", "otherInformation");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("contract_id", contractId);

		request.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new ContractDetailV2JsonCallback(this));
	}
	
	private void loadCollectInfo() {
		JSONObject request = new JSONObject();
		request.put("action", "mobileContractManageService");
		request.put("module", "receivablesProject");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("contract_id", contractId);

		request.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new ContractDetailV2LoadCallback(this));
	}
	
	/**
	 * The title button is made visible and labelled with the change-record text. Its click
	 * listener receives this activity.
	 */
	private void initSetupButton() {
		setupButton = (DgRightImageButton)findViewById(R.id.title_setupbtn);
		setupButton.setText(this.getString(R.string.contract_change_record));
		setupButton.setTextColor(this.getResources().getColor(R.color.black));
		setupButton.setVisibility(View.VISIBLE);
		setupButton.setOnClickListener(new ContractDetailV2ChangeRecordClickListener(this));
	}
	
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
			basicLoaded = false;
		} finally {
			app.dismissProgressDialog();
		}
	}
	
	/**
	 * Receives a parsed JSONObject, while the other two setters receive raw strings.
	 */
	public void setOtherContent(JSONObject json) {
		try {
			otherFragment.loadDetail(json);
			otherLoaded = true;
		} catch (Exception e) {
			otherLoaded = false;
		} finally {
			app.dismissProgressDialog();
		}
	}
	
	/**
	 * Each case selects the tab and the pager page with the same index, then loads that page only
	 * when its flag is still false. This keeps the pager and the tab bar in step for clicks.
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
		case R.string.contract_otherinfo:
			tabSwitcher.select(2);
			viewPager.setCurrentItem(2);
			if(!otherLoaded) {
				app.progressDialog = ProgressDialog.show(this, null, this.getString(R.string.app_geting), true, true);
				otherLoaded = true;
				loadOtherInfo();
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
