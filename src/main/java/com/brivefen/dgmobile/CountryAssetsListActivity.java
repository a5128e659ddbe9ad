/*
 * Shows a paged, pull-to-refresh list of assets from the server, with a search icon whose returned
 * filter conditions reload the list. onCreate runs adjustNavHeight, which sets up the title bar,
 * list listeners and an empty adapter and then asks for page 1. requestPage sends the conditions
 * held in dataList with the page number, and handleResponse parses a response body with Gson into
 * the adapter's own item list. The fields page, hasMore and dtype are overwritten from each parsed
 * response, and the adapter list builds up across pages until a page-1 or zero-total response
 * clears it.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivefen.dgmobile.adapter.AssetListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.AssetListVo;
import com.brivefen.dgmobile.vo.AssetListVo.AssetDatasVo;
import com.brivefen.dgmobile.vo.AssetListVo.AssetSVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 类说明：资产列表
 *
 */
public class CountryAssetsListActivity extends BaseActivity implements View.OnClickListener {

    private String title = "";
    /**
     * Starts empty and takes the DTYPE of the response's sqllist only when that value is
     * non-empty, so an empty DTYPE keeps the previous value.
     */
    String dtype = "";//判定用那种类型去查询
    PullToRefreshListView listView;
    AssetListAdapter adapter;
    CallbackHandler dataLoader;
    private AssetListVo assetList;//列表对像
    /**
     * Both hasMore and page stay at their defaults until the first response is parsed.
     */
    boolean hasMore = false;
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countryassetslist);
        adjustNavHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1009 that came back with RESULT_OK is handled; every
        // other result is ignored.
        if (1009 == requestCode
                && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle!=null) {
                ArrayList<HashMap<String, Object>> filter = (ArrayList<HashMap<String, Object>>) bundle.getSerializable(AppConfig.EXTRA_RESULT);
                if (filter!=null) {
                    // The returned conditions replace dataList as a whole, so this reload and
                    // every later page request use only the new filter.
                    dataList = filter;
                    // The spinner is shown before the page-1 request because handleResponse is
                    // what hides it again.
                    listView.setRefreshing(true);
                    requestPage(1);
                }
            }
        }
    }

    /**
     * Besides setting the title, this does the whole screen setup. listView must be looked up
     * before initListeners and setAdapter use it, and requestPage(1) runs last so the adapter
     * exists before any response arrives.
     */
    private void adjustNavHeight() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
        }
        setTitleText(title);
        showBackButton();
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        setRightIcon(R.drawable.icon_search, new CountryAssetsSearchClickListener(this));
        initListeners();
        // The adapter starts on an empty list, and handleResponse later edits that same list
        // through getAssets.
        adapter = new AssetListAdapter(this, new ArrayList<AssetListVo.AssetDatasVo>());
        listView.setAdapter(adapter);
        requestPage(1);
    }

    /**
     * The switch has only a default branch, so a click on any view does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default: {
                break;
            }
        }

    }

    /**
     * Filter conditions for the request. The list is empty until a search result replaces it in
     * onActivityResult.
     */
    ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

    private void initListeners() {

        dataLoader = new CallbackHandler(this, new CountryAssetsReloadCallback(this));

        // BOTH turns on both pull-down and pull-up on the list.
        listView.setMode(Mode.BOTH);

        listView.setOnRefreshListener(new CountryAssetsRefreshListener(this));
        listView.setRefreshing(true);
        listView.setOnItemClickListener(new CountryAssetsItemClickListener(this));
    }

    void requestPage(final int pno) {

        JSONObject request = new JSONObject();
        request.put("action", "countryAssetContract");
        request.put("module", "countryAssetsList");
        // Sends the current filter, the requested page and a fixed page size of 20. The user id is
        // added on top.
        JSONObject p = CommonUtils.buildOrgCodeListParams(this, dataList, pno, 20);
        p.put("userid", app.currentUser.getUid());

        request.put("paras", p);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new CountryAssetsLoadCallback(this));
    }

    /**
     * Stops the refresh indicator before parsing. page, count and total arrive as strings, so a
     * missing or non-numeric value makes Integer.parseInt throw.
     */
    public void handleResponse(String response) {
        listView.onRefreshComplete();
        Gson gson = new Gson();
        assetList = gson.fromJson(response, AssetListVo.class);
        page = Integer.parseInt(assetList.getResult().getCondition().getPage());
        int count = Integer.parseInt(assetList.getResult().getCondition().getCount());
        int total = Integer.parseInt(assetList.getResult().getCondition().getTotal());
        AssetSVo sqllist = assetList.getResult().getCondition().getSqllist();
        if (sqllist != null) {
            if (!StringUtils.isEmpty(sqllist.getDTYPE())) {
                dtype = sqllist.getDTYPE();
            }
        }
        List<AssetDatasVo> temp = adapter.getAssets();
        // Page 1 or a zero total replaces the list instead of appending to it. For example, a
        // page-2 response of 20 items after 20 on page 1 leaves 40, while a new page-1 response
        // goes back to its own items.
        if (page == 1 || total == 0) {
            temp.clear();
        }
        // With count 20 and total 35, page 1 gives 20 < 35 and sets false, and page 2 gives 40 >=
        // 35 and sets true.
        if (count * page >= total) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // A null or empty datalist adds nothing, though the list may already have been cleared
        // above.
        if (assetList.getResult().getDatalist()!= null
                && assetList.getResult().getDatalist().size() > 0) {
            List<AssetDatasVo> images = assetList.getResult().getDatalist();
            for (int i = 0; i < images.size(); i++) {
                AssetDatasVo si = images.get(i);
                // Each new item is marked with image state 9991 before it joins the list.
                si.setImage_state(9991);
                temp.add(si);
            }

        }
        // Hands the same list object back to the adapter after the in-place edits.
        adapter.setAssets(temp);
    }

}
