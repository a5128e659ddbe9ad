/*
 * Shows the withholding plan rows of one contract in a pull-to-refresh list. The host calls
 * setCurrentUser, then refrushListData with a contract id. That posts a protocolPlan request, and
 * the success callback hands the parsed reply to RefrushShareholderListViewData. That method keeps
 * the outer result array and lets ChangeCollectData turn the first element's own result array into
 * adapter rows. The timeout callback and each branch of the reply handling end the spinner. A
 * pull-up never loads more rows.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.brivefen.dgmobile.ProtocolInformationWithholdPlanActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.ProtocolWithholdingPlaningListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.ProtocolWithholdingPlaningListInfo;
import com.brivefen.dgmobile.handler.PerformHandler;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.UserVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ProtocolWithholdingPlaningListFragment extends Fragment{

	public PullToRefreshListView myListView;
	private PerformHandler refreshCompleteHandler;
	private ProtocolWithholdingPlaningListAdapter adapter;
	private UserVo currentUser;
	private ScrollTopHelper canScrollTopUtil = null;
	private boolean IsLastItem = false;//是否是最后一条数据
	/**
	 * Last contract id given to refrushListData, reused by a pull-down; it stays empty until that
	 * first call.
	 */
	private String contract_id="";
	
	private List<JSONObject> listJsonObject=new ArrayList<JSONObject>();
	private List<String> listTitleType=new ArrayList<String>();

	/**
	 * Host activity passed to the adapter; set by the one-argument constructor, or by onAttach
	 * when the fragment was built through the no-argument one.
	 */
	ProtocolInformationWithholdPlanActivity mActivity ;
	public ProtocolWithholdingPlaningListFragment(ProtocolInformationWithholdPlanActivity activity) {
		mActivity = activity;
	}

	/**
	 * Android re-creates fragments through the no-argument form; mActivity then stays null until
	 * onAttach fills it.
	 */
	public ProtocolWithholdingPlaningListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_protocol_withholding_planing_list, container, false);

		// Posting any message here ends the pull-to-refresh animation through performSomething;
		// the footer branch and the timeout callback use it.
		refreshCompleteHandler = new PerformHandler(getActivity(), new PerformHandler.PerformInterface() {
			@Override
			public void performSomething(Context context, Message msg) {
				myListView.onRefreshComplete();
			}
		});
		myListView = (PullToRefreshListView) view.findViewById(R.id.myListView2);
		// BOTH enables pull-down and pull-up; the listener tells them apart by which loading view
		// is shown.
		myListView.setMode(PullToRefreshBase.Mode.BOTH);
		myListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshView.isShownHeader()) {//头部刷新
					refrushListData(contract_id);
				}
				// Pull-up has no paging: it only shows the no-more-data toast and ends the refresh
				// through the handler.
				if (refreshView.isShownFooter()) {//底部刷新
					Toast.makeText(getActivity(), getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
					refreshCompleteHandler.sendEmptyMessage(1);
				}
			}
		});
		myListView.setRefreshing(true);
		initrefreshlistview();
		return view;
	}
	

	/**
	 * The adapter starts with an empty list; later loads clear and refill the list returned by
	 * getItem instead of creating a new adapter.
	 */
	private void initrefreshlistview(){
		List<ProtocolWithholdingPlaningListInfo> datalist = new ArrayList<ProtocolWithholdingPlaningListInfo>();
		adapter = new ProtocolWithholdingPlaningListAdapter(getActivity(), datalist,mActivity);
		myListView.setAdapter(adapter);
	}
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// mActivity is only filled when the constructor left it null and the context is the
		// expected host type; any other host leaves it null.
		if (mActivity == null && activity instanceof ProtocolInformationWithholdPlanActivity) {
			mActivity = (ProtocolInformationWithholdPlanActivity) activity;
		}
	}

	@Override
	public void onDestroy() {
		if (canScrollTopUtil != null) {
			canScrollTopUtil.dismissButton();
		}
		super.onDestroy();
	}
	
	public void setCurrentUser(UserVo useinfo) {
		this.currentUser = useinfo;
	}

	
	/**
	 * Stores the id so a later pull-down reloads the same contract. setCurrentUser must have been
	 * called first, because the request reads uid and token from currentUser.
	 */
	public void refrushListData(String contract_id) {
		myListView.setRefreshing(true);
		this.contract_id = contract_id;
		GetShareholderDividendlistData(contract_id);
	}

	
	/**
	 * Builds {action, module, paras: {fid, uid, token}} and posts it to AppConfig.rmisAppUrl; the
	 * reply arrives through the callback below.
	 */
	private void GetShareholderDividendlistData(String contract_id) {
		JSONObject request = new JSONObject();
		request.put("action", "mobileActiveContractService");
		request.put("module", "protocolPlan");
		JSONObject paras = new JSONObject();
		paras.put("fid", contract_id);
		paras.put("uid", currentUser.getUid());
		paras.put("token", currentUser.getToken());
		request.put("paras", paras);

		HttpRequestHelper.post(getActivity(), AppConfig.rmisAppUrl, request, new HttpResponseCallback() {
			@Override
			public void onSuccess(Context context, Object result) {
				super.onSuccess(context, result);
				// The result is turned into a string and parsed again, so any result whose
				// toString is JSON text is accepted.
				JSONObject json = new JSONObject(result.toString());
				RefrushShareholderListViewData(json);
			}

			@Override
			public void onSendOverTime(Context context, Object result) {
				super.onSendOverTime(context, result);
				// On timeout only the spinner is stopped; the list keeps whatever rows it already
				// had.
				refreshCompleteHandler.sendEmptyMessage(1);
			}
		});
	}
	
	/**
	 * Rows are shown only for state "success" together with code 200. Any missing key or parse
	 * error lands in the catch, which logs and stops the spinner.
	 */
	public void RefrushShareholderListViewData(JSONObject json) {
		try {
			String state = json.getString("state");
			int code = json.getInt("code");
			String message = json.getString("message");

			if (state.equals("success") && code == 200) {
				JSONArray jsonArray = json.getJSONArray("result");

				
				// Both lists are emptied before the new reply is read, so entries from an earlier
				// contract never mix with this one.
				listJsonObject.clear();
				listTitleType.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					listJsonObject.add(jsonObject);
				}

				// An empty outer array also clears the shown rows, so no rows from an earlier load
				// stay on screen.
				if (listJsonObject.isEmpty()) {
					Toaster.showToast(getActivity(), "暂无数据");
					adapter.getItem().clear();
					adapter.notifyDataSetChanged();
					myListView.onRefreshComplete();
				} else {
					// Only the first element is unwrapped; any further elements stay in
					// listJsonObject without being shown.
					ChangeCollectData(0);
				}
			} else {
				Toaster.showToast(getActivity(), message);
				adapter.getItem().clear(); 
				Log.i("HTTP onSuccess ==", "暂无数据");
				adapter.notifyDataSetChanged();
				myListView.onRefreshComplete();
			}
		} catch (Exception e) {
			Log.i("【输出】", "Exception is " + e.getMessage());
			adapter.notifyDataSetChanged();
			myListView.onRefreshComplete();
		}
	}
	
	/**
	 * Turns the nested result array of listJsonObject[position] into rows, one
	 * ProtocolWithholdingPlaningListInfo per entry with eight string fields copied as they are. A
	 * missing key throws into the caller's catch, which logs it and stops the spinner. Rows added
	 * before the throw stay in the adapter's list.
	 */
	private void ChangeCollectData(int position) {

		JSONArray jsonArray = listJsonObject.get(position).getJSONArray("result");
		int count = jsonArray.length();
		if (count == 0) {
			Toaster.showToast(getActivity(), "暂无数据");
			adapter.getItem().clear(); 
			Log.i("HTTP onSuccess ==", "暂无数据");
			adapter.notifyDataSetChanged();
			myListView.onRefreshComplete();
			return;
		}
		List<ProtocolWithholdingPlaningListInfo> newData = adapter.getItem();
		// The list from getItem is cleared and refilled, then notifyDataSetChanged redraws from
		// it.
		newData.clear();
		for (int i = 0; i < count; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			ProtocolWithholdingPlaningListInfo info = new ProtocolWithholdingPlaningListInfo();
			info.setPlanId(jsonObject.getString("planId"));
			info.setContent(jsonObject.getString("content"));
			info.setDeductStatus(jsonObject.getString("deductStatus"));
			info.setMoney(jsonObject.getString("money"));
			info.setDeductStartDate(jsonObject.getString("deductStartDate"));
			info.setLateFee(jsonObject.getString("lateFee"));
			info.setPoundage(jsonObject.getString("poundage"));
			info.setDeductMoney(jsonObject.getString("deductMoney"));
			newData.add(info);
		}   
		adapter.notifyDataSetChanged();
		myListView.onRefreshComplete();
	}
}
