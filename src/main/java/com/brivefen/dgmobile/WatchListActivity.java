/*
 * Shows the signed-in user's watch list in a pull-to-refresh list that loads 20 rows per page from
 * the myWatchlistService queryList module, and lets entries be unfollowed. onCreate reads the
 * optional title, wires the list listeners and builds the adapter through adjustNavHeight, then
 * requests page 1. adjustNavHeight has to run before loadPage, so the adapter exists when a page
 * arrives. onListLoaded turns a response into WatchVo rows, works out lastPage and then either
 * replaces or extends the adapter's rows. onUnfollowResult reloads page 1 after a successful
 * unfollow.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;

import com.brivefen.dgmobile.adapter.WatchListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.WatchVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

//收藏 列表
public class WatchListActivity extends BaseActivity {
    private String title = "";

    WatchListAdapter adapter;
    PullToRefreshListView refreshListView;
    /**
     * Cleared on every page-1 request, then set again from the page, count and total in each
     * response.
     */
    boolean lastPage = false;
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_list);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("title")) {
            title = bundle.getString("title");
        }
        setTitleText(title);
        showBackButton();

        refreshListView = (PullToRefreshListView) findViewById(R.id.lvWatch);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new WatchListRefreshListener(this));
        // Shows the refresh indicator for the first load; onListLoaded stops it with
        // onRefreshComplete.
        refreshListView.setRefreshing(true);
        pager = new CallbackHandler(this, new WatchListMessageHandler(this));
        adjustNavHeight();
        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    // 用于接收异步刷新消息
    CallbackHandler pager;

    // 界面初始化
    private void adjustNavHeight() {
        // The adapter starts empty; onListLoaded fills it, and paging reads the rows already shown
        // back from it.
        adapter = new WatchListAdapter(this, new ArrayList<WatchVo.DatalistVo>());
        adapter.setListener(new WatchListSearchListener(this));
        refreshListView.setOnItemClickListener(new WatchListItemClickListener(this));
        refreshListView.setAdapter(adapter);
    }

    // 加载列表数据 page
    void loadPage(int page) {
        JSONObject req = new JSONObject();
        req.put("action", "myWatchlistService");
        req.put("module", "queryList");

        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("page", page);
        paras.put("count", 20);
        // Needs a signed-in user, because app.currentUser is read without a check.
        paras.put("username", app.currentUser.getUsername2());

        req.put("paras", paras);

        // A page-1 request starts the list over, so lastPage stays false until its response says
        // otherwise.
        if (page == 1) lastPage = false;
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, req, new WatchListLoadCallback(this));
    }

    // 取消收藏
    void unfollow(String fid1) {
        JSONObject req = new JSONObject();
        req.put("action", "myWatchlistService");
        req.put("module", "unfollow");

        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("fid", fid1);
        paras.put("username", app.currentUser.getUsername2());

        req.put("paras", paras);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, req, new WatchListRefreshCallback(this));
    }

    // 取消收藏回调
    public void onUnfollowResult(JSONObject datas) {
        // Only code 200 counts as success; any other code shows the server's message text and
        // leaves the list as it is.
        if (datas.optInt("code") == 200) {
            // Reloading page 1 replaces every row, so the unfollowed entry drops out of the list.
            loadPage(1);
            Toaster.showToast(this, getString(R.string.tips_cancel_watch_success));
        }
        else {
            Toaster.showToast(this, datas.optString("message"));
        }
    }

    // 加载列表数据回调
    public void onListLoaded(JSONObject root) {
        // The indicator is stopped before parsing, so it ends even for a reply with no rows.
        refreshListView.onRefreshComplete();
        WatchVo model = new Gson().fromJson(root.toString(), WatchVo.class);
        currentPage = model.getResult().getCondition().getPage();
        int count = model.getResult().getCondition().getCount();
        int total = model.getResult().getCondition().getTotal();
        // Example: count 20 on page 3 with total 55 gives 60 >= 55, so page 3 is the last; with
        // total 61 it is not.
        if(count * currentPage >= total){
            lastPage = true;
        }
        else{
            lastPage = false;
        }
        List<WatchVo.DatalistVo> list = model.getResult().getDatalist();
        // A later page is added after the rows already shown; page 1 replaces them.
        if (currentPage > 1) {
            list.addAll(0, adapter.getWatches());
        }
        adapter.setWatches(list);
    }
}
