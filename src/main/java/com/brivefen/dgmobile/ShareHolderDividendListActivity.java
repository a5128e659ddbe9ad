/*
 * Shows a pull-to-refresh, paged list of dividend records for one shareholder organisation, picked
 * from a single-choice dialog. On creation it starts the refresh indicator, binds an empty adapter
 * and requests the shareholder list. When that list arrives it builds the dialog entries,
 * auto-selects the first organisation if none is chosen yet, stores its fid and requests dividend
 * page 1. Pull-down reloads page 1 and pull-up requests the next page until IsLastItem is set.
 * fid, pageIndex, IsLastItem, requestSeq and myRBEntities are shared between the network
 * callbacks, the refresh listener and the dialog.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.adapter.ShareHolderDividendListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.ShareholderDividendListInfo;
import com.brivefen.dgmobile.handler.PerformHandler;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.shareholder.MyRBDialog;
import com.brivefen.dgmobile.shareholder.MyRBEntity;
import com.brivefen.dgmobile.util.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 股东红利列表
 */

public class ShareHolderDividendListActivity extends BaseActivity {
    /**
     * 标题
     */
    public static final String INTENT_TITLE = "title";

    /**
     * Read from the intent extras, shown as the screen title and forwarded to the detail screen.
     */
    private String title = "";
    private PullToRefreshListView mListView;
    private ShareHolderDividendListAdapter adapter;
    private PerformHandler refreshCompleteHandler;
    /**
     * Set when pageIndex*10 reaches the server's total; reset whenever page 1 is requested, so
     * pull-down always allows further paging.
     */
    private boolean IsLastItem = false;
    /**
     * Page most recently requested, set when the request is sent rather than when it succeeds; the
     * response handler reads it to decide whether to replace or append rows.
     */
    private int pageIndex = 1;
    /**
     * Each dividend request increments this and captures the new value. For example, a pull-down
     * sends seq 3 and an organisation pick then sends seq 4; if the reply to 3 arrives last, 3 !=
     * 4 and it is ignored, so an old organisation's rows can't overwrite the new one's.
     */
    private int requestSeq = 0;
    /**
     * Fid of the selected organisation, sent with every dividend query; it stays empty until the
     * shareholder list reply or a dialog pick sets it.
     */
    private String fid = "";

    private TextView tvOrgName;
    private TextView btnTurnTV;
    /**
     * Null until the first successful shareholder-list reply, replaced wholesale on each later
     * reply.
     */
    private ArrayList<MyRBEntity> myRBEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_holder_dividend_list);
        tvOrgName = (TextView) findViewById(R.id.tvOrgName);
        btnTurnTV = (TextView) findViewById(R.id.btnTurnTV);
        btnTurnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Before any shareholder reply arrives, size() on the null list throws, and
                    // the catch below shows the wait toast instead.
                    if (myRBEntities.size() == 0){
                        Toast.makeText(ShareHolderDividendListActivity.this, "暂无股东数据", Toast.LENGTH_SHORT).show();
                        Log.i("HTTP onSuccess ==", "暂无股东数据");
                    } else {
                        showSingleChoiceDialog();
                    }
                } catch (Exception e) {
                    Toast.makeText(ShareHolderDividendListActivity.this, "请稍后...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(INTENT_TITLE)) {
            title = bundle.getString(INTENT_TITLE);
        }
        setTitleText(title);
        showBackButton();
        // The callback stops the pull-to-refresh indicator; code paths that end without updating
        // the list send message 1 here so the spinner doesn't hang.
        refreshCompleteHandler = new PerformHandler(this, new PerformHandler.PerformInterface() {
            @Override
            public void performSomething(Context context, Message msg) {
                mListView.onRefreshComplete();
            }
        });

        mListView = (PullToRefreshListView) findViewById(R.id.mListView);
        // BOTH enables the pull-down header for reloading and the pull-up footer for paging.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Header and footer are checked independently, so each refresh starts at most one
                // of the two loads.
                if (refreshView.isShownHeader()) {
                    //下拉刷新
                    GetlistData(1);
                }
                if (refreshView.isShownFooter()) {
                    //上拉加载
                    if (IsLastItem) {
                        Toast.makeText(ShareHolderDividendListActivity.this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                        // No request is sent on the last page, so the indicator has to be stopped
                        // explicitly.
                        refreshCompleteHandler.sendEmptyMessage(1);
                    } else {
                        GetlistData(pageIndex+1);
                    }
                }
            }
        });

        mListView.setRefreshing(true);
        // The adapter must exist before any dividend reply is handled, because the response
        // handler reads and clears adapter.getItem().
        initrefreshlistview();
        // Only the shareholder list is fetched here; dividends follow once its reply supplies a
        // fid.
        GetShareholderlistData();

    }

    /**
     * Adds a header button that opens the detail screen with a fixed fid literal instead of one
     * taken from a list row.
     */
    private void initrightbtn(){
        setRightText(R.string.test, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("fid", "ff8080815d7f6029015d8358fc11554f");
                intent.putExtra("title", title);
                intent.setClass(ShareHolderDividendListActivity.this, ShareHolderDividendDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initrefreshlistview() {
        List<ShareholderDividendListInfo> mlist = new ArrayList<ShareholderDividendListInfo>();
        adapter = new ShareHolderDividendListAdapter(ShareHolderDividendListActivity.this, mlist);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows report id -1; for data rows the id is used directly as an
                // index into adapter.getItem().
                if (id == -1) return;
                ShareholderDividendListInfo mystate = adapter.getItem().get((int)id);
                Intent intent = new Intent();
                intent.putExtra("fid", mystate.getFid());
                intent.putExtra("title", title);
                intent.setClass(ShareHolderDividendListActivity.this, ShareHolderDividendDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    //新获取股东红利列表
    private void GetlistData(int newIndex) {
        // Envelope: action and module pick the server operation, paras carries the selected
        // organisation, user credentials and paging (page is 1-based, 10 rows per page).
        JSONObject jo = new JSONObject();
        jo.put("action", "shareholderBonusService");
        jo.put("module", "queryList");

        JSONObject datasetobject = new JSONObject();

        datasetobject.put("fid", fid);
        datasetobject.put("uid", app.currentUser.getUid());
        datasetobject.put("token", app.currentUser.getToken());
        datasetobject.put("page", newIndex);
        // This page size must match the 10 used in the last-page test of
        // RefrushShareholderListViewData.
        datasetobject.put("count", 10);

        jo.put("paras", datasetobject);
        // Recorded before sending, so the reply handler knows which page it is processing.
        this.pageIndex = newIndex;
        if (pageIndex == 1) {
            IsLastItem = false;
        }
        final int seq = ++requestSeq;
        HttpRequestHelper.post(ShareHolderDividendListActivity.this, AppConfig.rmisAppRsaUrl, jo, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context ctx, Object json) {
                super.onSuccess(ctx, json);
                // Drops replies from superseded requests; see requestSeq.
                if (seq != requestSeq) return;
                JSONObject result = new JSONObject(json.toString());
                RefrushShareholderListViewData(result);
            }

            @Override
            public void onSendOverTime(Context ctx, Object msg) {
                super.onSendOverTime(ctx, msg);
                // A timeout leaves the list as it was and only ends the refresh animation.
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }

    //获取股东列表
    private void GetShareholderlistData() {
        // Fetches the organisations the user holds shares in; it is not paged and not
        // sequence-checked, so each reply rebuilds the dialog entries.
        JSONObject jo = new JSONObject();
        jo.put("action", "socialSecurityService");
        jo.put("module", "queryStockholderList");

        JSONObject datasetobject = new JSONObject();

        datasetobject.put("uid", app.currentUser.getUid());
        datasetobject.put("token", app.currentUser.getToken());

        jo.put("paras", datasetobject);
        HttpRequestHelper.post(ShareHolderDividendListActivity.this, AppConfig.rmisAppRsaUrl, jo, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context ctx, Object json) {
                super.onSuccess(ctx, json);
                JSONObject result = new JSONObject(json.toString());
                RefrushShareListViewData(result);
            }

            @Override
            public void onSendOverTime(Context ctx, Object msg) {
                super.onSendOverTime(ctx, msg);
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }

    //获取股东红利列表
    private void GetShareholderDividendlistData() {
        // Same request as GetlistData(1): always page 1 for the current fid, resetting IsLastItem
        // and bumping requestSeq; used after an organisation is chosen.
        JSONObject jo = new JSONObject();
        jo.put("action", "shareholderBonusService");
        jo.put("module", "queryList");

        JSONObject datasetobject = new JSONObject();

        datasetobject.put("fid", fid);
        datasetobject.put("uid", app.currentUser.getUid());
        datasetobject.put("token", app.currentUser.getToken());
        datasetobject.put("page", 1);
        datasetobject.put("count", 10);

        jo.put("paras", datasetobject);
        this.pageIndex = 1;
        if (pageIndex == 1) {
            IsLastItem = false;
        }
        final int seq = ++requestSeq;
        HttpRequestHelper.post(ShareHolderDividendListActivity.this, AppConfig.rmisAppRsaUrl, jo, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context ctx, Object json) {
                super.onSuccess(ctx, json);
                if (seq != requestSeq) return;
                JSONObject result = new JSONObject(json.toString());
                RefrushShareholderListViewData(result);
            }

            @Override
            public void onSendOverTime(Context ctx, Object msg) {
                super.onSendOverTime(ctx, msg);
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }

    public void RefrushShareListViewData(JSONObject json) {
        // A reply counts as successful only when state is "success" and code is 200; otherwise the
        // server message is shown and nothing changes.
        String state = json.getString("state");
        int code = json.getInt("code");
        String message = json.getString("message");
        if (state.equals("success") && code == 200) {
            mListView.onRefreshComplete();
            JSONObject result = json.getJSONObject("result");
            JSONArray rows = result.getJSONArray("datalist");
            int size = rows.length();
            // A fresh list on every reply, so entries checked in an earlier dialog are discarded.
            myRBEntities = new ArrayList<>();
            if (size == 0) {
                Toast.makeText(ShareHolderDividendListActivity.this, "暂无股东数据", Toast.LENGTH_SHORT).show();
            }
            for (int i = 0; i < size; i++) {
                MyRBEntity myRBEntity = new MyRBEntity();
                JSONObject infos = rows.getJSONObject(i);
                myRBEntity.setName("姓名：" + infos.getString("name"));
                myRBEntity.setCompany(infos.getString("orgName"));
                myRBEntity.setNumber("股数：" + infos.getString("num"));
                myRBEntity.setFid(infos.getString("fid"));
                Log.i("【info】", myRBEntity.getName());
                Log.i("【info】", myRBEntity.getCompany());
                Log.i("【info】", myRBEntity.getNumber());
                // An entry is pre-checked when its company appears in the label, whose text has
                // the form "机构：" or "机构: " followed by the selected company.
                if (tvOrgName.getText().toString().contains(myRBEntity.getCompany())){
                    Log.i("【info】", "true");
                    myRBEntity.setChecked(true);
                } else {
                    myRBEntity.setChecked(false);
                    Log.i("【info】", "false");
                }
                // First load: while the label holds only the prefix, the first row becomes the
                // selection. With rows [A, B], A is checked, the label becomes "机构：A", fid takes
                // A's fid and page 1 is requested; B is then compared against the updated label.
                if(tvOrgName.getText().toString().equals("机构：") && i == 0){
                    myRBEntity.setChecked(true);
                    tvOrgName.setText("机构："+myRBEntity.getCompany());
                    fid = infos.getString("fid");
                    Log.i("fid = ", "msg "+fid.toString());
                    GetShareholderDividendlistData();
                    Log.i("【info】", "111(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)");
                    Log.i("【info】", tvOrgName.getText().toString());
                    Log.i("【info】", "111(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)");
                } else {
                    Log.i("【info】", "222(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)");
                    Log.i("【info】", tvOrgName.getText().toString());
                    Log.i("【info】", "222(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)");
                }
                myRBEntities.add(myRBEntity);
            }
            mListView.onRefreshComplete();
            // The dialog opens after every successful shareholder load, including the first one
            // that already auto-selected an organisation.
            showSingleChoiceDialog();
        } else {
            Toaster.showToast(ShareHolderDividendListActivity.this, message);
        }
    }

    public void RefrushShareholderListViewData(JSONObject json) {
        String state = json.getString("state");
        int code = json.getInt("code");
        String message = json.getString("message");
        if (state.equals("success") && code == 200) {
            mListView.onRefreshComplete();
            JSONObject result = json.getJSONObject("result");
            JSONArray rows = result.getJSONArray("datalist");
            int size = rows.length();
            // An empty page clears the whole list and returns before IsLastItem is updated, even
            // when a later page was being appended.
            if (size == 0) {
                Toast.makeText(ShareHolderDividendListActivity.this, "暂无股东分红数据", Toast.LENGTH_SHORT).show();
                Log.i("HTTP onSuccess ==", "暂无股东分红数据");
                adapter.getItem().clear();
                adapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
                return;
            }
            int rowsum = result.getInt("total");

            // With total 15, page 1 gives 10 < 15 so paging continues; page 2 gives 20 >= 15 so it
            // is the last page.
            if ((pageIndex * 10) >= rowsum) IsLastItem = true;
            else IsLastItem = false;
            List<ShareholderDividendListInfo> mylist = adapter.getItem();
            // Page 1 replaces the rows; later pages are appended to the existing list.
            if (pageIndex == 1 || rowsum == 0) {
                mylist.clear();
            }
            for (int i = 0; i < size; i++) {
                JSONObject infos = rows.getJSONObject(i);
                ShareholderDividendListInfo info = new ShareholderDividendListInfo();
                info.setFid(infos.getString("fid"));
                info.setBonusMoney(infos.getString("bonusMoney"));
                info.setBankStatus(infos.getString("bankStatus"));
                info.setCreatTime(infos.getString("createTime"));
                info.setRemark(infos.getString("remark"));
                info.setStatus(infos.getString("status"));
                mylist.add(info);
            }
            adapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
        } else {
            // A failed reply empties the list, so rows from a previous organisation never stay on
            // screen.
            Toaster.showToast(ShareHolderDividendListActivity.this, message);
            adapter.getItem().clear();
            adapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
        }
    }

    /**
     * 检查是否显示的Dialog
     */
    MyRBDialog myRBDialog;
    /**
     * myRBDialog管理类
     */
    final MyRBDialog.Builder myBuilder = new MyRBDialog.Builder(this);
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 单选初始化数据源
     */
    private List<MyRBEntity> initSingleData() {
        // Builds two fixed local entries, checking any whose name text appears in the organisation
        // label; unlike the server path, it matches on the name rather than the company.
        List<MyRBEntity> myRBEntities;
        myRBEntities = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MyRBEntity myRBEntity1 = new MyRBEntity();
            myRBEntity1.setName("姓名：张三" + (i + 1));
            myRBEntity1.setCompany("机构：大唐经济社区" + (i + 1));
            myRBEntity1.setNumber("股数：" + (i + 1));
            Log.i("【info】", tvOrgName.getText().toString());
            Log.i("【info】", myRBEntity1.getName());
            if (tvOrgName.getText().toString().contains(myRBEntity1.getName())){
                Log.i("【info】", "true");
                myRBEntity1.setChecked(true);
            } else {
                myRBEntity1.setChecked(false);
                Log.i("【info】", "false");
            }
            myRBEntities.add(myRBEntity1);
        }
        return myRBEntities;
    }


    @Override
    public void onBackPressed() {
        // 如果myDialog已显示，则消失
        if (myRBDialog != null && myRBDialog.isShowing()) {
            // Back first closes the shareholder dialog when it is open; only a second press leaves
            // the screen.
            myRBDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    // 单选
    private void showSingleChoiceDialog() {
        // The same builder is reused on every call; each call sets the title, items and buttons
        // again and creates a new dialog.
        myRBDialog = myBuilder.setTitle(getString(R.string.share_holder_list))
                .setSingleChoiceItems(myRBEntities, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // All options are cleared before the tapped one is checked, so the loop
                        // below finds exactly one entry and takes the label and fid from it.
                        myBuilder.clearSingleOptionStatus();
                        MyRBEntity myRBEntity = myRBEntities.get(position);
                        myRBEntity.setChecked(true);
                        String msg = "机构: ";
                        String myfid = "";
                        if (myRBEntities != null && myRBEntities.size() > 0) {
                            for (int i = 0; i < myRBEntities.size(); i++) {
                                if (myRBEntities.get(i).isChecked()) {
                                    msg += myRBEntities.get(i).getCompany() + "  ";
                                    myfid = myRBEntities.get(i).getFid();
                                }
                            }
                        }
                        tvOrgName.setText(msg);
                        fid = myfid;
                        // Shows the indicator and reloads page 1 for the new fid; requestSeq makes
                        // any reply still pending for the previous fid be ignored.
                        mListView.setRefreshing(true);
                        GetShareholderDividendlistData();
                        myRBDialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm button only rebuilds the label from the checked entries and
                        // toasts it; it neither changes fid nor reloads the list.
                        String msg = "机构: ";
                        if (myRBEntities != null && myRBEntities.size() > 0) {
                            for (int i = 0; i < myRBEntities.size(); i++) {
                                if (myRBEntities.get(i).isChecked()) {
                                    msg += myRBEntities.get(i).getCompany() + "  ";
                                }
                            }
                        }
                        Toast.makeText(ShareHolderDividendListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        tvOrgName.setText(msg);
                    }
                }).setNegativeButton("取消", null).create();
        // Shown from the org button and after every successful shareholder-list reply.
        myRBDialog.show();
    }

}
