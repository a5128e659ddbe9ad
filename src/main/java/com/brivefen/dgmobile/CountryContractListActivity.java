/*
 * Shows a paged, pull-to-refresh list of contracts, with a search icon whose returned filter
 * conditions reload the list from page 1. onCreate sets the title and back button from the extras,
 * installs the search icon, then prepares the list view, adapter and item listener before
 * requesting page 1. requestPage sends the filter conditions in dataList along with the page
 * number. handleResponse reads the result JSON field by field with org.json.me, turning each
 * datalist entry into a ContractListInfo appended to the adapter's own list. page and hasMore are
 * overwritten from each response's condition block.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivefen.dgmobile.adapter.ContractListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.data.ContractListInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 类说明：合同列表
 *
 */
public class CountryContractListActivity extends BaseActivity {

    PullToRefreshListView listView;
    ContractListAdapter adapter;
    CallbackHandler dataLoader;
    private String title = "";
    boolean hasMore = false;
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrycontractlist);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
        }
        setTitleText(title);
        showBackButton();
        // In this class adjustNavHeight only installs the search icon and its click listener.
        adjustNavHeight();

        dataLoader = new CallbackHandler(this, new CountryContractReloadCallback(this));
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new CountryContractRefreshListener(this));
        // Shows the spinner before the first request, which handleResponse later hides.
        listView.setRefreshing(true);
        // Must run after listView is found and before requestPage, because handleResponse reads
        // the adapter's list.
        initList();
        requestPage(1);

    }

    private void adjustNavHeight() {
        // 设置搜索按钮及图标
        setRightIcon(R.drawable.icon_search, new CountryContractSearchClickListener(this));
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // This list object stays the adapter's data, and handleResponse edits it through
        // getContracts.
        ArrayList<ContractListInfo> contracts = new ArrayList<ContractListInfo>();
        adapter = new ContractListAdapter(CountryContractListActivity.this, contracts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CountryContractItemClickListener(this));
    }

    /**
     * Filter conditions sent with every request. The list starts empty and is replaced when a
     * search result comes back.
     */
    ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

    void requestPage(final int pno) {
        JSONObject request = new JSONObject();
        request.put("action", "countryContract");
        request.put("module", "countryContractList");
        // Combines the current filter with the page number and a fixed page size of 20. The user
        // id is added afterwards.
        JSONObject p = CommonUtils.buildSubOrgConditionParams(this, dataList, pno, 20);
        p.put("userid", app.currentUser.getUid());
        request.put("paras", p);

        // A page-1 request clears hasMore before the response arrives.
        if (pno == 1) {
            hasMore = false;
        }
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new CountryContractLoadCallback(this));
    }

    /**
     * Expects result.condition to hold page, count and total, and result.datalist to be an array
     * of contract objects.
     */
    public void handleResponse(JSONObject response) {
        listView.onRefreshComplete();
        JSONObject result = response.getJSONObject("result");
        JSONObject condition = result.getJSONObject("condition");
        JSONArray datalist = result.getJSONArray("datalist");
        page = condition.getInt("page");
        int count = condition.getInt("count");
        int total = condition.getInt("total");

        // With count 20 and total 50, page 2 gives 40 < 50 and sets false, and page 3 gives 60 >=
        // 50 and sets true.
        if (count * page >= total) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        int len = datalist.length();
        List<ContractListInfo> temp = adapter.getContracts();
        // Page 1 or a zero total replaces the shown contracts; any other page appends to them.
        if (page == 1 || total == 0) {
            temp.clear();
        }
        // Copies eight fields of each entry, all read as strings, into a new ContractListInfo.
        for (int i = 0; i < len; i++) {
            JSONObject item = datalist.getJSONObject(i);

            ContractListInfo info = new ContractListInfo();
            info.setContract_code(item.getString("contract_code"));
            info.setContract_end_date(item.getString("contract_end_date"));
            info.setContract_id(item.getString("contract_id"));
            info.setContract_type(item.getString("contract_type"));
            info.setOrganization(item.getString("organization"));
            info.setSign_date(item.getString("sign_date"));
            info.setState(item.getString("state"));
            info.setSubject_name(item.getString("subject_name"));
            temp.add(info);
        }
        // The adapter's list was edited in place, so it must be told to redraw. The refresh
        // indicator is stopped once more after the update.
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * listview刷新
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1009 returning RESULT_OK is handled. The returned conditions replace
        // dataList and the list reloads from page 1.
        if (resultCode == Activity.RESULT_OK && 1009 == requestCode) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<HashMap<String, Object>> filter = (ArrayList<HashMap<String, Object>>) bundle
                        .getSerializable(AppConfig.EXTRA_RESULT);
                if (filter != null) {
                    dataList = filter;
                    listView.setRefreshing(true);
                    requestPage(1);
                }
            }

        }
    }
}
