/*
 * Shows four tabs (approval application, trading scheme, collection, trading contract) for one
 * project, identified by the contract_id and wincode intent extras, plus a title-bar button for
 * attachments. Each tab fetches its data once, on first selection: onClick sets the tab's flag,
 * shows the shared progress dialog and posts a mobileApproveService request. The matching
 * on...Loaded method passes the reply text to the tab's fragment, keeps or clears the flag, and
 * dismisses the dialog. The collection fragment also asks for per-period receipts through
 * loadPage, and onReceiptsLoaded binds them. Attachment replies are parsed into commentList by
 * onAttachmentsLoaded, which then opens a dialog listing them.
 */
package com.brivefen.dgmobile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brivefen.dgmobile.adapter.ApprovalAttachAdapter;
import com.brivefen.dgmobile.adapter.FragmentListPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.contract.ApplyContractFragment;
import com.brivefen.dgmobile.contract.ApplyProjectFragment;
import com.brivefen.dgmobile.contract.ApplyTradingFragment;
import com.brivefen.dgmobile.contract.ApprovalCollectInfoFragment;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.pager.PageChangeListener;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.ui.NoScrollViewPager;
import com.brivefen.dgmobile.util.TabBar;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 批复列表
 * 
 * 
 */
public class ApplyProjectActivity extends BaseActivity implements View.OnClickListener,
		ApprovalCollectInfoFragment.PageLoadListener {
	private NoScrollViewPager viewPager; // 内容容器
	private ArrayList<Fragment> listFragments;
	private ApplyProjectFragment applyFragment;
	private ApplyTradingFragment tradingFragment;
	private ApprovalCollectInfoFragment receiptFragment;
	private ApplyContractFragment collectionFragment;
	private DgRightImageButton imbSetup; // 右上角
	// 附件
	private InsideListview lvAttachment;
	ApprovalAttachAdapter adpMeAttach;
	private FragmentListPagerAdapter mPagerAdapter;
	// 信息
	private String contractId = "";
	private String wincode = "";
	private TabBar tabHelper;

	/**
	 * Attachment rows are appended by onAttachmentsLoaded and never cleared in this class, so each
	 * successful load adds its files after the ones already held.
	 */
	private List<FileListInfo> commentList = new ArrayList<FileListInfo>();

	// 批复申请
	boolean applyLoaded = false;
	// 交易方案
	boolean tradingLoaded = false;
	// 收款情况
	boolean collectionLoaded = false;
	// 交易合同
	boolean contractLoaded = false;
	// 收款情况中的收益信息
	boolean dataLoaded = false;
	// 附件
	boolean attachmentsLoaded = false;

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
		}
		setTitleText(Integer.valueOf(R.string.apply_project_detail));
		// 返回
		showBackButton();

		// 附件
		imbSetup = (DgRightImageButton) findViewById(R.id.title_setupbtn);
		imbSetup.setText(this.getString(R.string.asset_basic_attachment));
		imbSetup.setVisibility(View.VISIBLE);
		// The title-bar button gets the attachment label and a click listener from this class.
		imbSetup.setOnClickListener(new ApplyProjectSubmitClickListener(this));

		// 翻页控制
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		// A limit of 4 covers all four pages, so no tab fragment is destroyed and bound data
		// survives page switches.
		viewPager.setOffscreenPageLimit(4);
		// 构建tab
		List<Integer> tablist = new ArrayList<Integer>();
		tablist.add(R.string.apply_project_apply); // 批复申请
		tablist.add(R.string.apply_project_trading); // 交易方案
		tablist.add(R.string.apply_project_collect); // 收款情况
		tablist.add(R.string.apply_project_contract); // 交易合同
		tabHelper = new TabBar(this);
		tabHelper.buildTabs(R.id.llTab, tablist, this);
		// 构建列表内容
		listFragments = new ArrayList<Fragment>();
		applyFragment = new ApplyProjectFragment();
		tradingFragment = new ApplyTradingFragment();
		receiptFragment = new ApprovalCollectInfoFragment();
		collectionFragment = new ApplyContractFragment();
		// Registers this activity as the fragment's PageLoadListener, which is how the fragment
		// reaches loadPage below.
		receiptFragment.setCollectListener(this);
		listFragments.add(applyFragment);
		listFragments.add(tradingFragment);
		listFragments.add(receiptFragment);
		listFragments.add(collectionFragment);
		// The fragments are added in tab order, so pager indexes 0 to 3 match the TabBar indexes
		// used in onClick.
		mPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this, listFragments);
		viewPager.setAdapter(mPagerAdapter);
		// 默认处理项目信息
		viewPager.setCurrentItem(0);
		// 翻页后的监听
		viewPager.setOnPageChangeListener(new PageChangeListener(tabHelper));

		// 加载第一页
		if (!applyLoaded) {
			// 加载窗口
			app.progressDialog = ProgressDialog.show(ApplyProjectActivity.this, null, getString(R.string.app_geting), true, true);
			// The tab is marked loaded before the request is sent, so a tap on the first tab while
			// it is in flight does not repeat it. onApplyLoaded (or the timeout) resets the flag on
			// failure.
			applyLoaded = true;
			// 加载申请表
			loadApplyData();
		}
	}

	/**
	 * 加载附件的资料
	 */
	final void loadAttachments() {
		JSONObject param = new JSONObject();
		param.put("action", "mobileApproveService");
		param.put("module", "queryAccessory"); // 查询附件
		JSONObject body = CommonUtils.buildBaseParams(this);
		body.put("cfid", contractId);
		body.put("wincode", wincode);
		param.put("paras", body);
		// The request carries the same cfid and wincode as the tab requests, with module
		// queryAccessory.
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApplyProjectInfoCallback(this));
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
		param.put("paras", body);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApplyProjectStatusCallback(this));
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
		param.put("paras", body);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApplyProjectNoticeCallback(this));
	}

	/**
	 * 加载收款情况
	 */
	private void loadCollectionData() {
		JSONObject param = new JSONObject();
		param.put("action", "mobileApproveService");
		param.put("module", "queryCollectionSchedule"); // 查询收款情况
		// 带公共参数
		JSONObject body = CommonUtils.buildBaseParams(this);
		body.put("cfid", contractId);
		body.put("wincode", wincode);
		// 用户id传空
		body.put("userid", "");
		param.put("paras", body);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApplyProjectDataCallback(this));
	}

	/**
	 * 加载交易合同
	 */
	private void loadContractData() {
		JSONObject param = new JSONObject();
		param.put("action", "mobileApproveService");
		param.put("module", "queryOriginalContractInfo"); // 查询原合同信息
		JSONObject body = CommonUtils.buildBaseParams(this);
		body.put("cfid", contractId);
		body.put("wincode", wincode);
		param.put("paras", body);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApplyProjectResultCallback(this));
	}

	/**
	 * 加载收益信息
	 */
	@Override
	public void loadPage(int count, int page, String userid, String id) {
		// This is called by receiptFragment. The userid argument is sent as cfid and id as PID, so
		// the receipts are scoped by what the fragment passes in, not by contractId. page and
		// count are put as ints.
		JSONObject param = new JSONObject();
		param.put("action", "mobileApproveService");
		param.put("module", "queryEachIssueReceipts"); // 查询每期收款
		JSONObject body = CommonUtils.buildBaseParams(this);
		body.put("cfid", userid);
		body.put("PID", id);
		body.put("page", page);
		body.put("count", count);
		body.put("wincode", wincode);
		param.put("paras", body);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new ApplyProjectErrorCallback(this));
	}

	/**
	 * 弹出附件窗口
	 */
	final void showAttachmentDialog() {
		// A new dialog is built on each call, but its adapter below wraps the same commentList
		// every time.
		Dialog dialog = new Dialog(this, R.style.normalDialog);
		// 使用布局文件
		LayoutInflater inflater = this.getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_attachment, null);
		// 设置大小
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 关闭按钮
		ImageView imgbBleach = (ImageView) dialog.findViewById(R.id.ivBleach);
		imgbBleach.setOnClickListener(new ApplyProjectDismissClickListener(this, dialog));

		// 显示附件
		lvAttachment = (InsideListview) layout.findViewById(R.id.lvAttach);
		// 绑定界面
		adpMeAttach = new ApprovalAttachAdapter(this, commentList);
		lvAttachment.setAdapter(adpMeAttach);
		// 附件点击事件
		lvAttachment.setOnItemClickListener(new ApplyProjectFileItemClickListener(this, dialog));

		// 辅助设置
		Window dialogWindow = dialog.getWindow();
		// lp is the window's own attribute object, so the edits below already apply to it before
		// the dialog is shown.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// 获取屏幕的高度
		DisplayMetrics metrics = new DisplayMetrics();
		// 窗口的管理器
		WindowManager windowManager = getWindowManager();
		// 默认窗口的大小
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// The y offset is set to the full display height in pixels, for example 1920 on a display
		// 1920 pixels tall.
		lp.y = metrics.heightPixels; // 新位置Y坐标
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialog.onWindowAttributesChanged(lp);
		dialog.show(); // 显示对话框
	}

	/**
	 * 获取到附件数据
	 */
	public void onAttachmentsLoaded(String strJson) {
		try {
			JSONObject json = new JSONObject(strJson);
			// 处理附件
			if (!json.getJSONObject("result").isNull("datalist")) {
				JSONArray files = json.getJSONObject("result").getJSONArray("datalist");
				JSONObject fileJ;
				FileListInfo fileinfo;
				int len = files.length();
				for (int n = 0; n < len; n++) {
					fileinfo = new FileListInfo();
					fileJ = files.getJSONObject(n);
					// getString throws when a key is absent; the catch then skips the dialog, and
					// files added before the failing entry stay in commentList.
					fileinfo.setSize(fileJ.getString("size"));
					fileinfo.setName(fileJ.getString("name"));
					fileinfo.setUrl(fileJ.getString("url"));
					commentList.add(fileinfo);
				}
			}
			// 显示附件窗口
			showAttachmentDialog();
			// The dialog above is shown even when no files were added, as long as parsing did not
			// throw.
			attachmentsLoaded = true;
		} catch (Exception e) {
			attachmentsLoaded = false;
		} finally {
			// 取消窗口
			app.dismissProgressDialog();
		}
	}

	/**
	 * 申请类型
	 */
	public void onApplyLoaded(String strJson) {
		// 处理数据
		try {
			// Unlike the batch screen, these callbacks receive the reply as a string and pass it
			// on unchanged.
			applyFragment.loadApplyProject(strJson);
			applyLoaded = true;
		} catch (Exception e) {
			// A throw in the fragment clears the flag so the next tap on this tab sends the
			// request again.
			applyLoaded = false;
		} finally {
			// 取消窗口
			app.dismissProgressDialog();
		}

	}

	/**
	 * 交易方案
	 */
	public void onTradingLoaded(String strJson) {
		// 处理数据
		try {
			tradingFragment.loadTrading(strJson);
			tradingLoaded = true;
		} catch (Exception e) {
			tradingLoaded = false;
		} finally {
			// 取消窗口
			app.dismissProgressDialog();
		}
	}

	/**
	 * 收款情况
	 */
	public void onCollectionLoaded(String strJson) {
		// 处理数据
		try {
			// Binds the collection schedule; the per-period receipts for this tab arrive
			// separately through loadPage and onReceiptsLoaded.
			receiptFragment.bindCollectData(strJson);
			collectionLoaded = true;
		} catch (Exception e) {
			collectionLoaded = false;
		} finally {
			// 取消窗口
			app.dismissProgressDialog();
		}
	}

	/**
	 * 交易合同
	 */
	public void onContractLoaded(String strJson) {
		// 处理数据
		try {
			collectionFragment.loadDealingProj(strJson);
			contractLoaded = true;
		} catch (Exception e) {
			contractLoaded = false;
		} finally {
			// 取消窗口
			app.dismissProgressDialog();
		}
	}

	/*
	 * 收益信息
	 */
	public void onReceiptsLoaded(String strJson) {
		// 处理数据
		try {
			// This runs for receipt pages that the collection fragment requested, not for a tab
			// tap.
			receiptFragment.bindRentData(strJson);
			dataLoaded = true;
		} catch (Exception e) {
			dataLoaded = false;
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
		// Each case selects the tab and the page, then fetches only while that tab's flag is
		// false, so after one successful load later taps only switch pages.
		int id = v.getId();
		switch (id) {
		case R.string.apply_project_apply: // 批复申请
			tabHelper.select(0);
			viewPager.setCurrentItem(0);
			// 加载窗口
			if (!applyLoaded) {
				// 加载窗口
				app.progressDialog = ProgressDialog.show(ApplyProjectActivity.this, null, getString(R.string.app_geting), true,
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
				app.progressDialog = ProgressDialog.show(ApplyProjectActivity.this, null, getString(R.string.app_geting), true,
						true);
				tradingLoaded = true;
				// 加载交易方案
				loadTradingData();
			}
			break;
		case R.string.apply_project_collect: // 收款情况、收益
			tabHelper.select(2);
			viewPager.setCurrentItem(2);
			// 加载窗口
			if (!collectionLoaded) {
				// 加载窗口
				app.progressDialog = ProgressDialog.show(ApplyProjectActivity.this, null, getString(R.string.app_geting), true,
						true);
				// Set before the request so repeated taps while it is in flight do not send it
				// again; a failed onCollectionLoaded clears it.
				collectionLoaded = true;
				// 加载收款情况
				loadCollectionData();
			}
			break;

		case R.string.apply_project_contract: // 交易合同
			tabHelper.select(3);
			viewPager.setCurrentItem(3);
			// 加载窗口
			if (!contractLoaded) {
				// 加载窗口
				app.progressDialog = ProgressDialog.show(ApplyProjectActivity.this, null, getString(R.string.app_geting), true,
						true);
				// Only a failed onContractLoaded turns this back to false and allows another
				// fetch.
				contractLoaded = true;
				// 加载交易合同
				loadContractData();
			}
			break;

		default:
			break;
		}
	}
}
