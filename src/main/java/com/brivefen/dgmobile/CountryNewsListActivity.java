/*
 * Shows a paged, pull-to-refresh list of news items for the current user's organisations, with an
 * empty-state placeholder and background image loading. onCreate runs adjustNavHeight, which sets
 * the title and back button, wires the list listeners, creates the placeholder and adapter, and
 * requests page 1. requestPage hides the placeholder and sends the user's org codes, username,
 * page number and page size. handleResponse parses the body with Gson and, for code 200, merges
 * the page into the adapter's items. Any other code shows the placeholder and a toast. After every
 * response, prefetchImages gives each loaded item image state 9991 and its own
 * CountryNewsImageTask on the cached thread pool.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.View;

import com.brivefen.dgmobile.adapter.ShMainListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.data.SHMainListInfo;
import com.brivefen.dgmobile.data.SHMainListInfo.DatalistVo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.Toaster;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class CountryNewsListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The placeholder is hidden at the start of every request and shown when a response carries no
     * items or a non-200 code.
     */
    private EmptyPlaceholder emptyView;
    private String title = "";
    PullToRefreshListView listView;
    ShMainListAdapter adapter;
    CallbackHandler newsLoader;
    CallbackHandler refreshLoader;
    boolean hasMore = false;
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        adjustNavHeight();
    }

    /**
     * 初始化标题及列表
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
        // listView must exist before initListeners uses it, and emptyView must be created before
        // requestPage(1), since requestPage calls it first thing.
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        initListeners();

        emptyView = new EmptyPlaceholder(this);
        emptyView.setContent(R.drawable.icon_not, R.string.nothing);

        adapter = new ShMainListAdapter(this, new ArrayList<SHMainListInfo.DatalistVo>(), 2);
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

    private void initListeners() {

        newsLoader = new CallbackHandler(this, new CountryNewsReloadCallback(this));
        refreshLoader = new CallbackHandler(this, new CountryNewsAdapterRefreshCallback(this));

        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new CountryNewsRefreshListener(this));
        listView.setRefreshing(true);
        listView.setOnItemClickListener(new CountryNewsItemClickListener(this));
    }

    void requestPage(final int pno) {
        // Hides the placeholder so a previous empty state does not linger while the new page
        // loads.
        emptyView.postMessage(View.GONE);

        JSONObject request = new JSONObject();
        request.put("action", "countryNewsService");
        request.put("module", "queryCountryNewsList");
        JSONObject p = CommonUtils.buildBaseParams(this);

        // Sends every org code of the current user as a JSON array in list order. The keyword is
        // always empty, and the page size is fixed at 20.
        JSONArray orgCodeList = new JSONArray();
        for (String code : app.currentUser.getOrgCodeList()) {
            orgCodeList.put(code);
        }
        p.put("org_code", orgCodeList);
        p.put("keyword", "");
        p.put("username", app.currentUser.getUsername2());
        p.put("page", pno);
        p.put("count", 20);

        request.put("paras", p);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new CountryNewsHttpCallback(this));
    }

    public void handleResponse(String response) {
        Gson gson = new Gson();
        SHMainListInfo sh = gson.fromJson(response, SHMainListInfo.class);
        // Only code 200 changes the list. Any other code keeps the existing items and shows the
        // server message.
        if (sh.getCode() == 200) {
            List<DatalistVo> sHinformations = sh.getResult().getDatalist();
            List<DatalistVo> temp = adapter.getItems();
            page = sh.getResult().getCondition().getPage();
            int count = sh.getResult().getCondition().getCount();
            int total = sh.getResult().getCondition().getTotal();
            // Page 1 or a zero total replaces the items; any later page appends to them.
            if (page == 1 || total == 0) {
                temp.clear();
            }

            // With count 20 and total 45, page 2 gives 40 < 45 and sets false, and page 3 gives 60
            // >= 45 and sets true.
            if (count * page >= total) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            // The placeholder follows this page only. An empty page 2 shows it even though page-1
            // items are still in the list.
            if (sHinformations != null && sHinformations.size() > 0) {
                temp.addAll(sHinformations);

                emptyView.postMessage(View.GONE);
            } else {
                emptyView.postMessage(View.VISIBLE);
            }
            // Hands the same list object back to the adapter after the in-place edits.
            adapter.setItems(temp);
        } else {
            emptyView.postMessage(View.VISIBLE);
            Toaster.showToast(CountryNewsListActivity.this, sh.getMessage());
        }
        // Runs for both success and failure, so the indicator always stops once a body has been
        // parsed.
        listView.onRefreshComplete();
        prefetchImages();

    }

    /**
     * Goes over every item in the adapter, not just the new page. After three pages of 20, each
     * response marks 60 items and submits 60 tasks.
     */
    private void prefetchImages() {
        List<DatalistVo> nhis = adapter.getItems();
        for (int i = 0; i < nhis.size(); i++) {
            DatalistVo nhi = nhis.get(i);
            nhi.setImage_state(9991);

            // 启动线程加载图片
            Runnable t = new CountryNewsImageTask(this, nhi);
            ThreadPools.getCachedPool().execute(t);
        }
    }
}
