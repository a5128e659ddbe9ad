/*
 * Shows the signed-in user's contract-pay orders as a paged pull-to-refresh list that can be
 * filtered by status tabs, and loads each order's picture in the background. onCreate builds the
 * tabs and the list, then asks for page 1. GetMyOrderListData posts the query, and the success
 * callback passes the JSON to refreshListViewData, which parses it with Gson, updates the paging
 * flags, replaces or appends the adapter rows and starts GetListImage_all. Picture tasks run on
 * pool threads and redraw the list through Image_Handle on the main thread. A request counter
 * shared by the callbacks drops stale replies, and the image cache only exists once both storage
 * permissions are granted.
 */
package com.brivefen.dgmobile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brivefen.dgmobile.adapter.ContractPayMyOrderListAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.HttpDownloader;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.TabBar;
import com.brivefen.dgmobile.vo.ContractPayMyOrderVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class ContractPayMyOrderActivity extends BaseActivity {

    private PullToRefreshListView all_list;
    /**
     * Becomes true once page × count reaches the reported total; while true, a footer pull shows a
     * toast instead of sending a request.
     */
    private boolean all_IsLastItem = false;
    private ContractPayMyOrderListAdapter adapter;
    /**
     * Page last asked for, then overwritten by the page number the server returns; a footer pull
     * asks for this value plus one.
     */
    private int all_page = 0;
    private RefreshCompleteHandler onRefreshCompleteHandler;
    private Image_Handle image_handler;
    /**
     * Incremented on every request; each callback keeps its own copy and compares it with this
     * field, so only the newest request's reply is used.
     */
    private int httpsslhelper_index = 0;
    private TabBar tabUtil;
    /**
     * Values sent as the "status" request parameter; state_qb is the empty string.
     */
    final private String state_qb = "";
    final private String state_dfk = "0";
    final private String state_zfcg = "1";
    final private String state_zfsb = "2";
    final private String state_jygb = "3";
    final private String state_bfzf = "5";
    final private String state_cezf = "6";
    /**
     * Current filter; it starts equal to state_qb, so tapping that tab on first show does nothing.
     */
    private String status = "";
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;
    /**
     * Stays null until both storage permissions are granted; every image lookup then skips the
     * cache and downloads.
     */
    private ImageCache cache = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay_my_order);
        // Runs before the list is built so that, when permission is already held, the cache exists
        // before any picture is loaded.
        checkPermission();

        setTitleText(getString(R.string.contract_pay_my_order1));
        showBackButton();

        // The position of each entry here is the index later passed to tabUtil.select; the click
        // switch compares the view id with these same string resource ids.
        List<Integer> tabCodes = new ArrayList<Integer>();
        tabCodes.add(R.string.contract_pay_my_order_status_qb);
        tabCodes.add(R.string.contract_pay_my_order_status_dfk);
        tabCodes.add(R.string.contract_pay_my_order_status_zfwc);
        tabCodes.add(R.string.contract_pay_my_order_status_zfsb);
        tabCodes.add(R.string.contract_pay_my_order_status_jygb);
        tabUtil = new TabBar(this);
        tabUtil.buildTabs(R.id.llTab, tabCodes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.string.contract_pay_my_order_status_qb:
                        // Tapping the tab that is already active returns at once, so the list is
                        // not cleared and fetched again.
                        if (state_qb.equals(status)) {
                            return;
                        }
                        status = state_qb;
                        tabUtil.select(0);
                        // Rows from the previous filter are removed before the request, so they
                        // are not shown while the new page loads.
                        ClearListView();
                        GetMyOrderListData(1);
                        break;
                    case R.string.contract_pay_my_order_status_dfk:
                        if (state_dfk.equals(status)) {
                            return;
                        }
                        status = state_dfk;
                        tabUtil.select(1);
                        ClearListView();
                        GetMyOrderListData(1);
                        break;
                    case R.string.contract_pay_my_order_status_zfwc:
                        if (state_zfcg.equals(status)) {
                            return;
                        }
                        status = state_zfcg;
                        tabUtil.select(2);
                        ClearListView();
                        GetMyOrderListData(1);
                        break;
                    case R.string.contract_pay_my_order_status_zfsb:
                        if (state_zfsb.equals(status)) {
                            return;
                        }
                        status = state_zfsb;
                        tabUtil.select(3);
                        ClearListView();
                        GetMyOrderListData(1);
                        break;
                    case R.string.contract_pay_my_order_status_jygb:
                        if (state_jygb.equals(status)) {
                            return;
                        }
                        status = state_jygb;
                        tabUtil.select(4);
                        ClearListView();
                        GetMyOrderListData(1);
                        break;
                    case R.string.contract_pay_my_order_status_bfzf:
                        if (state_bfzf.equals(status)) {
                            return;
                        }
                        status = state_bfzf;
                        tabUtil.select(5);
                        ClearListView();
                        GetMyOrderListData(1);
                        break;
                    case R.string.contract_pay_my_order_status_cezf:
                        if (state_cezf.equals(status)) {
                            return;
                        }
                        status = state_cezf;
                        tabUtil.select(6);
                        ClearListView();
                        GetMyOrderListData(1);
                        break;
                }
            }
        });

        // Must come before the first GetMyOrderListData call, which uses all_list and the adapter;
        // the placeholder it hides is created on the next line, also before that call.
        InitListView();
        nothingUtil = new EmptyPlaceholder(ContractPayMyOrderActivity.this);
        nothingUtil.setContent(R.drawable.icon_not, R.string.nopoject);

        // Both handlers are created before the first request because the timeout callback and the
        // picture tasks post to them.
        onRefreshCompleteHandler = new RefreshCompleteHandler(this);
        image_handler = new Image_Handle(this);
        GetMyOrderListData(1);
    }

    /**
     * Request code for the order detail screen; a RESULT_OK return reloads page 1 so changes made
     * there show up.
     */
    private static final int request_order_list = 4743;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_order_list) {
            if (resultCode == RESULT_OK) {
                all_list.setRefreshing(true);
                GetMyOrderListData(1);
            }
        }
    }

    /**
     * Builds {"action","module","paras":{uid,status,token,page,count}} with a fixed page size of
     * 10 and posts it with 30 passed as the last argument. Page 1 clears the last-page flag so
     * footer pulls work again after a reload.
     */
    private void GetMyOrderListData(int page) {
        nothingUtil.postMessage(View.GONE);
        all_list.setRefreshing(true);
        JSONObject data = new JSONObject();
        data.put("action", "aPPOrdersService");
        data.put("module", "queryList");

        JSONObject paras = new JSONObject();
        paras.put("uid", app.currentUser.getUid());
        paras.put("status", status);
        paras.put("token", app.currentUser.getToken());
        paras.put("page", page);
        paras.put("count", 10);
        data.put("paras", paras);
        all_page = page;
        if (page == 1) {
            all_IsLastItem = false;
        }
        // Example: the counter goes from 3 to 4 and this request keeps 4; if a tab switch then
        // sends request 5, the reply to request 4 fails the check in onSuccess and is dropped.
        httpsslhelper_index++;
        final int requestIndex = httpsslhelper_index;
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, data, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object object) {
                super.onSuccess(context, object);
                // An answer to a request that a newer one has replaced is dropped.
                if (requestIndex != httpsslhelper_index) {
                    return;
                }
                String responseString = object.toString();
                refreshListViewData(responseString);
            }

            @Override
            public void onSendOverTime(Context context, Object exception) {
                // A timeout only ends the spinner through the handler; the rows and paging state
                // are left as they were.
                super.onSendOverTime(context, exception);
                onRefreshCompleteHandler.sendEmptyMessage(1);
            }
        }, 30);
    }


    /**
     * Called only with the reply of the newest request; the spinner is stopped before parsing.
     */
    private void refreshListViewData(String res) {
        all_list.onRefreshComplete();

        Gson gson = new Gson();
        ContractPayMyOrderVo response = gson.fromJson(res, ContractPayMyOrderVo.class);
        int _httpsslhelper_index = response.getHttpSslHelper_index();
        // Ignore responses from requests superseded by a newer one
        if (_httpsslhelper_index != -1) {
            if (_httpsslhelper_index != httpsslhelper_index) {
                return;
            }
        }
        int count = response.getResult().getCondition().getCount();
        int total = response.getResult().getCondition().getTotal();
        all_page = response.getResult().getCondition().getPage();
        // Example: page 3, count 10, total 25 gives 30 ≥ 25, so this is the last page; page 1 with
        // total 0 gives 0 ≥ 0 and also counts as last.
        if ((all_page * count >= total)) {
            all_IsLastItem = true;
        } else {
            all_IsLastItem = false;
        }

        // The adapter's own backing list is changed in place, which is why notifyDataSetChanged is
        // needed afterwards.
        List<ContractPayMyOrderVo.ListVo> datas = adapter.getItem();
        int length = response.getResult().getDatalist().getList().size();
        // Page 1, or an empty result, replaces the rows; any other page is appended to the rows
        // already shown.
        if (all_page == 1 || total == 0) {
            datas.clear();
        }

        for (ContractPayMyOrderVo.ListVo data : response.getResult().getDatalist().getList()) {
            datas.add(data);
        }

        this.adapter.notifyDataSetChanged();

        // Decided by the number of rows in this reply alone, not by the total in the adapter.
        if (length > 0) {
            // Walks every row in the adapter, not only the new ones; rows whose picture is already
            // loaded are skipped inside.
            GetListImage_all();
            nothingUtil.postMessage(View.GONE);
        } else {
            nothingUtil.postMessage(View.VISIBLE);
        }
    }
    private EmptyPlaceholder nothingUtil;

    @SuppressLint("HandlerLeak")
    static class RefreshCompleteHandler extends Handler {
        WeakReference<ContractPayMyOrderActivity> mActivity;

        RefreshCompleteHandler(ContractPayMyOrderActivity activity) {
            mActivity = new WeakReference<ContractPayMyOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContractPayMyOrderActivity theActivity = mActivity.get();
            theActivity.all_list.onRefreshComplete();
        }
    }

    /**
     * Sets up the list in both directions: a header pull reloads page 1, and a footer pull loads
     * the next page.
     */
    private void InitListView() {
        this.all_list = (PullToRefreshListView) findViewById(R.id.all_list);
        adapter = new ContractPayMyOrderListAdapter(this, new ArrayList<ContractPayMyOrderVo.ListVo>(), this);
        this.all_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Reads the paging state before any request is sent, because
                        // GetMyOrderListData changes all_page.
                        int page = all_page;
                        boolean _isLastItem = all_IsLastItem;
                        if (refreshView.isShownHeader()) {
                            GetMyOrderListData(1);
                        }
                        if (refreshView.isShownFooter()) {
                            if (_isLastItem) {
                                Toast.makeText(ContractPayMyOrderActivity.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                                // Only ends the footer spinner; the value -1 is not read by the
                                // handler.
                                onRefreshCompleteHandler.sendEmptyMessage(-1);
                            } else {
                                GetMyOrderListData(page + 1);
                            }
                        }
                    }
                });
        this.all_list.setMode(PullToRefreshBase.Mode.BOTH);
        this.all_list.setAdapter(adapter);
        // Shows the spinner at once, before the first reply arrives.
        this.all_list.setRefreshing(true);

        all_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The list header occupies position 0
                ContractPayMyOrderVo.ListVo _info = adapter.getItem(position - 1);
                Intent intent = new Intent();
                intent.setClass(ContractPayMyOrderActivity.this, ContractPayMyOrderDetailActivity.class);
                intent.putExtra("intent_fid", _info.getFid());
                // Started for a result so that an OK return can trigger the reload in
                // onActivityResult.
                startActivityForResult(intent, request_order_list);
            }
        });
    }

    /**
     * Empties the adapter's backing list in place and redraws the list, leaving the paging fields
     * unchanged.
     */
    private void ClearListView() {
        List<ContractPayMyOrderVo.ListVo> datas = adapter.getItem();
        datas.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Each finished picture task posts here, and the whole list is redrawn on the main thread,
     * since the tasks themselves run off it.
     */
    static class Image_Handle extends Handler {
        WeakReference<ContractPayMyOrderActivity> mActivity;

        Image_Handle(ContractPayMyOrderActivity activity) {
            mActivity = new WeakReference<ContractPayMyOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ContractPayMyOrderActivity theActivity = mActivity.get();
            theActivity.adapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    }

    /**
     * For each row, a cache hit sets the bitmap right away; otherwise a row already marked 9992
     * (the mark set after a bitmap is stored) is skipped, and the rest get a pool task that
     * downloads the picture.
     */
    private void GetListImage_all() {
        List<ContractPayMyOrderVo.ListVo> datas = adapter.getItem();
        for (int i = 0; i < datas.size(); i++) {
            final ContractPayMyOrderVo.ListVo _info = datas.get(i);
            // The cache key is the download base URL followed by the row's picture path, and the
            // worker task uses the same key.
            Bitmap cache_bmp = cache != null ? cache.getBitmap(AppConfig.wfileDownloadUrl + _info.getPicture()) : null;
            if (cache_bmp != null) {
                _info.setBmp(cache_bmp);
                _info.setImage_state(9992);
                image_handler.sendEmptyMessage(1);
            } else {
                if (_info.getImage_state() == 9992) {
                    continue;
                }
                ThreadPools.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = null;
                        String url = AppConfig.wfileDownloadUrl + _info.getPicture();
                        // Checks the cache again on the worker thread, since another task may have
                        // stored the same picture since the loop ran.
                        bmp = cache != null ? cache.getBitmap(url) : null;
                        if (bmp == null) {
                            try {
                                DgApplication app = (DgApplication) getApplication();
                                // Sends the user's token and uid with the download. Any exception
                                // leaves bmp null, so the row is marked 9990 below.
                                bmp = CommonUtils.bytesToBitmap(
                                        HttpDownloader.getInstance(getApplicationContext()).fetchBytes(AppConfig.wfileDownloadUrl,
                                                _info.getPicture(),
                                                app.currentUser.getToken(),
                                                app.currentUser.getUid()
                                        )
                                );
                                // Stores the picture only when the cache exists, that is, only
                                // after storage permission was granted.
                                if (cache != null) {
                                    cache.putBitmap(url, bmp);
                                }
                            } catch (Exception error) {
                            }
                        }
                        if (bmp != null) {
                            _info.setBmp(bmp);
                            _info.setImage_state(9992);
                        } else {
                            _info.setImage_state(9990);
                        }
                        // Sent whether the load worked or not, so the list redraws with the new
                        // state in every case.
                        image_handler.sendEmptyMessage(1);
                    }
                });
            }
        }
    }

    /**
     * Requests external storage read and write together; the cache is created only on the path
     * where both are already granted.
     */
    private void checkPermission() {
        String[] permisions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (!checkPermissionAllGranted(permisions)) {
            ActivityCompat.requestPermissions(this, permisions, MY_PERMISSION_REQUEST_CODE);
        } else {
            cache = ImageCache.getInstance(this);
        }
    }

    /**
     * Returns false at the first permission that is not granted; an empty array would give true.
     */
    private boolean checkPermissionAllGranted(String[] permisions) {
        for (String permission : permisions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                checkPermission();
            } else {
                if (AppConfig.needAlertWindows) {
                    openAppDetails();
                }
            }
        }
    }

    /**
     * Clears the flag first, so later denials do not open the dialog again while it stays false.
     * The positive button opens this app's system settings page using a package: URI, in a new
     * task that is kept out of history and recents; the negative button just closes the dialog.
     */
    private void openAppDetails() {
        AppConfig.needAlertWindows = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("获取缓存图片需要访问设备上的 “照片” 、”媒体内容” 和 ”文件” ，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
