/*
 * Shows three tabs (approval application, trading scheme, sub-projects) for one batch project,
 * identified by the contract_id, wincode and taskName intent extras. Each tab fetches its data
 * only when it is first selected. onClick sets that tab's loaded flag, shows the shared progress
 * dialog and posts a mobileApproveService request, and the matching on...Loaded method hands the
 * reply text to that tab's fragment. Those methods keep the flag on success, clear it when the
 * fragment throws so the next tap retries, and always dismiss the dialog. The first tab is
 * requested during setup instead of waiting for a tap.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivefen.dgmobile.adapter.FragmentListPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.contract.ApplyProjectFragment;
import com.brivefen.dgmobile.contract.ApplySubProjectFragment;
import com.brivefen.dgmobile.contract.ApplyTradingFragment;
import com.brivefen.dgmobile.pager.PageChangeListener;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.NoScrollViewPager;
import com.brivefen.dgmobile.util.TabBar;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 批复列表
 * 
 * 
 */
public class ApplyBatchProjectActivity extends BaseActivity implements View.OnClickListener {
	private NoScrollViewPager viewPager; // 内容容器
	private ArrayList<Fragment> listFragments;
	private ApplyProjectFragment applyFragment;
	private ApplyTradingFragment tradingFragment;
	private ApplySubProjectFragment subitemFragment;
	private FragmentListPagerAdapter mPagerAdapter;
	private TabBar tabHelper;

	// 信息
	private String contractId = "";
	private String wincode = "";
	private String taskName = "";

	// 批复申请
	boolean applyLoaded = false;
	// 交易方案
	boolean tradingLoaded = false;
	// 子项目
	boolean subitemLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_project);
		// 初始化界面
		adjustNavHeight();
	}

	/**
	 * 初始化界面并加载第一页
	 */
	private void adjustNavHeight() {

		// 传递的信息
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("contract_id")) {
				contractId = extras.getString("contract_id");
			}
			if (extras.containsKey("wincode")) {
				wincode = extras.getString("wincode");
			}
			if (extras.containsKey("taskName")) {
				taskName = extras.getString("taskName");
			}
		}
		setTitleText(Integer.valueOf(R.string.apply_project_detail));
		// 返回
		showBackButton();

		// 翻页控制
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		// A limit of 4 is more than the three pages, so the pager never destroys a fragment and
		// data already bound survives tab switches.
		viewPager.setOffscreenPageLimit(4);
		// 构建tab
		List<Integer> tablist = new ArrayList<Integer>();
		tablist.add(R.string.apply_project_apply); // 批复申请
		tablist.add(R.string.apply_project_trading); // 交易方案
		tablist.add(R.string.apply_subproject); // 子项目信息
		tabHelper = new TabBar(this);
		// This activity is the click listener for the tabs; onClick matches v.getId() against the
		// tabs' string resource ids, so each tab view must carry its string id as its view id.
		tabHelper.buildTabs(R.id.llTab, tablist, this);
		// 构建列表内容
		listFragments = new ArrayList<Fragment>();
		applyFragment = new ApplyProjectFragment();
		tradingFragment = new ApplyTradingFragment();
		subitemFragment = new ApplySubProjectFragment();
		subitemFragment.setContractId(taskName);
		subitemFragment.setWinCode(wincode);
		applyFragment.setSimplified(true); // 设置成简短的
		tradingFragment.setUseUnitPrice(true);// 设置单价参数
		listFragments.add(applyFragment);
		listFragments.add(tradingFragment);
		listFragments.add(subitemFragment);
		// The fragments are added in tab order, so pager index 0, 1 and 2 match TabBar index 0, 1
		// and 2 in onClick.
		mPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this, listFragments);
		viewPager.setAdapter(mPagerAdapter);
		// 默认处理项目信息
		viewPager.setCurrentItem(0);
		// 翻页后的监听
		viewPager.setOnPageChangeListener(new PageChangeListener(tabHelper));

		// 加载第一页
		if (!applyLoaded) {
			// 加载窗口
			app.progressDialog = ProgressDialog.show(ApplyBatchProjectActivity.this, null, getString(R.string.app_geting), true,
					true);
			// The flag is set before the request is sent, so a tab tap while it is in flight does
			// not send it again. onApplyLoaded (or the timeout) clears the flag on failure, so the
			// next tap retries.
			applyLoaded = true;
			// 加载申请表
			loadApplyData();
		}
	}

	/**
	 * 加载批复申请的资料
	 */
	private void loadApplyData() {
		JSONObject param = new JSONObject();
		param.put("action", "mobileApproveService");
		param.put("module", "queryProjectApply"); // 查询基本信息
		JSONObject body = CommonUtils.buildBaseParams(this);
		body.put("cfid", contractId);
		body.put("wincode", wincode);
		// The apply and trading requests send batchProject true, while the sub-project request
		// below sends only cfid and wincode.
		body.put("batchProject", true); // 是否批量
		param.put("paras", body);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApplyBatchCallback(this));
	}

	/**
	 * 加载交易方案
	 */
	private void loadTradingData() {
		JSONObject param = new JSONObject();
		param.put("action", "mobileApproveService");
		param.put("module", "queryTradingScheme"); // 查询交易方案
		JSONObject body = CommonUtils.buildBaseParams(this);
		body.put("cfid", contractId);
		body.put("wincode", wincode);
		body.put("batchProject", true); // 是否批量
		param.put("paras", body);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApplyBatchProjectLoadCallback(this));
	}

	/**
	 * 加载子项目信息
	 */
	private void loadSubitemData() {
		JSONObject param = new JSONObject();
		param.put("action", "mobileApproveService");
		param.put("module", "subitemsList"); // 查询子项目
		JSONObject body = CommonUtils.buildBaseParams(this);
		body.put("cfid", contractId);
		body.put("wincode", wincode);
		param.put("paras", body);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApplyBatchProjectSubmitCallback(this));
	}

	/**
	 * 申请类型
	 */
	public void onApplyLoaded(JSONObject json) {
		// 处理数据
		try {
			// The reply is passed to the fragment as text; any exception while the fragment loads
			// it falls into the catch below.
			applyFragment.loadApplyProject(json.toString());
			applyLoaded = true;
		} catch (Exception e) {
			// Clearing the flag lets the next tap on this tab send the request again.
			applyLoaded = false;
		} finally {
			// 取消窗口
			app.dismissProgressDialog();
		}

	}

	/**
	 * 交易方案
	 */
	public void onTradingLoaded(JSONObject json) {
		// 处理数据
		try {
			tradingFragment.loadTrading(json.toString());
			tradingLoaded = true;
		} catch (Exception e) {
			tradingLoaded = false;
		} finally {
			// 取消窗口
			app.dismissProgressDialog();
		}
	}

	/**
	 * 子项目信息
	 */
	public void onSubitemLoaded(JSONObject json) {
		// 处理数据
		try {
			subitemFragment.loadSubProjects(json.toString());
			subitemLoaded = true;
		} catch (Exception e) {
			subitemLoaded = false;
		} finally {
			// 取消窗口
			app.dismissProgressDialog();
		}
	}

	/**
	 * 导航需要点击
	 */
	@Override
	public void onClick(View v) {
		// Each case selects the tab and the page, and then fetches only if that tab's flag is
		// still false; once a load has succeeded, later taps just switch pages.
		int id = v.getId();
		switch (id) {
		case R.string.apply_project_apply: // 批复申请
			tabHelper.select(0);
			viewPager.setCurrentItem(0);
			// 加载窗口
			if (!applyLoaded) {
				// 加载窗口
				app.progressDialog = ProgressDialog.show(ApplyBatchProjectActivity.this, null, getString(R.string.app_geting), true,
						true);
				applyLoaded = true;
				// 加载申请表
				loadApplyData();
			}
			break;
		case R.string.apply_project_trading: // 交易方案
			tabHelper.select(1);
			viewPager.setCurrentItem(1);
			// 加载窗口
			if (!tradingLoaded) {
				// 加载窗口
				app.progressDialog = ProgressDialog.show(ApplyBatchProjectActivity.this, null, getString(R.string.app_geting), true,
						true);
				// Set before the request, as for the apply tab, so taps while it is in flight do
				// not send it twice.
				tradingLoaded = true;
				// 加载交易方案
				loadTradingData();
			}
			break;
		case R.string.apply_subproject: // 子项目
			tabHelper.select(2);
			viewPager.setCurrentItem(2);
			// 加载窗口
			if (!subitemLoaded) {
				// 加载窗口
				app.progressDialog = ProgressDialog.show(ApplyBatchProjectActivity.this, null, getString(R.string.app_geting), true,
						true);
				// Only a failed onSubitemLoaded turns this back to false.
				subitemLoaded = true;
				// 加载子项目
				loadSubitemData();
			}
			break;
		default:
			break;
		}
	}
}
