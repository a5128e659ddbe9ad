/*
 * Shows a paged list of change-approval records inside a pull-to-refresh scroll view and opens a
 * detail screen for a tapped row. The owner registers a TurnPageInterface and passes server JSON
 * to refreshChangeSturtsData, which reads the paging condition, starts a new list on page 1,
 * appends the datalist rows and hands the whole list to the adapter. Pulling from the end either
 * reports that no data is left and ends the refresh through the handler, or asks the owner for
 * page + 1. A scroll-to-top popup is built with the view, rebuilt when the page becomes visible,
 * and removed when it is hidden or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.brivefen.dgmobile.ApprovalSturtsDetailActivity;
import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.ApprovalContractChangeSturtsAdapter;
import com.brivefen.dgmobile.data.ApprovalChangeSturtsInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.utils.CanScrollTopUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ApprovalContractChangeSturtsFragment extends Fragment{
	
	private InsideListview lvCollect;
	private ApprovalContractChangeSturtsAdapter collectAdapter;
	
	private PullToRefreshScrollView mScrollView;
	/**
	 * Set from the server's paging condition: true once page * count reaches total, which blocks
	 * further page requests on pull.
	 */
	private boolean IsLastItem = false;
	/**
	 * Last page number reported by the server; a pull from the end requests page + 1.
	 */
	private int page = 0;
	/**
	 * Rows gathered across pages; replaced by a new list when a page-1 response arrives and
	 * appended to by later pages.
	 */
	private List<ApprovalChangeSturtsInfo> acList;
	private ApprovalChangeSturtsInfo approvalChangeSturtsInfo;
	
	private onRefreshCompleteHandler refreshCompleteHandler;
	
	private CanScrollTopUtil canScrollTopUtil = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_approvalcontract_sturts, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		lvCollect = (InsideListview) view.findViewById(R.id.lvCollect);
		mScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.mScrollView);
		// Only pulling from the bottom is enabled, so refreshes arrive through the footer branch
		// of the listener.
		mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshCompleteHandler = new onRefreshCompleteHandler(this);
		initList();
		
		canScrollTopUtil = new CanScrollTopUtil(getActivity());
		// The cast requires the host activity to be a BaseActivity, whose screen size places the
		// popup.
		canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
		canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
		canScrollTopUtil.initTopPopup(mScrollView,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				canScrollTopUtil.onClickMethod(mScrollView);
				canScrollTopUtil.isShowIVGlobal(false);
			}
		});
	}
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The popup is removed whenever the page is hidden, so it is rebuilt on every return to
        // view. This hint can arrive before onCreateView, when the helper is still null, hence the
        // check.
        if (isVisibleToUser) {//当前页可见
            if (canScrollTopUtil!=null) {
            	canScrollTopUtil.initTopPopup(mScrollView,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						canScrollTopUtil.onClickMethod(mScrollView);
						canScrollTopUtil.isShowIVGlobal(false);
					}
				});
			}
        } else {//当前页不可见
        	if (canScrollTopUtil!=null) {
				canScrollTopUtil.removePopupWindow();
			}
        }
    }
	
	@Override
	public void onDestroy() {
		// Removes the popup before teardown so it does not stay on screen after the fragment is
		// gone.
		if (canScrollTopUtil!=null) {
			canScrollTopUtil.removePopupWindow();
		}
		super.onDestroy();
	}
	
	private void initList() {
		// The adapter starts empty; rows arrive only through refreshChangeSturtsData.
		collectAdapter = new ApprovalContractChangeSturtsAdapter(getActivity(),
				new ArrayList<ApprovalChangeSturtsInfo>());
		
		lvCollect.setAdapter(collectAdapter);
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (refreshView.isShownHeader()) {
					// 下拉刷新
				}
				if (refreshView.isShownFooter()) {
					// 上拉加载更多
					if (IsLastItem) {
						// No pages left: the toast is shown and the spinner is ended by posting
						// message 1 to the handler, which ends it for any message.
						Toast.makeText(getActivity(),
								getString(R.string.no_more_data), Toast.LENGTH_SHORT)
								.show();
						refreshCompleteHandler.sendEmptyMessage(1);
					} else {
						if (turnPageInterface!=null) {
							// The refresh indicator is completed right after the request is made,
							// not when the page's data comes back.
							turnPageInterface.turnPage(page + 1);
							mScrollView.onRefreshComplete();
						}
					}
				}
			}
		});
		
		lvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(getActivity(),ApprovalSturtsDetailActivity.class);
				// The detail screen receives only the tapped row's jmid.
				intent.putExtra("jmid", collectAdapter.getItem(position).getJmid());
				getActivity().startActivity(intent);
			}
		});
	}
	
	/**
	 * Example: condition page=2, count=10, total=25 gives 20 < 25, so more pages remain; page=3
	 * gives 30 >= 25 and IsLastItem becomes true.
	 */
	public void refreshChangeSturtsData(String json_str){
		JSONObject jb = new JSONObject(json_str);
		// When the condition is null, the paging state and the list are left as they were and new
		// rows are appended to the existing list.
		if (!jb.getJSONObject("result").isNull("condition")) {
			page = jb.getJSONObject("result").getJSONObject("condition").getInt("page");
			int count = jb.getJSONObject("result").getJSONObject("condition").getInt("count");
			int total = jb.getJSONObject("result").getJSONObject("condition").getInt("total");
			// A page-1 response starts a fresh list, so a reload replaces earlier results instead
			// of adding to them.
			if(page==1){
				IsLastItem = false;
				acList = new ArrayList<ApprovalChangeSturtsInfo>();
			}
			if (page * count >= total) {
				IsLastItem = true;
			} else {
				IsLastItem = false;
			}
		}
		
		if (!jb.getJSONObject("result").isNull("datalist")) {
			JSONArray ja = jb.getJSONObject("result").getJSONArray("datalist");
			for (int i = 0; i < ja.length(); i++) {
				// A new info object is made for each row, because each one is added to the list
				// and must not be reused.
				approvalChangeSturtsInfo = new ApprovalChangeSturtsInfo();
				approvalChangeSturtsInfo.setOld_account_receivable(ja.getJSONObject(i).getString("old_account_receivable"));
				approvalChangeSturtsInfo.setNew_account_receivable(ja.getJSONObject(i).getString("new_account_receivable"));
				approvalChangeSturtsInfo.setReduce_amt(ja.getJSONObject(i).getString("reduce_amt"));
				approvalChangeSturtsInfo.setRecord_date(ja.getJSONObject(i).getString("record_date"));
				approvalChangeSturtsInfo.setReceivable_name(ja.getJSONObject(i).getString("receivable_name"));
				approvalChangeSturtsInfo.setJmid(ja.getJSONObject(i).getString("jmid"));
				approvalChangeSturtsInfo.setOrganization_name(ja.getJSONObject(i).getString("organization_name"));
				
				acList.add(approvalChangeSturtsInfo);
			}
		}
		// The adapter is always given the full gathered list, not just the rows from this
		// response.
		collectAdapter.refershDate(acList);
	}

	/**
	 * Holds the fragment weakly so that a queued message does not keep it in memory.
	 */
	static class onRefreshCompleteHandler extends Handler {
		WeakReference<ApprovalContractChangeSturtsFragment> mfragment;

		onRefreshCompleteHandler(ApprovalContractChangeSturtsFragment fragment) {
			mfragment = new WeakReference<ApprovalContractChangeSturtsFragment>(
					fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mfragment.get().mScrollView.onRefreshComplete();
		}
	}
	
	/**
	 * Implemented by the fragment's owner; called with the next page number when the user pulls
	 * from the end and more pages remain.
	 */
	public interface TurnPageInterface
	{
		/**翻页后刷新数据*/
		void turnPage(int page);
	}
	
	private TurnPageInterface turnPageInterface;
	public void setTurnPageInterface(TurnPageInterface turnPageInterface) 
	{ 
         this.turnPageInterface = turnPageInterface;
    }

}
