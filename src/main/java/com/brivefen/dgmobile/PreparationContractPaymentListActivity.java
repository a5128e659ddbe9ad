/*
 * Lists the contracts waiting for deduction that belong to the fid passed in the Intent, and opens
 * the withholding plan screen for a tapped contract. Creation reads the fid, sets up the
 * empty-state views and adapter, then requests page 1 right away. Each pull from the top sends the
 * same request again, and RefrushBlackListViewData refills the adapter's own list in place. The
 * class also has static callback setters and two helpers, fun and fun1, that share currentString.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.adapter.PreparationContractPaymentListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.PreparationContractPaymentListInfo;
import com.brivefen.dgmobile.handler.PerformHandler;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 待扣合同列表
 */
public class PreparationContractPaymentListActivity extends BaseActivity {

	private PullToRefreshListView mListView;
	private PreparationContractPaymentListAdapter adapter;


	private LinearLayout llNothing;
	private ImageView ivNothing;
	private TextView tvNothing;

	private EmptyPlaceholder nothingUtil;

	/**
	 * Its handler ends the pull-to-refresh animation when it receives a message.
	 */
	private PerformHandler refreshCompleteHandler;

	private LinearLayout LLBlackList;

	/**
	 * 通过 setAgreeCallBack2 传入的 fid
	 */
	private static String BankFidStr;

	/**
	 * Static, so every instance shares it, and both setters replace it.
	 */
	private static AgreeCallBack mCallback;

	/**
	 * Stays empty when the Intent has no "fid" extra, and is then sent as an empty string.
	 */
	private String fid = "";

	/**
	 * Intent 中传入 fid 所用的键
	 */
	public static final String INTENT_CARD_NO = "fid";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preparation_contract_payment_list);

		setTitleText("待扣费合同列表");

		showBackButton();
		// Must run before GetBlackListData so the request carries the Intent's fid.
		InitParam();

		LLBlackList = (LinearLayout) findViewById(R.id.LLBlackList);
		refreshCompleteHandler = new PerformHandler(this, new PerformHandler.PerformInterface() {

			@Override
			public void performSomething(Context context, Message msg) {
				mListView.onRefreshComplete();
			}
		});

		//刷新加载控件
		mListView = (PullToRefreshListView) findViewById(R.id.myBlackListView);
		// Only pull-down is enabled, and it always reloads from the first page.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A header pull reloads the list; a footer pull loads nothing and only ends the
				// refresh, once directly and once through the handler.
				if (refreshView.isShownHeader()) {

					GetBlackListData();
				}

				if (refreshView.isShownFooter()) {
					mListView.onRefreshComplete();
					refreshCompleteHandler.sendEmptyMessage(1);
				}
			}
		});

		// llNothing must be bound before GetBlackListData hides it, and the adapter must exist
		// before a response can fill it.
		initNothingNew();
		initrefreshlistview();
		mListView.setRefreshing(true);
		GetBlackListData();

	}
	
	private void InitParam() {

		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			if (bundle.containsKey(INTENT_CARD_NO)) {
				fid = bundle.getString(INTENT_CARD_NO);
				Log.i("【输出】", "fid = " + fid);
			}
		}
	}

	/**
	 * 默认无数据记录
	 */
	private void initNothing() {
		nothingUtil = new EmptyPlaceholder(this);
		nothingUtil.setContent(R.drawable.icon_zan, R.string.nothing_black_list_record);
	}

	/**
	 * 在指定视图中显示加载中的占位
	 * @param view
	 */
	private void initNothing(View view) {
		// Shows a loading placeholder inside the given view, sized to the full screen width and a
		// quarter of the screen height, e.g. 480 px tall on a 1920 px screen.
		nothingUtil = new EmptyPlaceholder(this, view);
		nothingUtil.setContent(R.drawable.icon_gtasks_nor, R.string.dialog_default_loading);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.height = screenHeight / 4;
		layoutParams.width = screenWidth;
		nothingUtil.getLayout().setLayoutParams(layoutParams);
		nothingUtil.postMessage(View.VISIBLE);
	}


	private void initNothingNew() {
		llNothing = (LinearLayout) findViewById(R.id.llNothing2);
		ivNothing = (ImageView) findViewById(R.id.ivNothing2);
		tvNothing = (TextView) findViewById(R.id.tvNothing2);

		ivNothing.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));
		// Set once; the placeholder is shown only when the response's datalist is the empty object
		// text.
		tvNothing.setText(R.string.nothing_black_list_record);
	}


	/**
	 * 初始化适配器
	 */
	private void initrefreshlistview() {

		//初始化适配器
		List<PreparationContractPaymentListInfo> lists = new ArrayList<PreparationContractPaymentListInfo>();
		adapter = new PreparationContractPaymentListAdapter(PreparationContractPaymentListActivity.this, lists);
		mListView.setAdapter(adapter);

		//item点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Rows with id -1 are skipped. The id, not the position, is used as the index into
				// the adapter's list.
				if (id == -1) return;

				PreparationContractPaymentListInfo auditListInfo = adapter.getItem().get((int) id);


				Intent intent = new Intent();
				intent.setClass(PreparationContractPaymentListActivity.this, ProtocolInformationWithholdPlanActivity.class);
				// The detail screen receives the row's fid under the key "contract_id".
				intent.putExtra("contract_id",auditListInfo.getFid());
				startActivity(intent);

				}

		});


	}


	/**
	 * 获取待扣费合同列表数据
	 */
	private void GetBlackListData() {

		// Hides the empty-state view before each request, so an earlier empty result does not stay
		// visible during a reload.
		llNothing.setVisibility(View.GONE);

		Log.i("【输出】", "GetBlackListData");

		JSONObject jsonParams = new JSONObject();
		jsonParams.put("action", "mobileActiveContractService");
		jsonParams.put("module","queryContract");
		
		JSONObject paras_jsonParams = new JSONObject();
		
		paras_jsonParams.put("fid", fid);

		//设置 当前分页
		paras_jsonParams.put("page", 1);

		//设置 当前分页条数
		paras_jsonParams.put("count", 10);
		paras_jsonParams.put("uid", app.currentUser.getUid());
		paras_jsonParams.put("token", app.currentUser.getToken());

		jsonParams.put("paras", paras_jsonParams);

		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonParams, new HttpResponseCallback() {
			@Override
			public void onSuccess( Context mContext,  Object result) {
				super.onSuccess(mContext, result);

				Log.i("【输出】", "onSuccess");

				JSONObject res = new JSONObject(result.toString());
				RefrushBlackListViewData(res);
			}

			@Override
			public void onSendOverTime(Context mContext,  Object result) {
				super.onSendOverTime(mContext, result);

				Log.i("【输出】", "onSendOverTime");

				// A timeout closes the dialog and stops the refresh spinner.
				app.dismissProgressDialog();
				mListView.onRefreshComplete();
			}
		});
	}

	/**
	 * 根据返回结果刷新列表
	 */
	public void RefrushBlackListViewData(JSONObject res) {

		//获取返回值
		String state = res.getString("state");
		int code = res.getInt("code");
		String message = res.getString("message");
		// Both state "success" and code 200 are needed; otherwise the server message is shown and
		// the refresh ends.
		if (state.equals("success") && code == 200) {

			JSONObject result = res.getJSONObject("result");
			// A datalist whose string form is "{}" means no contracts: the placeholder is shown
			// and the list is hidden. Any other value is read as a JSON array.
			if (result.getString("datalist").equals("{}")) {
				llNothing.setVisibility(View.VISIBLE);
				LLBlackList.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
			} else {
					llNothing.setVisibility(View.GONE);
				
					JSONArray jsonArray = result.getJSONArray("datalist");
					mListView.onRefreshComplete();
					int count = jsonArray.length();
					// An empty array clears the old rows and hides the list.
					if (count == 0) {
						Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
						Log.i("【输出】", "暂无数据");
						adapter.getItem().clear();
						LLBlackList.setVisibility(View.GONE);
						mListView.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
						return;
					}

					// The adapter's own list is cleared and refilled so a refresh replaces rows
					// instead of appending, and notifyDataSetChanged then redraws it.
					List<PreparationContractPaymentListInfo> InfoList = adapter.getItem();
					InfoList.clear();

					for (int i = 0; i < count; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						
						PreparationContractPaymentListInfo auditListInfo = new PreparationContractPaymentListInfo();
						// Each row keeps only name, fid and code; the fid is what a tap passes on.
						auditListInfo.setName(jsonObject.getString("name"));
						auditListInfo.setFid(jsonObject.getString("fid"));
						auditListInfo.setCode(jsonObject.getString("code"));
						
						InfoList.add(auditListInfo);
					}

					adapter.notifyDataSetChanged();
					mListView.onRefreshComplete();
				
			}

		} else {
			Toaster.showToast(PreparationContractPaymentListActivity.this, message);
			mListView.onRefreshComplete();
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The result is only logged; no request code or data is read.
		Log.i("【输出】", "onActivityResult");

	}

	public interface AgreeCallBack {
		void agree(PreparationContractPaymentListActivity preparationContractPaymentListActivity,String BankFid);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}


	/**
	 * 设置回调
	 */
	public static void setAgreeCallBack(AgreeCallBack agreeCallBack) {
		mCallback = agreeCallBack;
	}

	/**
	 * 设置回调并保存 fid
	 * @param agreeCallBack
	 */
	public void setAgreeCallBack2(AgreeCallBack agreeCallBack,String fid) {
		// This is an instance method, but it writes the static fields, so the values are shared by
		// all instances.
		mCallback = agreeCallBack;
		BankFidStr = fid;
	}

	public interface SucessCallback {

		void onSucess(String str);

	}
	public interface FailCallback {

		void onFail();

	}

	private String currentString;


	/**
	 * Stores newString, then calls onSucess when callback is non-null and otherwise
	 * callback2.onFail, so callback2 must be non-null whenever callback is null.
	 */
	public void fun(String newString, SucessCallback callback,FailCallback callback2) {

		currentString = newString;
		if (callback!=null) {
			callback.onSucess(newString);

		} else {

			callback2.onFail();
		}
	}

	public String fun1(String newString, SucessCallback callback,FailCallback callback2) {

		// Needs currentString set first, for example by fun, since equals is called on it. An
		// equal string returns the fixed text without any callback; otherwise it works like fun
		// and returns null.
		if (currentString.equals(newString)) return "The two strings are equal";
		currentString = newString;
		if (callback!=null){
			callback.onSucess(newString);

		}else {

			callback2.onFail();
		}
		return null;
	}


}
