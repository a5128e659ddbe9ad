/*
 * Shows one contract approval item as a tabbed pager whose tabs and fragments depend on winCode:
 * "A_000" gets change, project and attachment pages, and "B_000" gets a break-reason page and a
 * paged list. Intent extras are read first. Then initTabs builds the tab bar before initViewPager
 * runs, because the pager's page listener takes that tab bar. Each tab's content is fetched the
 * first time it is selected: a progress dialog opens, a request is posted, and the matching
 * apply*Result method passes the response to the fragment, dismisses the dialog and sets a loaded
 * flag so later clicks skip the request. Outside approval mode the first page shows the reason
 * extra instead of asking the server.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.brivefen.dgmobile.adapter.FragmentListPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.contract.ApprovalAttachFragment;
import com.brivefen.dgmobile.contract.ApprovalBreakFragment;
import com.brivefen.dgmobile.contract.ApprovalContractFragment;
import com.brivefen.dgmobile.contract.ApprovalChangeListFragment;
import com.brivefen.dgmobile.contract.ApprovalProjectFragment;
import com.brivefen.dgmobile.pager.PageChangeListener;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.NoScrollViewPager;
import com.brivefen.dgmobile.util.TabBar;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * Implements the list fragment's page callback so that sturtsFragment can ask for further pages
 * through loadPage.
 */
public class ApprovalContractDetailActivity extends BaseActivity implements View.OnClickListener, ApprovalChangeListFragment.PageLoadCallback {
	/**
	 * Compared against "A_000" and "B_000" throughout to pick the tabs, the fragments, and which
	 * fragment receives each result.
	 */
	private String winCode;
	/**
	 * Sent as "cfid" for attachments and the paged list, but under the key "fid" for the
	 * change-record request.
	 */
	private String cfid;
	/**
	 * Sent together with winCode only in the cause request.
	 */
	private String fid;
	private String title;
	private String reason;
	
	private TabBar tabHelper;
	private NoScrollViewPager viewPager;

	private ArrayList<Fragment> fragments;
	private ApprovalContractFragment changeFragment;
	private ApprovalChangeListFragment sturtsFragment;
	private FragmentListPagerAdapter pagerAdapter;
	private ApprovalAttachFragment fileFragment;
	private ApprovalProjectFragment projectFragment;
	private ApprovalBreakFragment breakReasonFragment;

	/**
	 * Defaults to true and can be turned off by the "sp" extra; when false, the first page shows
	 * the reason extra locally and the other requests leave out the "sp" key.
	 */
	private boolean spMode = true; // 审批模式
	/**
	 * Each flag is set only after its fragment accepted a result without throwing, so a failed
	 * load is retried on the next click of that tab.
	 */
	private boolean changeLoaded = false;
	private boolean fileLoaded = false;
	private boolean projectLoaded = false;
	private boolean sturtsLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_detail);

		adjustNavHeight();
	}

	private void adjustNavHeight() {
		// Each extra is read only when present, so absent keys leave the defaults: null strings
		// and spMode true.
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			if (localBundle.containsKey("fid")) {
				fid = localBundle.getString("fid");
			}

			if (localBundle.containsKey("wincode")) {
				winCode = localBundle.getString("wincode");
			}

			if (localBundle.containsKey("cfid")) {
				cfid = localBundle.getString("cfid");
			}
			
			if (localBundle.containsKey("sp")) {
				spMode = localBundle.getBoolean("sp", true);
			}
			
			if (localBundle.containsKey("reason")) {
				reason = localBundle.getString("reason");
			}
			
			if (localBundle.containsKey("title")) {
				title = localBundle.getString("title");
			}
		}

		// An empty or missing title falls back to the approval list title resource.
		if(!TextUtils.isEmpty(title)) {
			setTitleText(title);
		} else {
			setTitleText(Integer.valueOf(R.string.contract_approval_list));
		}
		showBackButton();
		
		// initTabs must run first, because initViewPager hands tabHelper to the
		// PageChangeListener.
		initTabs();
		initViewPager();
	}

	@Override
	public void onClick(View v) {
		// Ids are compared with the string resource ids that initTabs passed to buildTabs, so each
		// case is one tab label.
		int id = v.getId();
		switch (id) {
		// Both first-tab labels share this branch; only one of them is built for a given winCode.
		case R.string.contract_approval_change:
		case R.string.contract_approval_change_break_reason:
			// Selects the tab and the page together; index 0 is the change page or the
			// break-reason page in both layouts.
			tabHelper.select(0);
			viewPager.setCurrentItem(0);

			if (!changeLoaded) {
				app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);

				// Approval mode asks the server for the cause; otherwise the reason extra is shown
				// directly and the dialog closes in finally.
				if (spMode) {
					requestQueryCause();
				} else {
					try {
						if ("A_000".equals(winCode)) {
							changeFragment.showContent(reason);
						} else if ("B_000".equals(winCode)) {
							breakReasonFragment.showMessage(reason);
						}
						changeLoaded = true;
					} catch (Exception e) {
					} finally {
						app.dismissProgressDialog();
					}
				}
			}
			break;

		case R.string.contract_approval_change_file:
			// The attachment page is at index 2, after the project page, matching the A_000
			// fragment order.
			tabHelper.select(2);
			viewPager.setCurrentItem(2);

			if (!fileLoaded) {
				app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
				requestChangesAccessory();
			}
			break;

		case R.string.contract_approval_change_project:
			// Index 1 is the project page in the A_000 layout; the list label below also uses
			// index 1, as the second page of the B_000 layout.
			tabHelper.select(1);
			viewPager.setCurrentItem(1);

			if (!projectLoaded) {
				app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
				requestContractChangeRecord();
			}
			break;
			
		case R.string.contract_approval_change_sturts:
			tabHelper.select(1);
			viewPager.setCurrentItem(1);

			if (!sturtsLoaded) {
				app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
				// A click always starts from page 1; later pages arrive through loadPage.
				requestAbatementList(1);
			}
			break;
		}
	}

	/**
	 * 变更信息
	 */
	private void requestQueryCause() {
		JSONObject requestObject = new JSONObject();
		requestObject.put("action", "mobileApproveService");
		requestObject.put("module", "queryCause");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("fid", fid);
		paras.put("wincode", winCode);
		requestObject.put("paras", paras);

		// The reply is handled by ApprovalContractCauseCallback, which is built on this activity.
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestObject, new ApprovalContractCauseCallback(this));
	}

	/**
	 * 变更附件
	 */
	private void requestChangesAccessory() {
		JSONObject requestObject = new JSONObject();
		requestObject.put("action", "mobileApproveService");
		requestObject.put("module", "queryChangesAccessory");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("cfid", cfid);
		// In approval mode an "sp" key with an empty value is added; outside it the key is left
		// out.
		if (spMode) {
			paras.put("sp", "");
		}
		requestObject.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestObject, new ApprovalContractFileCallback(this));
	}

	/**
	 * 获取变更项目列表
	 */
	private void requestContractChangeRecord() {
		JSONObject requestObject = new JSONObject();
		requestObject.put("action", "mobileContractService");
		requestObject.put("module", "queryContractChangeRecordInfo");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		// For this module, cfid travels under the key "fid".
		paras.put("fid", cfid);
		if (spMode) {
			paras.put("sp", "");
		}
		requestObject.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestObject, new ApprovalContractProjectCallback(this));
	}

	/**
	 * 停复工
	 */
	private void requestAbatementList(int page) {
		JSONObject requestObject = new JSONObject();
		requestObject.put("action", "mobileApproveService");
		requestObject.put("module", "queryAbatementSituationList");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		if (spMode) {
			paras.put("sp", "");
		}
		paras.put("cfid", cfid);
		// Pages start at 1 here, since clicks pass 1, and hold 20 rows each.
		paras.put("page", page);
		paras.put("count", 20);
		requestObject.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestObject, new ApprovalContractSturtsCallback(this));
	}

	public void applyCauseResult(String result) {
		// Any exception is swallowed and leaves changeLoaded false, so a later click retries; the
		// dialog is dismissed either way.
		try {
			if ("A_000".equals(winCode)) {
				changeFragment.showApplyMessage(result);
			} else if ("B_000".equals(winCode)) {
				breakReasonFragment.loadApplyMessage(result);
			}
			changeLoaded = true;
		} catch (Exception e) {
		} finally {
			app.dismissProgressDialog();
		}
	}

	public void applyFileResult(String result) {
		try {
			// Same pattern as applyCauseResult: fileLoaded is set only if loadAttachments returns
			// normally.
			fileFragment.loadAttachments(result);
			fileLoaded = true;
		} catch (Exception e) {

		} finally {
			app.dismissProgressDialog();
		}
	}

	public void applyProjectResult(String result) {
		try {
			projectFragment.loadChangeData(result);
			projectLoaded = true;
		} catch (Exception e) {

		} finally {
			app.dismissProgressDialog();
		}
	}
	
	public void applySturtsResult(String result) {
		try {
			// Pages requested through loadPage are parsed here too; the flag only stops the click
			// handler from fetching page 1 again.
			sturtsFragment.parseResponse(result);
			sturtsLoaded = true;
		} catch (Exception e) {
			
		} finally {
			app.dismissProgressDialog();
		}
	}

	private void initViewPager() {
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);

		// List order fixes the page indices used in onClick: A_000 is change 0, project 1,
		// attachments 2; B_000 is break reason 0, list 1.
		fragments = new ArrayList<Fragment>();
		if ("A_000".equals(winCode)) {
			changeFragment = new ApprovalContractFragment();
			fileFragment = new ApprovalAttachFragment();
			projectFragment = new ApprovalProjectFragment();
			
			fragments.add(changeFragment);
			fragments.add(projectFragment);
			fragments.add(fileFragment);
		} else if ("B_000".equals(winCode)) {
			breakReasonFragment = new ApprovalBreakFragment();
			sturtsFragment = new ApprovalChangeListFragment();
			// Registers this activity so the list fragment can ask for more pages.
			sturtsFragment.setPageCallback(this);
			
			fragments.add(breakReasonFragment);
			fragments.add(sturtsFragment);
		}
		
		// Keeps pages within two of the current one alive, so all three A_000 fragments stay
		// created while the user moves between tabs.
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this, fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		// Swiping the pager updates the tab bar through this listener.
		viewPager.setOnPageChangeListener(new PageChangeListener(tabHelper));

		// The first page is shown without a tab click, so it is loaded right here with the same
		// spMode split as onClick.
		if (!changeLoaded) {
			app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
			
			if(spMode) {
				requestQueryCause();
			} else {
				try {
					if ("A_000".equals(winCode)) {
						// The reason is stored in the fragment's field and is also shown.
						changeFragment.content = reason;
						changeFragment.showContent(reason);
						
					} else if ("B_000".equals(winCode)) {
						breakReasonFragment.message = reason;
						breakReasonFragment.showMessage(reason);
					}
					changeLoaded = true;
				} catch (Exception e) {
				} finally {
					app.dismissProgressDialog();
				}
			}
		}
	}

	private void initTabs() {
		List<Integer> items = new ArrayList<Integer>();
		// Any winCode other than "B_000" gets the three A_000 labels.
		if ("B_000".equals(winCode)) {
			items.add(R.string.contract_approval_change_break_reason);
			items.add(R.string.contract_approval_change_sturts);
		} else {
			items.add(R.string.contract_approval_change);
			items.add(R.string.contract_approval_change_project);
			items.add(R.string.contract_approval_change_file);
		}

		tabHelper = new TabBar(this);
		tabHelper.buildTabs(R.id.llTab, items, this);
	}

	@Override
	public void loadPage(int page) {
		// Pages asked for by the fragment go out through the same request and callback as the
		// first page.
		requestAbatementList(page);
	}

}
