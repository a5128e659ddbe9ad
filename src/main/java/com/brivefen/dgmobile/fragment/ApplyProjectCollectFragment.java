/*
 * Shows the collection terms of an applied project as a row of tabs, with one tab per record, a
 * key/value list and remark for the selected tab, and a paged rent list below. The host passes
 * JSON to refreshCollectData, which builds the tabs, caches each tab's rows and remark, and
 * selects tab 0. tabSelect stores the chosen record in mCcv and mCrdVo and asks sInterface for
 * rent page 1. The host then passes the rent JSON to refrushRent, which appends the page, sets
 * IsLastItem and shows or hides the empty hint. setsInterface must run before any JSON arrives,
 * because tabSelect and the pull listener call sInterface unchecked.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.IncreaseListActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.ApplyRentAdapter;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.utils.CanScrollTopUtil;
import com.brivefen.dgmobile.utils.NothingUtil;
import com.brivefen.dgmobile.vo.ApplyCollectVo;
import com.brivefen.dgmobile.vo.ApplyRentVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ApplyProjectCollectFragment extends Fragment{
	private PullToRefreshScrollView mScrollView;
	private InsideListview infoListView;//资产列表
	private InsideListview rentListView;//列表
	private KeyValueNameNoLineAdapter assetInfoAdapter;
	private ApplyRentAdapter applyRentAdapter;
	/**
	 * Rows gathered across pages; this same list is given to ApplyRentAdapter and passed again to
	 * refershDate after each page.
	 */
	private List<ApplyRentVo.ApplyRRDVo> rentList =new ArrayList<ApplyRentVo.ApplyRRDVo>();
	private onRefreshCompleteHandler refreshCompleteHandler;
	/**
	 * Both default to 1 until onCreateView reads the display metrics; density converts tab sizes
	 * from dp, and screenWidth is compared against the summed tab widths.
	 */
	private float density = 1;
	private float screenWidth = 1;
	/**
	 * Set by refrushRent once page times count reaches total; while true, a pull-up only shows a
	 * toast.
	 */
	private boolean IsLastItem = false;
	/**
	 * Last page number reported by the server; the pull listener asks for page + 1.
	 */
	private int page = 0;
	private TextView contract_bk_key;  //备注
	private TextView contract_bk;
	/**
	 * mCcv is the whole parsed collection response; mCrdVo is the record of the selected tab,
	 * whose id keys every rent request.
	 */
	private ApplyCollectVo mCcv;
	private ApplyCollectVo.ApplyCRDVo mCrdVo;//获取合同当前信息
	private LinearLayout llTab;
	/**
	 * Remarks in tab order, so index equals tab position, like assetInfo_list and the children of
	 * llTab.
	 */
	private List<String> bkList;
	private NothingUtil nothingUtil;
	private CanScrollTopUtil canScrollTopUtil = null;
	private List<List<KeyValueNameInfo>> assetInfo_list= new ArrayList<>();//资产列表
	private ShouldReceivablesInterface sInterface;
	/**
	 * Number of tabs built by the last refreshCollectData; tabSelect loops to this count rather
	 * than asking llTab.
	 */
	private int child_count = 0;
	/**
	 * Sum of the tab widths in pixels, used to decide whether the tab row fits the screen.
	 */
	private int maxWidth = 0;
	private LinearLayout increaselayout;
	private TextView tv_findnear;
	
	/**
	 * Inflates the layout, reads the display density and width, wires the adapters and pull-up
	 * listener, and attaches the scroll-to-top popup; the host must be a BaseActivity or the
	 * screen-size casts fail.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		screenWidth = dm.widthPixels;
		View view = inflater.inflate(R.layout.fragment_approval_collect_info, container, false);
		/*收款信息*/
		mScrollView=(PullToRefreshScrollView) view.findViewById(R.id.mScrollView);
		/*备注*/
		contract_bk=(TextView) view.findViewById(R.id.contract_bk);
		contract_bk_key=(TextView) view.findViewById(R.id.contract_bk_key);
		tv_findnear=(TextView) view.findViewById(R.id.tv_findnear);
		tv_findnear.setText(getString(R.string.contract_collect_collectruond1));
		infoListView=(InsideListview) view.findViewById(R.id.infoListView);
		rentListView=(InsideListview) view.findViewById(R.id.rentListView);
		llTab = (LinearLayout)view.findViewById(R.id.llTab);
		llTab.setFocusable(true);
		llTab.setFocusableInTouchMode(true);
		llTab.requestFocus();
		llTab.requestFocusFromTouch();
		assetInfoAdapter=new KeyValueNameNoLineAdapter(getActivity(), new ArrayList<KeyValueNameInfo>());
		infoListView.setAdapter(assetInfoAdapter);
		refreshCompleteHandler = new onRefreshCompleteHandler(this);
		// Only pull-up from the end is enabled, so the scroll view serves solely to load more rent
		// rows.
		mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		increaselayout = (LinearLayout) view.findViewById(R.id.increaselayout);

		/*初始化listview*/
		initlistview();
		/*初始化Nothing数据提示*/
		initNothing(view);
		
        // The popup needs the host's screen size before initTopPopup; its click hands mScrollView
        // to onClickMethod and then calls isShowIVGlobal(false).
        canScrollTopUtil = new CanScrollTopUtil(getActivity());
	    canScrollTopUtil.setScreenHeight(((BaseActivity)getActivity()).screenHeight);
	    canScrollTopUtil.setScreenWidth(((BaseActivity)getActivity()).screenWidth);
        canScrollTopUtil.initTopPopup(mScrollView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canScrollTopUtil.onClickMethod(mScrollView);
                        canScrollTopUtil.isShowIVGlobal(false);
                    }
                });
		return view;
	}
	
	/**
	 * In a pager the popup is rebuilt each time this page becomes visible and removed when it is
	 * hidden; the null check covers a hint that arrives before onCreateView has created
	 * canScrollTopUtil.
	 */
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
        	if(canScrollTopUtil != null){
        		canScrollTopUtil.initTopPopup(mScrollView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            canScrollTopUtil.onClickMethod(mScrollView);
                            canScrollTopUtil.isShowIVGlobal(false);
                        }
                    });
        	}
        } else {
        	if(canScrollTopUtil != null) canScrollTopUtil.removePopupWindow();
        	
        }
    }
	
	@Override
	public void onDestroy() {
		// Removes the popup before the fragment is torn down.
		if(canScrollTopUtil != null) canScrollTopUtil.removePopupWindow();
		super.onDestroy();
	}
	
	private void initNothing(View view){
		nothingUtil = new NothingUtil(getActivity(),view);
		nothingUtil.setData(R.drawable.icon_gtasks_nor, R.string.nothing);
	}

	private void initlistview() {
		applyRentAdapter = new ApplyRentAdapter(getActivity(),rentList);
		rentListView.setAdapter(applyRentAdapter);
		// Only a footer pull does anything; the header check's result is ignored.
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshView.isShownHeader();
				if (refreshView.isShownFooter()) {
					// Three cases: no more pages gives a toast and stops the spinner; no selected
					// record yet just stops it; otherwise 10 rows of the next page are requested,
					// and the spinner stops later in refrushRent.
					if (IsLastItem) {
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(getActivity(), getString(R.string.no_more_data),0).show();
						// Stopping the spinner is posted through the handler, so it runs on a
						// later message-loop turn instead of inside onRefresh.
						refreshCompleteHandler.sendEmptyMessage(1);
					} else if (mCcv == null || mCrdVo == null) {
						refreshCompleteHandler.sendEmptyMessage(1);
					} else {
						sInterface.getRentData(10,page + 1,mCcv.getResult().getCondition().getCfid(),mCrdVo.getId());
					}
				}

			}
		});
		// Rent rows respond to taps with no action.
		rentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		
	}
	/**收款信息*/
	
	public void refreshCollectData(String values) {
		// An empty datalist leaves the previous tabs, rows, remarks and selection untouched;
		// otherwise all of them are rebuilt from scratch.
		Gson gson = new Gson();
	    ApplyCollectVo ccv = gson.fromJson(values, ApplyCollectVo.class);
	    if(ccv.getResult().getDatalist().size() > 0){
	    	bkList = new ArrayList<String>();
	    	child_count = 0;
	    	maxWidth = 0;
	    	llTab.removeAllViews();
	    	assetInfo_list.clear();
	    	int i = 0;
	    	for(ApplyCollectVo.ApplyCRDVo ccrd :ccv.getResult().getDatalist()){
	    		// Sixteen label/value rows per record, in fixed order; the last row has an empty
	    		// label and its value is paybeforeday formatted into a string resource.
	    		List<KeyValueNameInfo> kvs = new ArrayList<KeyValueNameInfo>();
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_name), ccrd.getName());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.apply_collect_unit), ccrd.getOrnames());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.apply_partake), ccrd.getPartake());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_perPeriodModel), ccrd.getPerPeriodModel());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_perPeriod), ccrd.getPerPeriod());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_perAmount), ccrd.getPerAmount());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_perAmountModel), ccrd.getPerAmountModel());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_increasePeriod), ccrd.getIncreasePeriod());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_beginFormChargeDate), ccrd.getBeginFormChargeDate());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_lateFeeMode), ccrd.getLateFeeModel());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_lateFeeRate), ccrd.getLateFeeRate());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_overtime), ccrd.getOvertime());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_math_begin_date), ccrd.getMath_begin_date());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_increase_begin_date), ccrd.getIncrease_begin_date());
	    		assetInfoAdapter.addNameValue(kvs, getString(R.string.contract_collect_totalPrice), ccrd.getTotalPrice());
	    		assetInfoAdapter.addNameValue(kvs, "", String.format(getString(R.string.contract_collect_paybeforeday), ccrd.getPaybeforeday()));
	    		assetInfo_list.add(kvs);
	    		bkList.add(ccrd.getBk());
	    		// Each tab carries its index under the R.id.action_bar tag key and the whole
	    		// response as its plain tag; the click handler reads both back to call tabSelect.
	    		View tabview = View.inflate(getActivity(),R.layout.tab_textview, null);
	    		TextView tv_tabname = (TextView) tabview.findViewById(R.id.title);
	    		tv_tabname.setText(ccrd.getName());
	    		// TextView.setWidth fixes both minimum and maximum width, so getMaxWidth below
	    		// returns this pixel value.
	    		tv_tabname.setWidth((int) (100*density));
	    		tv_tabname.setHeight((int) (30*density));
	    		tabview.setTag(R.id.action_bar, i);
				try {
					tabview.setTag(ccv);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    		tabview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						int j = (Integer) v.getTag(R.id.action_bar);
						ApplyCollectVo ccrd = (ApplyCollectVo) v.getTag();
						tabSelect(j,ccrd);
						
					}
				});
	    		child_count ++;
	    		i++;
	    		llTab.addView(tabview);
	    		// Example: 3 tabs at density 3 give 3 × 300 = 900 px, which on a 1080 px-wide
	    		// screen is less than screenWidth, so the row gets centred.
	    		maxWidth +=tv_tabname.getMaxWidth();
	    	}
	    	// Selecting tab 0 also fires the first rent request for that record.
	    	tabSelect(0,ccv);
	    	// When the tabs fit, the row wraps its content and is centred; when they do not, the
	    	// XML layout params stay.
	    	if(maxWidth < screenWidth){
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				llTab.setLayoutParams(params);
				llTab.setOrientation(LinearLayout.HORIZONTAL);//设置为水平方向
	    	}
	    }
	    
	}

	/**获取租赁*/
	public void refrushRent(String values) {
		Gson gson = new Gson();
		ApplyRentVo ccv = gson.fromJson(values, ApplyRentVo.class);
		// page and count come from the response, so paging follows what the server reports rather
		// than what was requested.
		page = ccv.getResult().getCondition().getPage();
		//当前条数
		int h = ccv.getResult().getCondition().getCount();
		//总条数
		int j = ccv.getResult().getCondition().getTotal();
		// Page 1 means a new tab was selected or the first load is happening, so the previous
		// record's rows are dropped.
		if (page == 1) {
			rentList.clear();
		}
		// Example: page 2, count 10 and total 18 give 20 ≥ 18, so there is no further page.
		if ((page * h) >= j) {
			IsLastItem = true;
		} else {
			IsLastItem = false;
		}
		// Both branches refresh the adapter and stop the spinner; the empty hint appears only if
		// no rows remain, so an empty later page keeps earlier rows shown.
		if (ccv.getResult().getDatalist() != null && ccv.getResult().getDatalist().size() > 0) {
			List<ApplyRentVo.ApplyRRDVo> apl_list = ccv.getResult().getDatalist();
			
			for(int i = 0;i<apl_list.size();i++){
				
				ApplyRentVo.ApplyRRDVo crd = apl_list.get(i);
				rentList.add(crd);
			}
			
			applyRentAdapter.refershDate(rentList);
			mScrollView.onRefreshComplete();
			/*如果有数据隐藏NADA*/
			nothingUtil.setVisibility(View.GONE);
		}else{
			applyRentAdapter.refershDate(rentList);
			mScrollView.onRefreshComplete();
			if (rentList.isEmpty()) nothingUtil.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Styles the tabs, shows the chosen record's rows and remark, and restarts the rent list at
	 * page 1. Example with 3 tabs and position 1: tab 0 gets tab_full_left in red, tab 1 gets
	 * tab_boder_middle in white, and tab 2 gets tab_full_right in red.
	 */
	private void tabSelect(int position,ApplyCollectVo values){
		for(int i = 0;i<child_count  ;i++){
			// Each child of llTab must be the inflated tab_textview root, a LinearLayout whose
			// first child is the title TextView.
			LinearLayout ll = (LinearLayout) llTab.getChildAt(i);
			TextView tv_tabname = (TextView) ll.getChildAt(0);
			if(i == position){
				if(i == 0){
					tv_tabname.setBackgroundResource(R.drawable.tab_boder_left);
					tv_tabname.setTextColor(getResources().getColor(R.color.white));
				}else if(i == child_count-1){
					tv_tabname.setBackgroundResource(R.drawable.tab_boder_right);
					tv_tabname.setTextColor(getResources().getColor(R.color.white));
				}else{
					tv_tabname.setBackgroundResource(R.drawable.tab_boder_middle);
					tv_tabname.setTextColor(getResources().getColor(R.color.white));
				}

			}else{
				if(i == 0){
					tv_tabname.setBackgroundResource(R.drawable.tab_full_left);
					tv_tabname.setTextColor(getResources().getColor(R.color.tab_red));
				}else if(i == child_count-1){
					tv_tabname.setBackgroundResource(R.drawable.tab_full_right);
					tv_tabname.setTextColor(getResources().getColor(R.color.tab_red));
				}else{
					tv_tabname.setBackgroundResource(R.drawable.tab_full_middle);
					tv_tabname.setTextColor(getResources().getColor(R.color.tab_red));
				}

			}
			// A single tab overrides the left-end style with the rounded-corner drawable in white.
			if(position == 0 && child_count == 1){
				tv_tabname.setBackgroundResource(R.drawable.tab_boder_corners);
				tv_tabname.setTextColor(getResources().getColor(R.color.white));
			}
		}
		this.mCcv = values;
		/*备注*/
		contract_bk_key.setText(getString(R.string.contract_collect_bk));
		// position indexes bkList, assetInfo_list and datalist together; all three were filled in
		// the same loop.
		contract_bk.setText(bkList.get(position));
		assetInfoAdapter.refershList(assetInfo_list.get(position));
		mCrdVo = mCcv.getResult().getDatalist().get(position);
		// 是否有递增事件(如果有显示递增列表)
		if(mCrdVo.getShow()){
			increaselayout.setVisibility(View.VISIBLE);
			increaselayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// mCrdVo is read at click time, so the activity opens for whichever record is
					// selected then, with its id as "fid" and type 1.
					Intent intent = new Intent();
                    intent.setClass(getActivity(), IncreaseListActivity.class);
                    intent.putExtra("fid", mCrdVo.getId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
				}
			});
		} else {
			increaselayout.setVisibility(View.GONE);
		}
		contract_bk_key.setText(getString(R.string.contract_collect_bk));
		contract_bk.setText(mCcv.getResult().getDatalist().get(position).getBk());
		// Every tab switch asks for 10 rows of page 1; refrushRent then clears the list when that
		// page arrives.
		sInterface.getRentData(10, 1,this.mCcv.getResult().getCondition().getCfid(), mCrdVo.getId());	
	}
	
	/**
	 * Static and holding the fragment only weakly, so queued messages do not keep the fragment
	 * alive.
	 */
	static class onRefreshCompleteHandler extends Handler {
		WeakReference<ApplyProjectCollectFragment> mfragment;
		onRefreshCompleteHandler(ApplyProjectCollectFragment wmfragment) {
			mfragment = new WeakReference<ApplyProjectCollectFragment>(wmfragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ApplyProjectCollectFragment mFag = mfragment.get();
			mFag.mScrollView.onRefreshComplete();
		}
	}

	public ShouldReceivablesInterface getsInterface() {
		return sInterface;
	}

	public void setsInterface(ShouldReceivablesInterface sInterface) {
		this.sInterface = sInterface;
	}
	
	/*方法回调*/
	public interface ShouldReceivablesInterface{
		/**
		 * The fragment only sends rent requests through this; the rows come back to it through
		 * refrushRent.
		 */
		void getRentData(int maxrecords, int currentpage, String cfid, String cid);
	}
	
}
