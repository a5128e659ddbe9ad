/*
 * Shows the change records of one contract as a paged pull-to-refresh list. onCreate reads the
 * contract id and record type from extras, prepares the empty placeholder, the handler, the
 * adapter and the list, then calls loadRecords(1, null). loadRecords posts the query with a
 * ContractChangeRecordCallback. showRecords turns a response page into
 * ContractChangeRecordListInfo rows and shows or hides the placeholder. currentPage and lastPage
 * hold the paging state that showRecords updates from each response.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ContractChangeRecordAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ContractChangeRecordListInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DgLeftImageButton;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/** 合同变更记录列表页Activity
 *
 */
public class ContractChangeRecordListActivity extends BaseActivity {

    //下拉刷新列表
    private PullToRefreshListView listView;
    //返回按钮
    private DgLeftImageButton backButton;

    private TextView titleLabel2;

    //适配器
    ContractChangeRecordAdapter adapter;

    //处理合同变更记录列表分页加载的数据刷新
    RefreshHandler refreshHandler;

    private EmptyPlaceholder emptyView;

    //合同ID
    private String contractId;
    //记录类型
    private String recordType;

    //当前是否为最后一页已标识是否需要继续加载更多
    boolean lastPage = false;

    //当前页
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //引入布局
        setContentView(R.layout.activity_contractchangerecordlist);
        // 获取界面参数
        Bundle extras = this.getIntent().getExtras();
        // Either key may be absent; the matching field then stays null and is sent that way.
        if (extras.containsKey("contract_id")) {
           contractId = extras.getString("contract_id");
        }
        if (extras.containsKey("type")) {
            recordType = extras.getString("type");
        }
        //设置标题
        titleLabel2 = (TextView) findViewById(R.id.title_label);
        titleLabel2.setText(getString(R.string.contract_change_record));
        //初始化、显示返回按钮
        backButton = (DgLeftImageButton) findViewById(R.id.title_backbtn);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_black_back));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ContractChangeRecordFinishListener(this));
        //初始化空数据提示
        adjustNavHeight();

        // RefreshHandler holds the activity weakly, and any message it receives ends the refresh
        // animation.
        refreshHandler = new RefreshHandler(this);

        //初始化下拉刷新列表控件
        listView = (PullToRefreshListView) findViewById(R.id.tander_list);
        // Both pull directions are enabled.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ContractChangeRecordRefreshListener(this));
        //设置刷新
        listView.setRefreshing(true);
        //初始化列表数据
        setupList();

        //加载合同变更记录
        loadRecords(1, null);
    }

    /**
     *  初始化空数据提示
     */
    private void adjustNavHeight() {
        emptyView = new EmptyPlaceholder(this);
        // The placeholder shows an icon and the "nothing" string; loadRecords and showRecords
        // switch its visibility through postMessage.
        emptyView.setContent(R.drawable.icon_gtasks_nor, R.string.nothing);
    }

    /** 初始化列表数据
     */
    private void setupList(){
        ArrayList<ContractChangeRecordListInfo> list = new ArrayList<ContractChangeRecordListInfo>();
        adapter = new ContractChangeRecordAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContractChangeRecordItemClickListener(this));
    }

    /** 加载合同变更记录
     * Function: loadRecords
     * param: page , pageFilter
     */
    void loadRecords(int page, ArrayList<HashMap<String, Object>> pageFilter) {

        // The placeholder is hidden when a request starts, so it is not shown over rows while
        // loading.
        emptyView.postMessage(View.GONE);

        //构造请求body参数
        JSONObject request = new JSONObject();

        //请求参数
        request.put("action", "mobileContractService");
        // action and module sit at the top level of the request; paging, the contract id and the
        // type go inside "paras".
        request.put("module", "queryContractChangeRecord");

        //请求url参数信息
        JSONObject params = CommonUtils.buildBaseParams(this);
        // The page size is 20, and page is the page number requested.
        params.put("count", 20);
        params.put("page", page);
        params.put("contract_id", contractId);
        params.put("type", recordType);

        request.put("paras", params);

        // Only page 1 resets lastPage here. currentPage is changed only when a response arrives.
        if (page == 1) {
            lastPage = false;
        }

        //请求服务端数据
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new ContractChangeRecordCallback(this));
    }


    /** 刷新列表
     * Function:
     * param: resp
     */
    public void showRecords(JSONObject resp) {
        //停止刷新
        listView.onRefreshComplete();
        // 返回数据
        JSONObject result = resp.getJSONObject("result");
        // 获取查询条件
        JSONObject condition = result.getJSONObject("condition");
        // 获取数据
        JSONArray dataList = result.getJSONArray("datalist");

        //获取分页信息
        currentPage=condition.getInt("page");
        // Example: with count 20, page 2 and total 35, 40 >= 35, so there are no more pages. A
        // total of 0 marks every page as the last.
        int count = condition.getInt("count");
        int total = condition.getInt("total");
        //是否最后一页
        if (count * currentPage >= total) {
            lastPage = true;
        }else{
            lastPage=false;
        }

        //待处理的记录数量
        int l = dataList.length();
        //已请求到的列表数据集合
        List<ContractChangeRecordListInfo> pendingList = adapter.getRecords();

        //如果是第一页，则清空已有列表数据
        if (currentPage == 1 || total==0) {
            // The first page or a zero total replaces the list; any other page appends to it.
            pendingList.clear();
        }

        for (int i=0; i<l; i++) {
            JSONObject obj = dataList.getJSONObject(i);
            ContractChangeRecordListInfo info = new ContractChangeRecordListInfo();
            // The row's "fid" is stored as the contract id; every field is read with getString.
            info.setContract_id(obj.getString("fid"));
            info.setContract_code(obj.getString("contract_code"));
            info.setDate(obj.getString("date"));
            info.setOperator(obj.getString("operator"));
            info.setReason(obj.getString("reason"));
            info.setResult(obj.getString("result"));
            info.setType(obj.getString("type"));
            info.setState(obj.getString("state"));
            pendingList.add(info);
        }

        //刷新列表
        adapter.notifyDataSetChanged();
        // Placeholder visibility depends only on this response's row count, so an empty later page
        // shows it even while earlier rows remain.
        if (l > 0) {
            emptyView.postMessage(View.GONE);
        } else {
            emptyView.postMessage(View.VISIBLE);
        }

    }

    //消息处理，刷新UI
    static class RefreshHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while messages are still queued.
         */
        WeakReference<ContractChangeRecordListActivity> activityRef;

        RefreshHandler(ContractChangeRecordListActivity activity){
            activityRef = new WeakReference<ContractChangeRecordListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContractChangeRecordListActivity activity = activityRef.get();
            // If the activity is already gone, the message is dropped.
            if (activity != null) activity.listView.onRefreshComplete();
        }
    }
}
