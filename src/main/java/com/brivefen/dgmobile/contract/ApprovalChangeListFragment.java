/*
 * Shows a paged list of approval change records in a pull-up scroll view and opens a record's
 * detail screen when a row is tapped. The host passes each server page to parseResponse, which
 * updates the page number and the last-page flag, adds the parsed rows to infoList and pushes the
 * list to the adapter. Pulling from the bottom goes through PullUpLoadListener. It either asks the
 * PageLoadCallback for currentPage + 1 or, on the last page, ends the refresh through
 * FragmentHandler. A ScrollTopHelper supplies a back-to-top button that is re-attached when the
 * fragment becomes visible and dismissed when it is hidden or destroyed.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.ApprovalChangeListAdapter;
import com.brivefen.dgmobile.data.ApprovalChangeSturtsInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ApprovalChangeListFragment extends Fragment {
	private InsideListview approvalListView;

	/**
	 * Scratch reference for the row being parsed; each loop iteration assigns a new object, so
	 * rows already in infoList are not overwritten.
	 */
	private ApprovalChangeSturtsInfo currentInfo;
	ApprovalChangeListAdapter adapter;

	PullToRefreshScrollView scrollView;

	/**
	 * Rows gathered across pages; it is recreated only when a page-1 response arrives, so later
	 * pages add to it.
	 */
	private List<ApprovalChangeSturtsInfo> infoList;
	/**
	 * Updated from each response's condition block and read by PullUpLoadListener to choose
	 * between requesting the next page and showing the no-more-data toast.
	 */
	boolean isLastPage = false;
	int currentPage = 0;
	PageLoadCallback pageCallback;
	FragmentHandler handler;

	ScrollTopHelper refreshHelper = null;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_approvalcontract_sturts, container, false);
		initViews(view);
		return view;
	}


	private void initViews(View view) {
		approvalListView = (InsideListview) view.findViewById(R.id.lvCollect);
		scrollView = (PullToRefreshScrollView) view.findViewById(R.id.mScrollView);
		// Only the bottom pull is enabled, so the gesture serves only to load the next page.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		handler = new FragmentHandler(this);
		initAdapterAndListeners();

		refreshHelper = new ScrollTopHelper(getActivity());
		refreshHelper.setScreenWidth(((BaseActivity)getActivity()).screenHeight);
		refreshHelper.setScreenHeight(((BaseActivity)getActivity()).screenWidth);
		// The first attach uses ProgressRefreshClickListener; setUserVisibleHint later rebinds the
		// button with ProgressRetryClickListener.
		refreshHelper.attach(scrollView, new ProgressRefreshClickListener(this));
	}
	/**
	 * The helper is null until initViews runs, so visibility changes before the view exists do
	 * nothing. Once the page is visible, the back-to-top button is bound to the scroll view again
	 * with a new listener, and hiding the page removes the button.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (refreshHelper != null) {
				refreshHelper.attach(scrollView, new ProgressRetryClickListener(this));
			}
		} else {
			if (refreshHelper != null) {
				refreshHelper.dismissButton();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (refreshHelper != null) {
			refreshHelper.dismissButton();
		}
		super.onDestroy();
	}

	private void initAdapterAndListeners() {
		adapter = new ApprovalChangeListAdapter(getActivity(), new ArrayList<>());
		approvalListView.setAdapter(adapter);
		scrollView.setOnRefreshListener(new PullUpLoadListener(this));
		approvalListView.setOnItemClickListener(new ApprovalItemClickListener(this));
	}




	//变更数据解析
	public void parseResponse(String jsonStr) {
		// Expects a top-level result object; its condition and datalist entries are each optional
		// and are skipped when null.
		org.json.me.JSONObject jsonObject = new org.json.me.JSONObject(jsonStr);

		//分页信息
		if (!jsonObject.getJSONObject("result").isNull("condition")) {
			currentPage = jsonObject.getJSONObject("result").getJSONObject("condition").getInt("page");
			int pageSize = jsonObject.getJSONObject("result").getJSONObject("condition").getInt("count");
			int total = jsonObject.getJSONObject("result").getJSONObject("condition").getInt("total");
			// A first page starts a new list and drops rows from any earlier load.
			if (currentPage == 1) {
				isLastPage = false;
				infoList = new ArrayList<>();
			}
			// It is the last page once the rows covered so far reach the total. With count 10 and
			// total 25, page 2 gives 20 < 25 so more remain, and page 3 gives 30 >= 25 so it is
			// the last.
			if (pageSize * currentPage >= total) {
				isLastPage = true;
			} else {
				isLastPage = false;
			}
		}

		if (!jsonObject.getJSONObject("result").isNull("datalist")) {
			org.json.me.JSONArray datalist = jsonObject.getJSONObject("result").getJSONArray("datalist");
			// Each array element becomes one record holding the seven string fields read below.
			for (int i = 0; i < datalist.length(); i++) {
				currentInfo = new ApprovalChangeSturtsInfo();
				currentInfo.setOld_account_receivable(datalist.getJSONObject(i).getString("old_account_receivable"));
				currentInfo.setNew_account_receivable(datalist.getJSONObject(i).getString("new_account_receivable"));
				currentInfo.setReduce_amt(datalist.getJSONObject(i).getString("reduce_amt"));
				currentInfo.setRecord_date(datalist.getJSONObject(i).getString("record_date"));
				currentInfo.setReceivable_name(datalist.getJSONObject(i).getString("receivable_name"));
				currentInfo.setJmid(datalist.getJSONObject(i).getString("jmid"));
				currentInfo.setOrganization_name(datalist.getJSONObject(i).getString("organization_name"));
				infoList.add(currentInfo);
			}
		}
		// The whole list gathered so far, not only this page, is handed to the adapter.
		adapter.setApprovalChanges(infoList);
	}

	/**
	 * Without a callback, pulls that are not on the last page request nothing.
	 */
	public void setPageCallback(PageLoadCallback pageCallback) {
		this.pageCallback = pageCallback;
	}

	public interface PageLoadCallback {
		void loadPage(int page);
	}



	/**
	 * Holds the fragment weakly so a queued message does not keep it alive; any message it
	 * receives ends the pull-to-refresh animation if the fragment still exists.
	 */
	static class FragmentHandler extends Handler {
		WeakReference<ApprovalChangeListFragment> fragmentRef;
		FragmentHandler(ApprovalChangeListFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ApprovalChangeListFragment fragment = fragmentRef.get();
			if (fragment != null) {
				fragment.scrollView.onRefreshComplete();
			}
		}
	}

}
