/*
 * Runs the second payment step: it takes the "fid_list" chosen in the first step and asks the
 * server for those contracts and their total. handleResponse shows the server's total, parses each
 * returned contract with Gson, inserts a late-fee row after each payment item and starts image
 * loading. The list cannot be pulled to refresh and the select-all controls are hidden. The pay
 * button opens a confirm dialog.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ContractPayAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.vo.ContractPayVo;
import com.brivefen.dgmobile.vo.ContractPayVo.DatalistVo;
import com.brivefen.dgmobile.vo.ContractPayVo.ListVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 合同缴费第二步，选择刚才选择合同的列表和总额
 *
 */
@SuppressLint("NewApi")
public class ContractPayFinishActivity extends BaseActivity implements View.OnClickListener
{

    private TextView payButton;

    CallbackHandler imageHandler; // 图片下载回来刷新界面
    private PullToRefreshListView listView;

    private CheckBox selectAllBox;
    /** 数据集合 */
    private List<ContractPayVo.DatalistVo> items = new ArrayList<ContractPayVo.DatalistVo>();
    private TextView allLabel, totalText;
    ContractPayAdapter adapter;
    ImageCache imageLoader = ImageCache.getInstance(this);

    /**
     * Empty unless the intent carries "fid_list", in which case that list replaces it.
     */
    private List<String> fidList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay);

        adjustNavHeight();

    }

    private void adjustNavHeight()
    {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle && bundle.containsKey("fid_list"))
        {
            fidList = bundle.getStringArrayList("fid_list");
        }

        setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);
        setTitleText(Integer.valueOf(R.string.contract_pay));

        totalText = (TextView) findViewById(R.id.tvTotal);
        totalText.setText("￥ 0.00");
        allLabel = (TextView) findViewById(R.id.tvAll);
        // The "all" label is removed from the layout, while the select-all box below is made
        // INVISIBLE, so it still takes up its space.
        allLabel.setVisibility(View.GONE);
        payButton = (TextView) findViewById(R.id.tvBtn);
        payButton.setOnClickListener(this);
        selectAllBox = (CheckBox) findViewById(R.id.cbAll);

        // 初始化列表
        initList();

        payButton.setText("立即缴费");
        // Always red here, since every row shown was already selected in the first step.
        payButton.setBackgroundResource(R.drawable.bg_rec_red2);

        selectAllBox.setVisibility(View.INVISIBLE);
        requestSelectedContracts();
    }

    private void initList()
    {
        imageHandler = new CallbackHandler(this, new ContractPayFinishAdapterCallback(this));

        listView = (PullToRefreshListView) findViewById(R.id.lvPay);
        // Refreshing is disabled, so nothing here triggers a reload.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new ContractPayFinishItemClickListener(this));
        // Same adapter class as the first step, built with 1 and over the items list this activity
        // fills.
        adapter = new ContractPayAdapter(this, items, 1);
        listView.setAdapter(adapter);
    }

    private void requestSelectedContracts()
    {

        JSONObject requestparam = new JSONObject();
        requestparam.put("action", "mobileContractManageService");
        requestparam.put("module", "stayPayContractSelect");
        JSONObject paras = CommonUtils.buildBaseParams(this);
        // The selected fids are sent as "fids" along with the base parameters.
        paras.put("fids", fidList);
        requestparam.put("paras", paras);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestparam, new ContractPayFinishLoadCallback(this));
    }

    /**
     * handle response data
     */
    public void handleResponse(JSONObject bjo)
    {
        Gson gson = new Gson();
        JSONObject resultObj = bjo.optJSONObject("result");
        JSONObject data = resultObj.optJSONObject("datalist");
        // The total is read from the "totle" key and shown with two decimals: 1234.5 becomes "￥
        // 1234.50".
        double total = data.optDouble("totle");
        totalText.setText("￥ " + String.format("%.2f", total));
        JSONArray list = data.optJSONArray("list");
        List<ContractPayVo.DatalistVo> datalist = new ArrayList<ContractPayVo.DatalistVo>();
        // All contracts are parsed first, then expanded with late-fee rows and appended to items;
        // items is never cleared here.
        for (int j = 0; j < list.length(); j++)
        {
            ContractPayVo.DatalistVo d = gson.fromJson(list.getJSONObject(j).toString(), ContractPayVo.DatalistVo.class);
            datalist.add(d);

        }
        for (ContractPayVo.DatalistVo d : datalist)
        {
            List<ListVo> li = new ArrayList<ContractPayVo.ListVo>();
            List<ListVo> l1 = d.getList();
            for (ListVo listVo : l1)
            {
                li.add(listVo);
                ListVo l = new ContractPayVo().new ListVo();
                l.setDebt(listVo.getLateFees());
                l.setEnd(listVo.getEnd());
                l.setFid(listVo.getFid());
                l.setName(getString(R.string.contract_collect_lateFee));
                l.setStart(listVo.getStart());
                li.add(l);
            }
            d.setList(li);
            items.add(d);
        }

        adapter.setList(items);
        // Closes any refresh indicator the list may be showing.
        listView.onRefreshComplete();
        loadImages();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.tvBtn:
            // The dialog shows the stay_tuned message, and no listener is passed for its confirm
            // button.
            AlertViewFactory.showConfirm(this, getString(R.string.dialog_default_title),
                    getString(R.string.stay_tuned), getString(R.string.dialog_default_yes_btn_name), null);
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
        // on a miss a ContractPayFinishImageLoadTask is queued unless the row already has image
        // state 9992, the value set whenever a bitmap is attached.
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
                ThreadPools.getCachedPool().execute(new ContractPayFinishImageLoadTask(this, d));
            }
        }
    }

}
