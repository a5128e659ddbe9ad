/*
 * Shows a contract's received and unreceived collection records in two tabbed, pull-to-refresh
 * lists. Each list loads in pages from one of two server services, chosen by the type extra.
 * onCreate reads the extras and builds the tabs, the message handler and both lists, then requests
 * page 1 with state 1. Every request carries a state value, and handleResponse reads the state
 * back from the response condition to pick which list, adapter, page counter and hasMore flag to
 * update. A response with no result instead sends CollectListHandler messages with codes 1 and 2,
 * which stop the refresh indicators of the paid and unpaid lists.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ContractRentAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.vo.ContractRentVo;
import com.brivefen.dgmobile.vo.ContractRentVo.ContractRRDVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class CountryContractCollectListActivity extends BaseActivity {

    private LinearLayout tabLayout;
    /**
     * contractId and pid default to empty strings when the extras lack them, and they are sent as
     * contract_id and PID on every request.
     */
    private String contractId = "";
    private String pid = "";
    /**
     * A value of 1 selects the country contract service in requestPage, and any other value
     * selects the contract manage service.
     */
    private int type = 1;

    /**
     * tabTitles, tabIndicators and tabIds are parallel lists indexed by tab position and filled
     * together in initTabs.
     */
    private List<TextView> tabTitles = new ArrayList<TextView>();
    private List<View> tabIndicators = new ArrayList<View>();
    private List<Integer> tabIds = new ArrayList<Integer>();
    /**
     * Indexed by tab position, so there must be at least as many title resources as tab ids, two
     * in this case.
     */
    private int[] tabTitleRes = {
            R.string.contract_collect_pay,
            R.string.contract_collect_unpay,
    };

    //已收史料
    PullToRefreshListView paidList;
    private ContractRentAdapter paidAdapter;
    boolean paidHasMore = false;
    /**
     * The page number reported by the last state-1 response. It stays 0 before any such response.
     */
    int paidPage = 0;

    //未收史料
    PullToRefreshListView unpaidList;
    ContractRentAdapter unpaidAdapter;
    boolean unpaidHasMore = false;
    /**
     * The unpaid counterpart of paidPage, set only from state-2 responses.
     */
    int unpaidPage = 0;

    /**
     * Created in onCreate before any request is sent, so it exists when a response without a
     * result needs it.
     */
    CollectListHandler handler;

    /**
     * Decides whether a response without a result stops only the paid list's indicator (first
     * time) or both lists' indicators (every later time).
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrycontractcollectlist);
        adjustNavHeight();
        setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);
        setTitleText(Integer.valueOf(R.string.contract_collect_title));
        initTabs();
        handler = new CollectListHandler(this);

        initPaidList();
        initUnpaidList();

        // Only the paid list (state 1) is requested here; nothing in onCreate requests the unpaid
        // list.
        requestPage(1, 1);

    }

    private void adjustNavHeight() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("contract_id")) {
                contractId = bundle.getString("contract_id");
            }
            if (bundle.containsKey("pid")) {
                pid = bundle.getString("pid");
            }
            // Read with getInt, so the extra must be stored as an int for the value to be picked
            // up.
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
        }
    }

    /**
     * 初始已收史料列表
     */
    private void initPaidList() {
        paidList = (PullToRefreshListView) findViewById(R.id.GetList);
        // BOTH turns on both pull-down and pull-up on this list.
        paidList.setMode(Mode.BOTH);
        paidList.setOnRefreshListener(new CountryContractCollectAllRefreshListener(this));

        paidAdapter = new ContractRentAdapter(CountryContractCollectListActivity.this, new ArrayList<ContractRentVo.ContractRRDVo>());
        paidList.setAdapter(paidAdapter);

        // Both lists show a spinner at start, although onCreate only requests state 1.
        paidList.setRefreshing(true);
    }

    private void initUnpaidList() {
        unpaidList = (PullToRefreshListView) findViewById(R.id.UnGetList);
        unpaidList.setMode(Mode.BOTH);
        unpaidList.setOnRefreshListener(new CountryContractCollectFavRefreshListener(this));

        unpaidAdapter = new ContractRentAdapter(CountryContractCollectListActivity.this, new ArrayList<ContractRentVo.ContractRRDVo>());
        unpaidList.setAdapter(unpaidAdapter);

        unpaidList.setRefreshing(true);
    }

    private void initTabs() {
        tabLayout = (LinearLayout) findViewById(R.id.llTab);
        // Emptying the three lists first keeps a repeat call from doubling their entries.
        if (tabIds.size() > 0) {
            tabIds.clear();
            tabTitles.clear();
            tabIndicators.clear();
        }
        tabIds.add(R.id.tab1);
        tabIds.add(R.id.tab2);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Splits the screen width evenly between the tabs, less 2 px each. For example, 1080 px /
        // 2 tabs - 2 = 538 px per tab.
        int wdith = dm.widthPixels / tabIds.size() - 2;

        for (int i = 0; i < tabIds.size(); i++) {
            View divide = View.inflate(this, R.layout.layout_view_tab, null);
            LinearLayout linearTab = (LinearLayout) View.inflate(this, R.layout.layout_linear_tab_singer, null);

            LayoutParams tabParams = new LayoutParams(wdith, getResources().getDimensionPixelOffset(R.dimen.lin_tab_height));

            // Each divider is 4 px wide and as tall as a tab.
            divide.setLayoutParams(new LayoutParams(4, getResources().getDimensionPixelOffset(R.dimen.lin_tab_height)));
            linearTab.setLayoutParams(tabParams);

            tabLayout.addView(linearTab);
            //分割线
            tabLayout.addView(divide);
            //tab控件id
            linearTab.setId(tabIds.get(i));
            linearTab.setOnClickListener(new CountryContractCollectTabClickListener(this));

            // Relies on the tab layout having its title TextView at child 0 and the selection
            // indicator at child 1.
            TextView textView = (TextView) linearTab.getChildAt(0);
            textView.setText(tabTitleRes[i]);
            tabTitles.add(textView);
            tabIndicators.add(linearTab.getChildAt(1));
        }
        // Tab positions here are 1-based, so 1 selects the first tab.
        selectTab(1);

    }

    /**
     * Marks the tab whose 1-based position equals index as selected and clears every other tab. An
     * index outside 1..size leaves all tabs unselected.
     */
    void selectTab(int index) {
        for (int i = 0; i < tabTitles.size(); i++) {
            if ((i + 1) == index) {
                tabTitles.get(i).setSelected(true);
                tabIndicators.get(i).setSelected(true);
            } else {
                tabTitles.get(i).setSelected(false);
                tabIndicators.get(i).setSelected(false);
            }
        }
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so a queued message does not
     * keep the activity reachable.
     */
    static class CollectListHandler extends Handler {

        WeakReference<CountryContractCollectListActivity> activityRef;

        CollectListHandler(CountryContractCollectListActivity activity) {
            activityRef = new WeakReference<CountryContractCollectListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountryContractCollectListActivity activity = activityRef.get();
            // Code 2 stops the unpaid list's indicator and code 1 stops the paid list's. Any other
            // code does nothing.
            if (msg.what == 2) {
                activity.unpaidList.onRefreshComplete();
            } else if (msg.what == 1) {
                activity.paidList.onRefreshComplete();
            }
        }

    }

    /**
     * Builds one request for either list. state names the list (1 paid, 2 unpaid), and pno is the
     * 1-based page, with a fixed size of 20.
     */
    void requestPage(final int pno, final int state) {
        JSONObject request = new JSONObject();
        // type chooses the action and module pair: 1 uses the country contract service, and
        // anything else uses the contract manage service.
        if (type == 1) {
            request.put("action", "countryContract");
            request.put("module", "countryContractEachShouldReceivables");
        } else {
            request.put("action", "mobileContractManageService");
            request.put("module", "contractEachShouldReceivables");
        }
        JSONObject params = CommonUtils.buildBaseParams(this);
        params.put("contract_id", contractId);
        params.put("PID", pid);
        params.put("state", state);
        params.put("page", pno);
        params.put("count", 20);

        request.put("paras", params);
        // A page-1 request clears that list's hasMore flag before the response arrives. Other
        // pages leave the flag as it is.
        if (pno == 1) {
            if (state == 2) {
                unpaidHasMore = false;
            } else if (state == 1) {
                paidHasMore = false;
            }
        }
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new CountryContractCollectLoadCallback(this));
    }

    /**
     * Parses the body with Gson. When result is null, only the handler messages below run and no
     * list data changes.
     */
    public void handleResponse(String response) {
        Gson gson = new Gson();
        ContractRentVo detail = gson.fromJson(response, ContractRentVo.class);
        if (detail.getResult() != null) {
            int state = detail.getResult().getCondition().getState();
            // For state 1 or 2, temp is replaced by the adapter's own list, so additions edit
            // adapter data in place. Any other state leaves this fresh list, so the items go
            // nowhere and no adapter is notified.
            List<ContractRRDVo> temp = new ArrayList<ContractRRDVo>();
            if (state == 1) {
                // 已收史料
                paidList.onRefreshComplete();
                temp = paidAdapter.getRentDetails();
                paidPage = detail.getResult().getCondition().getPage();
                int count = detail.getResult().getCondition().getCount();
                int total = detail.getResult().getCondition().getTotal();
                // With count 20 and total 30, page 1 gives 20 < 30 and sets false, and page 2
                // gives 40 >= 30 and sets true.
                if (count * paidPage >= total) {
                    paidHasMore = true;
                } else {
                    paidHasMore = false;
                }
                // Clearing after the page is read makes a page-1 or zero-total response replace
                // the list instead of appending.
                if (paidPage == 1 || total == 0) {
                    temp.clear();
                }
            } else if (state == 2) {
                // 未收史料
                unpaidList.onRefreshComplete();
                temp = unpaidAdapter.getRentDetails();
                unpaidPage = detail.getResult().getCondition().getPage();
                int count = detail.getResult().getCondition().getCount();
                int total = detail.getResult().getCondition().getTotal();
                if (count * unpaidPage >= total) {
                    unpaidHasMore = true;
                } else {
                    unpaidHasMore = false;
                }
                if (unpaidPage == 1 || total == 0) {
                    temp.clear();
                }
            }
            // Appends every returned item after any clearing. A null datalist here makes the
            // for-each throw NullPointerException.
            for (ContractRRDVo item: detail.getResult().getDatalist()) {
                temp.add(item);
            }
            // Notification is needed because the adapter's list was edited directly rather than
            // replaced through a setter.
            if (state == 1) {
                paidAdapter.notifyDataSetChanged();
            } else if (state == 2) {
                unpaidAdapter.notifyDataSetChanged();
            }
        } else {
            // The first result-less response stops only the paid indicator and clears firstLoad.
            // Every later one stops both indicators.
            if (firstLoad) {
                handler.sendEmptyMessage(1);
                firstLoad = false;
            } else {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
            }
        }
    }

}
