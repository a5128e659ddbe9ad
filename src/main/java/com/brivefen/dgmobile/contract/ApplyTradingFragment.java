/*
 * Renders the trading terms of an application: five text fields for the project situation and two
 * label/value lists, one for deal terms and one for other factors. initView binds the views, gives
 * each list its own adapter and backing list, and attaches the scroll-to-top helper. loadTrading
 * parses a Gson reply and fills all three areas in one pass. setUseUnitPrice decides which price
 * rows that pass builds, so it takes effect only if called first. Visibility changes attach the
 * helper again or dismiss its button, as in the other fragments of this package.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ApplyTradingVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ApplyTradingFragment extends Fragment{

    private TextView requirementText;
    private TextView biddingText;
    private TextView visionText;
    private TextView otherTaskText;
    private TextView otherStrutsText;

    private InsideListview dealingListView;
    private final List<KeyValueNameInfo> dealingItems = new ArrayList<KeyValueNameInfo>();
    private KeyValueNameNoLineAdapter dealingAdapter;

    private InsideListview otherListView;
    private final List<KeyValueNameInfo> otherItems = new ArrayList<KeyValueNameInfo>();
    private KeyValueNameNoLineAdapter otherAdapter;

    View scrollView;
    /**
     * When true, the deal list shows the unit-price row instead of the price row and leaves out
     * the deposit and contract rows.
     */
    private boolean useUnitPrice = false;

    ScrollTopHelper helper = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply_trading, container, false);
        initView(v);
        return v;
    }

    private void initView(View v){
        //项目情况
        requirementText = (TextView)v.findViewById(R.id.apply_job_requir);
        biddingText = (TextView)v.findViewById(R.id.apply_trading_bidding);
        visionText = (TextView)v.findViewById(R.id.apply_trading_vision);
        otherTaskText = (TextView)v.findViewById(R.id.apply_trading_other_task);
        otherStrutsText = (TextView)v.findViewById(R.id.apply_trading_other_sturts);

        //成交情况
        dealingListView = (InsideListview)v.findViewById(R.id.dealingProjListView);
        // Each adapter is built on the same list object that loadTrading later adds to and passes
        // back through setItems.
        dealingAdapter = new KeyValueNameNoLineAdapter(getActivity(), dealingItems);
        dealingListView.setAdapter(dealingAdapter);

        //其他要素
        otherListView = (InsideListview)v.findViewById(R.id.otherListView);
        otherAdapter = new KeyValueNameNoLineAdapter(getActivity(), otherItems);
        otherListView.setAdapter(otherAdapter);

        helper = new ScrollTopHelper(getActivity());
        helper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        helper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
        scrollView = v.findViewById(R.id.svScroll);
        helper.attach(scrollView, new ApplyTradingScrollClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (helper != null){
                helper.attach(scrollView, new ApplyTradingVisibleClickListener(this));
            }
        }else{
            if (helper != null){
                helper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (helper != null){
            helper.dismissButton();
        }
        super.onDestroy();
    }

    public void loadTrading(String message){
        ApplyTradingVo vo = new Gson().fromJson(message, ApplyTradingVo.class);
        // getResult() and getDatalist() are dereferenced without checks; only a null dealingProj
        // skips the fill.
        if (vo.getResult().getDatalist().getDealingProj() != null){
                ApplyTradingVo.ApplyTRDDVo trdd = vo.getResult().getDatalist().getDealingProj();
                // Any value that StringUtils.isEmpty rejects is replaced by "", so setText never
                // receives it.
                requirementText.setText(StringUtils.isEmpty(trdd.getCallingAppeal()) ? "" : trdd.getCallingAppeal());
                biddingText.setText(StringUtils.isEmpty(trdd.getSyndic()) ? "" : trdd.getSyndic());
                visionText.setText(StringUtils.isEmpty(trdd.getCustodian()) ? "" : trdd.getCustodian());
                otherTaskText.setText(StringUtils.isEmpty(trdd.getOtherClause()) ? "" : trdd.getOtherClause());
                otherStrutsText.setText(StringUtils.isEmpty(trdd.getRemark()) ? "" : trdd.getRemark());
                // An empty term becomes two tab characters, so the sentence built below still
                // leaves a gap where the number would stand.
                String tmpStr = StringUtils.isEmpty(trdd.getSubscriptionTerm()) ? "\t\t" : trdd.getSubscriptionTerm();
                // tmpStr is reassigned for the next two values; each result is held in its own
                // variable.
                String subscriptionTerm = new String(tmpStr);

                tmpStr = StringUtils.isEmpty(trdd.getHtyjMonth()) ? "\t\t" : trdd.getHtyjMonth();
                String htyjMonth = new String(tmpStr);

                tmpStr = StringUtils.isEmpty(trdd.getHtyj()) ? "\t\t" : trdd.getHtyj();
                String htyj = new String(tmpStr);

                // With useUnitPrice false the list gets nine rows (zzyq, price, signing term,
                // deposit, contract, tax, priority, select type, allow flag); with true it gets
                // seven, because unit price replaces price and the deposit and contract rows are
                // skipped.
                dealingAdapter.addItem(dealingItems, getString(R.string.apply_zzyq), trdd.getZzyq());
                if (!useUnitPrice) {
                    dealingAdapter.addItem(dealingItems, getString(R.string.apply_price), trdd.getPrice());
                }else{
                    dealingAdapter.addItem(dealingItems, getString(R.string.apply_price_unit), trdd.getPriceUnit());
                }
                // The label is empty, so this row shows only the sentence with subscriptionTerm
                // placed between its two fixed parts.
                dealingAdapter.addItem(dealingItems, "", "签署《成交确认书》之日起" + subscriptionTerm + "个工作日内签订合同");
                if (!useUnitPrice) {
                    dealingAdapter.addItem(dealingItems, getString(R.string.apply_deal_deposit), trdd.getDealDeposit());
                    // The value is built from 按, htyjMonth, two string resources, htyj and 元; with
                    // htyjMonth "3" and htyj "500" it reads 按3, then the two resources, then 500元.
                    dealingAdapter.addItem(dealingItems, getString(R.string.apply_htqy), "按" + Html.fromHtml("<u>" + htyjMonth + "</u>") + getString(R.string.apply_htyj_month) + getString(R.string.apply_htyj) + Html.fromHtml("<u>" + htyj + "</u>") + "元");
                }
                dealingAdapter.addItem(dealingItems, getString(R.string.apply_tax_farmer), trdd.getTaxFarmer());
                dealingAdapter.addItem(dealingItems, getString(R.string.apply_priority), trdd.getPriority());
                dealingAdapter.addItem(dealingItems, getString(R.string.apply_select_type), trdd.getSelectType());
                dealingAdapter.addItem(dealingItems, getString(R.string.apply_allow_flag), trdd.getAllowFlag());
                // setItems receives dealingItems, the same list the adapter was constructed with.
                dealingAdapter.setItems(dealingItems);

                otherAdapter.addItem(otherItems, getString(R.string.apply_deliver_date), trdd.getDeliverDate());
                otherAdapter.addItem(otherItems, getString(R.string.apply_deliver_mode), trdd.getDeliverMode());
                otherAdapter.addItem(otherItems, getString(R.string.apply_compete_tenet), trdd.getCompeteTenet());
                otherAdapter.addItem(otherItems, getString(R.string.apply_compete_mode), trdd.getCompeteMode());
                // As with the deal list, the other-factors adapter gets back its own backing list.
                otherAdapter.setItems(otherItems);
        }
    }

    /**
     * Read only while loadTrading builds the deal rows, so it must be set before that call.
     */
    public void setUseUnitPrice(boolean use){
        useUnitPrice = use;
    }
}
