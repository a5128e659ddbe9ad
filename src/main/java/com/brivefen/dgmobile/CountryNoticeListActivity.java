/*
 * Shows a paged, pull-to-refresh list of notices for the current user's organisations, with a
 * placeholder for empty results and image loading on background threads. adjustNavHeight, called
 * from onCreate, sets the title and back button, attaches the refresh and item listeners, builds
 * the placeholder and adapter, then loads page 1. requestPage hides the placeholder and posts org
 * codes, username, page number and a page size of 20. handleResponse decodes the body with Gson,
 * merging items into the adapter's list on code 200 or showing the placeholder and the server
 * message otherwise. Every response ends with prefetchImages, which marks each loaded item with
 * image state 9991 and queues a NoticeImageTask for it.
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

/**
 * 类说明：通知列表
 *
 */
public class CountryNoticeListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The placeholder is shown for a response with no items or a non-200 code, and hidden again
     * before each request.
     */
    private EmptyPlaceholder emptyView;
    private String title = "";
    PullToRefreshListView listView;
    ShMainListAdapter adapter;
    CallbackHandler noticeLoader;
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
        // The list is looked up before initListeners needs it, and emptyView is built before
        // requestPage(1) because requestPage uses it right away.
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        initListeners();

        emptyView = new EmptyPlaceholder(this);
        emptyView.setContent(R.drawable.icon_not, R.string.nothing);

        adapter = new ShMainListAdapter(this, new ArrayList<SHMainListInfo.DatalistVo>(),
                2);
        listView.setAdapter(adapter);
        requestPage(1);
    }

    /**
     * The switch has only a default branch, so clicks on any view are ignored.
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

        noticeLoader = new CallbackHandler(this, new NoticeRefreshHandler(this));
        refreshLoader = new CallbackHandler(this, new NoticeAdapterRefreshHandler(this));

        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new NoticeListRefreshListener(this));
        listView.setRefreshing(true);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    void requestPage(final int pno) {
        // Clears any earlier empty state before the new page is fetched.
        emptyView.postMessage(View.GONE);

        JSONObject request = new JSONObject();
        request.put("action", "countryMessageService");
        request.put("module", "queryCountryMessageList");
        JSONObject p = CommonUtils.buildBaseParams(this);

        // Sends every org code the current user holds as a JSON array in the same order. The
        // keyword is always an empty string.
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
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new NoticeHttpCallback(this));
    }

    public void handleResponse(String response) {

        Gson gson = new Gson();
        SHMainListInfo sh = gson.fromJson(response, SHMainListInfo.class);
        // A non-200 code leaves the current items untouched and only shows the placeholder and a
        // toast.
        if (sh.getCode() == 200) {

            List<DatalistVo> sHinformations = sh.getResult().getDatalist();
            List<DatalistVo> temp = adapter.getItems();
            page = sh.getResult().getCondition().getPage();
            int count = sh.getResult().getCondition().getCount();
            int total = sh.getResult().getCondition().getTotal();
            // A page-1 or zero-total response starts the list over, and later pages are added to
            // the end.
            if (page == 1 || total == 0) {
                temp.clear();
            }

            // With count 20 and total 25, page 1 gives 20 < 25 and sets false, and page 2 gives 40
            // >= 25 and sets true.
            if (count * page >= total) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            // The placeholder reflects only this response. An empty later page makes it visible
            // while earlier items stay in the list.
            if (sHinformations != null && sHinformations.size() > 0) {
                temp.addAll(sHinformations);
                emptyView.postMessage(View.GONE);
            } else {
                emptyView.postMessage(View.VISIBLE);
            }
            // Passes back the same list the adapter returned, after the in-place edits.
            adapter.setItems(temp);
        } else {
            emptyView.postMessage(View.VISIBLE);
            Toaster.showToast(CountryNoticeListActivity.this, sh.getMessage());
        }
        // Reached on both branches, so the refresh indicator is stopped once a body has been
        // parsed.
        listView.onRefreshComplete();
        prefetchImages();

    }

    /**
     * Walks the whole adapter list rather than only the newest page. Two pages of 20 mean 40 items
     * marked and 40 tasks queued on each response.
     */
    private void prefetchImages() {
        List<DatalistVo> nhis = adapter.getItems();
        for (int i = 0; i < nhis.size(); i++) {
            DatalistVo nhi = nhis.get(i);
            nhi.setImage_state(9991);

            // 启动线程加载图片
            Runnable t = new NoticeImageTask(this, nhi);
            ThreadPools.getCachedPool().execute(t);
        }
    }
}
