/*
 * Lists the tender entries under one watched item, named by the fid extra, 20 per page from the
 * queryArticlesListService queryThetenderList module, with a thumbnail for each row. start builds
 * the launching intent with that fid and a fixed title, and onCreate reads those extras. onCreate
 * then sets up the list, two CallbackHandler instances and the adapter, and asks for page 1.
 * onListLoaded maps each JSON row into a TanderInfo, merges the rows with earlier pages and calls
 * loadThumbnails. loadThumbnails takes cached bitmaps at once and queues a TanderImageLoadTask on
 * a shared thread pool for each of the other rows.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.brivefen.dgmobile.adapter.TanderListAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

//收藏的跳转页面
public class WatchTanderListActivity extends BaseActivity {
    private String title = "";
    /**
     * Stays empty unless the launching intent carries fid; it is sent unchanged with every page
     * request.
     */
    private String fid = "";
    TanderListAdapter adapter;
    PullToRefreshListView refreshListView;
    boolean lastPage = false;
    int currentPage = 0;

    /**
     * Runs as a field initializer when the activity is constructed, before onCreate, and passes
     * this activity to the cache.
     */
    ImageCache imageCache = ImageCache.getInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_list);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {

            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }

            if (bundle.containsKey("fid")) {
                fid = bundle.getString("fid");
            }
        }

        setTitleText(title);
        showBackButton();

        refreshListView = (PullToRefreshListView) findViewById(R.id.lvWatch);

        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new WatchTanderPullRefreshListener(this));
        refreshListView.setRefreshing(true);
        refreshListView.setOnItemClickListener(new WatchTanderItemClickListener(this));
        dataLoader = new CallbackHandler(this, new WatchTanderMessageHandler(this));
        // imageHandler gets message 1 from loadThumbnails each time a cached bitmap is set on a
        // row.
        imageHandler = new CallbackHandler(this, new WatchTanderAdapterRefreshCallback(this));

        adjustNavHeight();
        //刷新界面
        loadPage(1); // 加载数据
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
    CallbackHandler dataLoader, imageHandler;

    // 界面初始化
    private void adjustNavHeight() {
        adapter = new TanderListAdapter(this, new ArrayList<TanderInfo>());
        refreshListView.setAdapter(adapter);
    }

    public static void start(Context context, String fid) {
        Intent intent = new Intent();
        intent.setClass(context, WatchTanderListActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("title", "招标收藏列表");
        context.startActivity(intent);
    }

    // 加载条目数据 pageIndex
    void loadPage(int pageIndex) {
        JSONObject req = new JSONObject();
        req.put("action", "queryArticlesListService");
        req.put("module", "queryThetenderList");

        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("page", pageIndex);
        paras.put("count", 20);
        paras.put("fid", fid);

        req.put("paras", paras);

        // Page 1 starts the list over, so lastPage is cleared until its response sets it again.
        if (pageIndex == 1) lastPage = false;
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, req, new WatchTanderLoadCallback(this));
    }

    // 加载条目数据回调
    public void onListLoaded(JSONObject root) {
        refreshListView.onRefreshComplete();

        JSONObject res = root.optJSONObject("result");
        org.json.me.JSONArray dataList = res.optJSONArray("datalist");
        JSONObject condition = res.optJSONObject("condition");

        // Without a condition object the page number is unknown, so the response is dropped and
        // the adapter keeps its current rows.
        if (condition == null) return;

        int len = 0;
        if (dataList != null) {
            len = dataList.length();
        }

        currentPage = condition.optInt("page");
        int count = condition.optInt("count");
        int total = condition.optInt("total");

        // Example: count 20 on page 2 with total 40 gives 40 >= 40, so page 2 is the last; with
        // total 41 it is not.
        if (count * currentPage >= total) {
            lastPage = true;
        } else {
            lastPage = false;
        }

        List<TanderInfo> list = new ArrayList<TanderInfo>();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                JSONObject obj = dataList.optJSONObject(i);
                TanderInfo item = new TanderInfo();
                // A row without fid keeps the tender id that a new TanderInfo starts with.
                if (obj.has("fid"))
                    item.setTender_id(obj.getString("fid"));
                item.setColumnArticleId(obj.optString("columnArticleId"));
                item.setAssets_type(obj.optString("assets_type"));
                item.setRelease_time(obj.optString("release_time"));
                item.setTitle(obj.optString("title"));
                item.setTown(obj.optString("town"));
                item.setTrade_type(obj.optString("trade_type"));
                // The image address is built by putting 1 and the row's columnArticleId into the
                // cmsAppUrl format string.
                item.setImage_url(String.format(AppConfig.cmsAppUrl, 1, item.getColumnArticleId()));
                // Every new row starts in image state 9991; loadThumbnails moves rows with a
                // cached bitmap to 9992.
                item.setImage_state(9991);
                item.setState(obj.optString("state"));
                // Each row gets its own index from nextUniqueRandom.
                item.setIndex(CommonUtils.nextUniqueRandom());

                list.add(item);
            }
        }
        // A later page is added after the rows already shown; page 1 replaces them.
        if (currentPage > 1) {
            list.addAll(0, adapter.getTanders());
        }
        adapter.setTanders(list);

        // Runs after setTanders, so it checks every row now in the adapter, including rows from
        // earlier pages.
        loadThumbnails();
    }

    // 加载图片缩略图
    private void loadThumbnails() {
        List<TanderInfo> tanders = adapter.getTanders();
        for (int i = 0; i < tanders.size(); i++) {
            TanderInfo tander = tanders.get(i);
            Bitmap bmp = imageCache.getBitmap(tander.getImage_url());

            // On a cache hit the bitmap and state 9992 are set on the row right away and message 1
            // goes to imageHandler. On a miss the row keeps state 9991 and is handed to a
            // background task.
            if (bmp != null) {
                tander.setBmp(bmp);
                tander.setImage_state(9992);
                imageHandler.sendEmptyMessage(1);
            } else {
                ThreadPools.getCachedPool().execute(new TanderImageLoadTask(this, tander));
            }
        }
    }
}
