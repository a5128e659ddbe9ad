/*
 * Runs the first payment step: a paged list of contracts awaiting payment, with per-row
 * checkboxes, a select-all box, a running total and a "next" button. requestPage builds the query
 * from the current user, or replaces it with a UrlParamBuilder request when launched with
 * "do_message". handleResponse parses the reply with Gson, resets or appends rows, keeps the
 * adapter's index-keyed selection map in step with the contracts list, inserts late-fee rows after
 * each payment item and starts image loading. Selection changes reported by the adapter and the
 * select-all box update the total text and the button background. The button sends the fids of the
 * selected rows to ContractPayFinishActivity.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ContractPayAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.DecimalMath;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.UrlParamBuilder;
import com.brivefen.dgmobile.vo.ContractPayVo;
import com.brivefen.dgmobile.vo.ContractPayVo.DatalistVo;
import com.brivefen.dgmobile.vo.ContractPayVo.ListVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.me.JSONObject;

/**
 * 合同缴费第一步，选择合同列表
 *
 */
@SuppressLint("NewApi")
public class ContractPayActivity extends BaseActivity implements View.OnClickListener, ContractPayAdapter.SelectionChangeListener
{

    private TextView payButton;

    private String title = "";
    /**
     * Sent as "code" in the request; empty unless the intent supplies "code".
     */
    private String contractCode = "";
    private String messageUrl = "";
    /**
     * When true, requestPage discards the normal parameters and builds the request from messageUrl
     * instead.
     */
    private boolean doMessage = false;

    /**
     * Receives message 1 at the start of each handleResponse; its callback is
     * ContractPayReloadCallback.
     */
    CallbackHandler dismissHandler;
    /**
     * Receives message 1 for every cached bitmap attached in loadImages.
     */
    CallbackHandler imageHandler; // 图片下载回来刷新界面
    PullToRefreshListView listView;
    private EmptyPlaceholder emptyView;

    private CheckBox selectAllBox;
    /** 数据集合 */
    private List<ContractPayVo.DatalistVo> contracts = new ArrayList<ContractPayVo.DatalistVo>();
    private TextView totalText;
    /** 保存当前选中合同的总额 */
    private double selectedTotal = 0d;
    private ContractPayVo result;
    ContractPayAdapter adapter;
    /**
     * Obtained when the activity object is constructed, before onCreate runs.
     */
    ImageCache imageLoader = ImageCache.getInstance(this);
    int page = 0;
    /**
     * Derived in handleResponse from the reply's page counters.
     */
    boolean isLastPage = false;

    // 请求指定页
    static void loadPage(ContractPayActivity activity, int page)
    {
        // Static entry point that forwards to requestPage on the given activity.
        activity.requestPage(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay);
        adjustNavHeight();

    }

    private void adjustNavHeight()
    {
        // The contract_pay string is the default title; a "title" extra overrides it.
        title = getString(R.string.contract_pay);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle)
        {
            if (bundle.containsKey("title"))
            {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("code"))
            {
                contractCode = bundle.getString("code");
            }
            if (bundle.containsKey("do_message"))
            {
                doMessage = bundle.getBoolean("do_message");
            }
            if (bundle.containsKey("do_message_url"))
            {
                messageUrl = bundle.getString("do_message_url");
            }
        }

        setTitleText(title);
        setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);

        totalText = (TextView) findViewById(R.id.tvTotal);
        totalText.setText("￥ 0.00");
        payButton = (TextView) findViewById(R.id.tvBtn);
        payButton.setOnClickListener(this);
        selectAllBox = (CheckBox) findViewById(R.id.cbAll);
        selectAllBox.setOnClickListener(this);

        // 初始化列表
        initList();

        // View.setBackground needs API level 16, which the class-level NewApi suppression covers;
        // the grey background marks the button as having nothing selected yet.
        payButton.setBackground(getResources().getDrawable(R.drawable.bg_rec_nor2));
        payButton.setText("下一步");

        emptyView = new EmptyPlaceholder(this);
        emptyView.setContent(R.drawable.icon_not, R.string.nothing);

        requestPage(1);
    }

    private void initList()
    {
        // Both handlers must exist before the first request, because handleResponse and loadImages
        // send to them.
        dismissHandler = new CallbackHandler(this, new ContractPayReloadCallback(this));
        imageHandler = new CallbackHandler(this, new ContractPayAdapterRefreshCallback(this));

        listView = (PullToRefreshListView) findViewById(R.id.lvPay);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ContractPayRefreshListener(this));
        listView.setRefreshing(true);

        // The adapter wraps the same contracts list this activity fills; the same adapter class is
        // built with 1 in ContractPayFinishActivity.
        adapter = new ContractPayAdapter(this, contracts, 0);
        adapter.setSelectionChangeListener(this);
        listView.setAdapter(adapter);

    }

    void requestPage(int requestPage)
    {
        emptyView.postMessage(View.GONE);
        JSONObject requestparam = new JSONObject();
        requestparam.put("action", "mobileContractManageService");
        requestparam.put("module", "stayPayContractList");
        JSONObject paras = new JSONObject();
        // Uid, token and username come from the logged-in user, with 20 rows per page.
        paras.put("uid", app.currentUser.getUid());
        paras.put("page", requestPage);
        paras.put("count", 20);
        paras.put("token", app.currentUser.getToken());
        paras.put("username", app.currentUser.getUsername2());
        paras.put("code", contractCode);
        requestparam.put("paras", paras);

        // In message mode the whole request is replaced, so contractCode and the paras above are
        // not sent; the page goes in as a string.
        if (doMessage)
        {
            // request param
            requestparam = UrlParamBuilder.buildRequest(messageUrl, app, null, String.valueOf(requestPage));

        }
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestparam, new ContractPayLoadCallback(this));
    }

    /**
     * handle response data
     */
    public void handleResponse(String bjo)
    {
        // Sent before parsing, so the handler runs whether or not the rest of this method
        // succeeds.
        dismissHandler.sendEmptyMessage(1);
        // parse
        result = new Gson().fromJson(bjo, ContractPayVo.class);
        page = result.getResult().getCondition().getPage();
        int count = result.getResult().getCondition().getCount();
        int total = result.getResult().getCondition().getTotal();
        List<ContractPayVo.DatalistVo> clists = result.getResult().getDatalist();
        // A first page, or a reply with no rows at all, resets the whole screen: the list, every
        // selection, the total text, selectedTotal and the select-all box.
        if (page == 1 || total == 0)
        {
            contracts.clear();
            Map<Integer, Boolean> staleIds = adapter.getSelectedMap();
            staleIds.clear();
            adapter.setSelectedMap(staleIds);
            totalText.setText("￥ 0.00");
            selectedTotal = 0d;
            selectAllBox.setChecked(false);
        }
        // Worked example: count 20, page 1, total 35 gives 20 < 35, so not last; page 2 gives 40
        // >= 35, so last.
        if (count * page >= total)
        {
            isLastPage = true;
        }
        else
        {
            isLastPage = false;
        }
        if (clists != null && clists.size() > 0)
        {
            contracts.addAll(clists);
        }
        // With select-all still checked, rows just appended must count as selected, so the total
        // is rebuilt over every row; shouldTotal values 10.5 and 20 give "￥ 30.50".
        if (selectAllBox.isChecked())
        {
            selectedTotal = 0d;
            for (DatalistVo ctv : contracts)
            {
                selectedTotal += Double.parseDouble(ctv.getShouldTotal());
            }
            totalText.setText("￥ " + String.format("%.2f", selectedTotal));
        }
        // New row indices get an entry; with select-all unchecked every entry, old or new, is set
        // to false, and with it checked every entry is set to true.
        Map<Integer, Boolean> selectIds = adapter.getSelectedMap();
        for (int i = 0; i < contracts.size(); i++)
        {
            if (!selectIds.containsKey(i) || !selectAllBox.isChecked())
            {
                selectIds.put(i, false);
            }
            if (selectAllBox.isChecked())
            {
                selectIds.put(i, true);
            }
        }
        adapter.setSelectedMap(selectIds);

        // contracts is created at field initialisation and only cleared, never reassigned, so the
        // null test always passes.
        if (null != contracts && contracts.size() > 0)
        {
            emptyView.postMessage(View.GONE);
        }
        else
        {
            emptyView.postMessage(View.VISIBLE);
        }

        // This response's rows were added to contracts above. Each detail item of theirs is
        // followed by a generated late-fee row. Example: items [A, B] become [A, A late fee, B,
        // B late fee].
        for (int c = 0; clists != null && c < clists.size(); c++)
        {
            // clists holds the same objects just added to contracts, so replacing their lists
            // changes the shown rows; earlier pages are not in clists and are not expanded again.
            DatalistVo datalistVo = clists.get(c);
            List<ListVo> li = new ArrayList<ContractPayVo.ListVo>();
            List<ListVo> list = datalistVo.getList();
            if (list != null && list.size() > 0)
            {
                for (ListVo listVo : list)
                {
                    li.add(listVo);
                    // The generated row copies fid, start and end, takes its debt from the item's
                    // late fees and gets the contract_collect_lateFee label.
                    ListVo l = new ContractPayVo().new ListVo();
                    l.setDebt(listVo.getLateFees());
                    l.setEnd(listVo.getEnd());
                    l.setFid(listVo.getFid());
                    l.setName(getString(R.string.contract_collect_lateFee));
                    l.setStart(listVo.getStart());
                    li.add(l);
                }
                datalistVo.setList(li);
            }
        }

        // Hands the adapter the full accumulated list, and loadImages then reads it back from the
        // adapter.
        adapter.setList(contracts);
        loadImages();
    }

    /**
     * 选择发生变化后的回调
     */
    @Override
    public void onSelectionChanged(boolean selected, double amount)
    {
        // 去掉人民币符号和空格，否则解析数字会报错
        String prev = totalText.getText().toString().trim();
        // The running total lives in the text, not in selectedTotal: "￥ 12.30" becomes "12.30"
        // because indexOf + 1 skips the yen sign and trim drops the space. The plain "0.00" left
        // by unchecking select-all has no prefix and is parsed as is.
        if (prev.contains("￥ "))
        {
            prev = prev.substring(prev.indexOf("￥ ") + 1, prev.length()).trim();
        }
        double oldAmount = Double.parseDouble(prev);
        if (selected)
        {
            // Adding goes through DecimalMath.add2 and subtracting is plain double subtraction;
            // both are shown with two decimals.
            oldAmount = DecimalMath.add2(oldAmount, amount);
            totalText.setText("￥ " + String.format("%.2f", oldAmount));
        }
        else
        {
            oldAmount = oldAmount - amount;
            totalText.setText("￥ " + String.format("%.2f", oldAmount));
            // Any deselection unchecks select-all.
            selectAllBox.setChecked(false);
        }

        updatePayButton();

        // Select-all is checked once no row is false, which also holds when the selection map is
        // empty.
        if (!adapter.getSelectedMap().containsValue(false))
        {
            selectAllBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.cbAll:
            // Every row index is set to the box's new state before the total is recomputed.
            Map<Integer, Boolean> selectIds = adapter.getSelectedMap();
            boolean selected = ((CheckBox) v).isChecked();
            for (int i = 0; i < contracts.size(); i++)
            {

                if (selectAllBox.isChecked())
                {
                    selectIds.put(i, true);
                }
                else
                {
                    selectIds.put(i, false);
                }
            }
            adapter.setSelectedMap(selectIds);

            if (selected)
            {
                selectedTotal = 0d;
                for (DatalistVo ctv : contracts)
                {
                    selectedTotal += Double.parseDouble(ctv.getShouldTotal());
                }
                totalText.setText("￥ " + String.format("%.2f", selectedTotal));
            }
            else
            {
                // Cleared without the "￥ " prefix; onSelectionChanged accepts either form.
                totalText.setText("0.00");
                selectedTotal = 0d;
            }
            adapter.setList(contracts);
            updatePayButton();
            // Ends any refresh indicator the list may be showing after the bulk change.
            listView.onRefreshComplete();
            break;
        case R.id.tvBtn:
            Intent intent = new Intent();
            intent.setClass(this, ContractPayFinishActivity.class);

            List<String> fid_list = new ArrayList<String>();
            Map<Integer, Boolean> selectIds1 = adapter.getSelectedMap();
            // Relies on the map having keys 0 to size-1, which handleResponse ensures; {0:true,
            // 1:false, 2:true} sends the fids of rows 0 and 2.
            for (int i = 0; i < selectIds1.size(); i++)
            {
                if (selectIds1.get(i))
                {
                    fid_list.add(adapter.getContract(i).getFid());
                }
            }
            intent.putStringArrayListExtra("fid_list", (ArrayList<String>) fid_list);

            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * 加载图片
     */
    private void loadImages()
    {
        // For each row a cached bitmap is attached and the list is refreshed through imageHandler;
        // on a miss a ContractPayImageLoadTask is queued unless the row already has image state
        // 9992, the value set whenever a bitmap is attached.
        List<DatalistVo> datalist = adapter.getList();
        for (int i = 0; i < datalist.size(); i++)
        {
            DatalistVo d = datalist.get(i);
            Bitmap bitmap = imageLoader.getBitmap(AppConfig.wfileDownloadUrl + d.getImg());
            if (bitmap != null)
            {
                d.setBmp(bitmap);
                d.setImage_state(9992);
                imageHandler.sendEmptyMessage(1);
            }
            else if (d.getImage_state() != 9992)
            {
                ThreadPools.getCachedPool().execute(new ContractPayImageLoadTask(this, d));
            }
        }
    }

    private void updatePayButton()
    {

        // Red background while at least one row is selected, grey otherwise.
        if (adapter.getSelectedMap().containsValue(true))
        {
            payButton.setBackground(getResources().getDrawable(R.drawable.bg_rec_red2));
        }
        else
        {
            payButton.setBackground(getResources().getDrawable(R.drawable.bg_rec_nor2));
        }
    }

}
