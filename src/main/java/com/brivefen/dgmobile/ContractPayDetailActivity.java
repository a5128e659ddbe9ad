/*
 * Shows the payment details of one contract named by the "fid" extra. requestDetail posts a
 * stayPayContractInfo query; handleResponse parses the reply's "datalist" with Gson and adds a
 * late-fee row after each payment item. The result is written into three LinearLayouts: a summary
 * block, one block per late-fee rule, and the list of amounts due with their date ranges.
 * addDetailItem and addAboutItem inflate and append single rows.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ContractPayVo;
import com.brivefen.dgmobile.vo.ContractPayVo.LateFeesListVo;
import com.brivefen.dgmobile.vo.ContractPayVo.ListVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 合同的缴费详情
 *
 */
public class ContractPayDetailActivity extends BaseActivity
{

    private LinearLayout infoLayout, delayingLayout, collectLayout;

    // 传递进来的标识
    String fid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay_detail);

        initViews();

    }

    private void initViews()
    {

        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle && bundle.containsKey("fid"))
        {
            fid = bundle.getString("fid");
        }
        setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);
        setTitleText(Integer.valueOf(R.string.contract_pay));

        infoLayout = (LinearLayout) findViewById(R.id.llInfo);
        delayingLayout = (LinearLayout) findViewById(R.id.llDelaying);
        collectLayout = (LinearLayout) findViewById(R.id.llCollect);

        requestDetail();
    }

    private void requestDetail()
    {
        JSONObject requestparam = new JSONObject();
        requestparam.put("action", "mobileContractManageService");
        requestparam.put("module", "stayPayContractInfo");
        // The shared base parameters are extended with the fid of this contract.
        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("fid", fid);
        requestparam.put("paras", paras);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestparam, new ContractPayDetailLoadCallback(this));
    }

    /**
     * handle response data
     */
    public void handleResponse(JSONObject bjo)
    {
        // parse
        JSONObject resultObj = bjo.optJSONObject("result");
        JSONObject data = resultObj.optJSONObject("datalist");
        // The reply must carry "result" and "datalist" objects; the datalist JSON is re-serialised
        // and parsed by Gson into a single DatalistVo.
        ContractPayVo.DatalistVo d = new Gson().fromJson(data.toString(), ContractPayVo.DatalistVo.class);
        List<ListVo> li = new ArrayList<ContractPayVo.ListVo>();
        List<ListVo> list = d.getList();
        // The item list is iterated without a null test, so the reply must include one; each item
        // gets a late-fee row built the same way as in the list screens.
        for (ListVo listVo : list)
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
        if (d != null)
        {
            // Summary block: amount due, the clickable contract name with its listener, then the
            // unit.
            addDetailItem(getString(R.string.contract_pay_should), "￥ " + d.getShouldTotal(), "", false, R.color.black, null, infoLayout);
            addDetailItem(getString(R.string.contract_pay_name), d.getName(), "", true, R.color.black, new ContractPayDetailContractClickListener(this), infoLayout);
            addDetailItem(getString(R.string.contract_pay_unit), d.getUnit() + "", "", false, R.color.inside_email_top, null, infoLayout);

            // 滞纳金列表
            List<LateFeesListVo> laList = d.getLateFeesList();
            if (null != laList && laList.size() > 0)
            {
                for (LateFeesListVo lateFeesListVo : laList)
                {
                    // Each late-fee rule gets a heading formatted from contract_pay_about with the
                    // rule name, followed by its mode, rate and overtime rows.
                    addAboutItem(lateFeesListVo.getName(), delayingLayout);
                    addDetailItem(getString(R.string.contract_pay_mode), lateFeesListVo.getMode(), "", false, R.color.inside_email_top, null, delayingLayout);
                    addDetailItem(getString(R.string.contract_pay_rate), lateFeesListVo.getRate(), "", false, R.color.inside_email_top, null, delayingLayout);
                    addDetailItem(getString(R.string.contract_pay_overtime), lateFeesListVo.getOvertime(), "", false, R.color.inside_email_top, null, delayingLayout);
                }
            }

            // 催收列表
            List<ListVo> setList = d.getList();
            if (null != setList && setList.size() > 0)
            {
                for (ListVo lateFeesListVo : setList)
                {
                    addDetailItem(lateFeesListVo.getName(), "￥ " + lateFeesListVo.getDebt(), lateFeesListVo.getStart() + " -- " + lateFeesListVo.getEnd(), false, R.color.inside_email_top, null, collectLayout);
                }
            }

        }

    }

    /**
     * 添加一项说明
     */
    private void addAboutItem(String name, LinearLayout parent)
    {
        // Inflated with no parent and then appended, so the row lands after anything already in
        // the layout.
        View view = View.inflate(this, R.layout.layout_text_pay_about, null);
        TextView tvAbout = (TextView) view.findViewById(R.id.tvAbout);
        tvAbout.setText(String.format(getString(R.string.contract_pay_about), name));

        parent.addView(view);
    }

    /**
     * 添加一项
     */
    private void addDetailItem(String name, String content, String date, boolean clickable, int color, View.OnClickListener clickListener, LinearLayout parent)
    {
        // The date line is made visible only for a non-empty date. The arrow icon shows only for
        // clickable rows, and a listener is attached only when one is given.
        View view = View.inflate(this, R.layout.layout_contract_pay_detail, null);
        TextView tvName = (TextView) view.findViewById(R.id.tvKey);
        TextView tvContent = (TextView) view.findViewById(R.id.tvValue);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        ImageView ivInto = (ImageView) view.findViewById(R.id.ivInto);
        tvName.setText(name);
        tvContent.setText(content);
        // color is a color resource id, read as a ColorStateList.
        tvContent.setTextColor(getResources().getColorStateList(color));
        if (!StringUtils.isEmpty(date))
        {
            tvDate.setText(date);
            tvDate.setVisibility(View.VISIBLE);
        }
        if (clickable)
        {
            ivInto.setVisibility(View.VISIBLE);
            if (null != clickListener)
            {
                view.setOnClickListener(clickListener);
            }
        }
        else
        {
            ivInto.setVisibility(View.GONE);
        }

        parent.addView(view);
    }

}
