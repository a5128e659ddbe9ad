/*
 * Fills a trade-information page from JSON: five text fields plus two key/value lists, one for the
 * dealing terms and one for the delivery and competition terms. refreshTradingData parses the JSON
 * with Gson, reads result.datalist.dealingProj and rebuilds kvnInfo1 and kvnInfo2. Those are the
 * same list objects the two adapters were built on in init, so the refresh must come after
 * onCreateView. The batchProject flag, set through setBatchProject before a refresh, decides which
 * price and contract rows appear. The scroll-to-top popup is set up at creation and on becoming
 * visible, and removed when the page is hidden or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.os.Bundle;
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
import com.brivefen.dgmobile.utils.CanScrollTopUtil;
import com.brivefen.dgmobile.utils.StringUtil;
import com.brivefen.dgmobile.vo.ApplyTradingVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易信息
 */
public class ApplyProjectTradingFragment extends Fragment {

    private TextView apply_job_requir;
    private TextView apply_trading_bidding;
    private TextView apply_trading_vision;
    private TextView apply_trading_other_task;
    private TextView apply_trading_other_sturts;

    private InsideListview dealingProjListView;
    private KeyValueNameNoLineAdapter dealingProjAdapter;

    private InsideListview otherListView;
    private KeyValueNameNoLineAdapter otherAdapter;


    /**
     * Final because dealingProjAdapter holds this exact list, so each refresh clears and refills
     * it rather than replacing it.
     */
    private final List<KeyValueNameInfo> kvnInfo1 = new ArrayList<>();
    /**
     * Works the same way as kvnInfo1, and is shared with otherAdapter for the delivery and
     * competition rows.
     */
    private final List<KeyValueNameInfo> kvnInfo2 = new ArrayList<>();
    /**
     * Read only inside refreshTradingData, so a change shows up at the next refresh.
     */
    private boolean batchProject = false;//普通还是批量，true为批量

    //滚动
    private View svScroll;
    private CanScrollTopUtil canScrollTopUtil = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_trading, container, false);
        init(view);
        return view;
    }

    //初始化
    private void init(View view) {
        apply_job_requir = (TextView) view.findViewById(R.id.apply_job_requir);
        apply_trading_bidding = (TextView) view.findViewById(R.id.apply_trading_bidding);
        apply_trading_vision = (TextView) view.findViewById(R.id.apply_trading_vision);
        apply_trading_other_task = (TextView) view.findViewById(R.id.apply_trading_other_task);
        apply_trading_other_sturts = (TextView) view.findViewById(R.id.apply_trading_other_sturts);

        dealingProjListView = (InsideListview) view.findViewById(R.id.dealingProjListView);
        // The adapter starts on the still-empty kvnInfo1, and rows appear once refreshTradingData
        // fills it.
        dealingProjAdapter = new KeyValueNameNoLineAdapter(getActivity(), kvnInfo1);
        dealingProjListView.setAdapter(dealingProjAdapter);

        otherListView = (InsideListview) view.findViewById(R.id.otherListView);
        otherAdapter = new KeyValueNameNoLineAdapter(getActivity(), kvnInfo2);
        otherListView.setAdapter(otherAdapter);

        //滚动
        canScrollTopUtil = new CanScrollTopUtil(getActivity());
        canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
        svScroll = view.findViewById(R.id.svScroll);
        canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canScrollTopUtil.onClickMethod(svScroll);
                canScrollTopUtil.isShowIVGlobal(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Can be null when the visibility hint arrives before onCreateView; in that case init
            // sets up the popup instead.
            if (canScrollTopUtil != null) {
                canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        canScrollTopUtil.onClickMethod(svScroll);
                        canScrollTopUtil.isShowIVGlobal(false);
                    }
                });
            }
        } else {
            if (canScrollTopUtil != null) {
                canScrollTopUtil.removePopupWindow();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (canScrollTopUtil != null) {
            canScrollTopUtil.removePopupWindow();
        }
        super.onDestroy();
    }


    //加载交易信息
    public void refreshTradingData(String data) {
        ApplyTradingVo trVo = new Gson().fromJson(data, ApplyTradingVo.class);
        // If dealingProj is absent nothing is cleared, and the views keep whatever the last
        // refresh showed.
        if (trVo.getResult().getDatalist().getDealingProj() != null) {
            ApplyTradingVo.ApplyTRDDVo dealingProj = trVo.getResult().getDatalist().getDealingProj();
            // A value that StringUtil.isBlank judges blank is shown as empty text.
            apply_job_requir.setText(StringUtil.isBlank(dealingProj.getCallingAppeal()) ? "" : dealingProj.getCallingAppeal());
            apply_trading_bidding.setText(StringUtil.isBlank(dealingProj.getSyndic()) ? "" : dealingProj.getSyndic());
            apply_trading_vision.setText(StringUtil.isBlank(dealingProj.getCustodian()) ? "" : dealingProj.getCustodian());
            apply_trading_other_task.setText(StringUtil.isBlank(dealingProj.getOtherClause()) ? "" : dealingProj.getOtherClause());
            apply_trading_other_sturts.setText(StringUtil.isBlank(dealingProj.getRemark()) ? "" : dealingProj.getRemark());

            // These three values fill gaps inside sentences, so a blank value becomes two tab
            // characters and leaves a visible space instead of vanishing. For example, a
            // subscriptionTerm of "5" gives 签署《成交确认书》之日起5个工作日内签订合同.
            String subscriptionTerm = new String(StringUtil.isBlank(dealingProj.getSubscriptionTerm()) ? "\t\t" : dealingProj.getSubscriptionTerm());
            String htyjMonth = new String(StringUtil.isBlank(dealingProj.getHtyjMonth()) ? "\t\t" : dealingProj.getHtyjMonth());
            String htyj = new String(StringUtil.isBlank(dealingProj.getHtyj()) ? "\t\t" : dealingProj.getHtyj());

            // Cleared first so that a repeated refresh does not append a second copy of every row.
            kvnInfo1.clear();
            dealingProjAdapter.addNameValue(kvnInfo1, getString(R.string.apply_zzyq), dealingProj.getZzyq());
            // Normal projects show the total price, and batch projects show the unit price
            // instead.
            if (batchProject == false) {
                dealingProjAdapter.addNameValue(kvnInfo1, getString(R.string.apply_price), dealingProj.getPrice());
            } else {
                dealingProjAdapter.addNameValue(kvnInfo1, getString(R.string.apply_price_unit), dealingProj.getPriceUnit());
            }
            // This row has an empty key and carries the whole sentence as its value.
            dealingProjAdapter.addNameValue(kvnInfo1, "", "签署《成交确认书》之日起" + subscriptionTerm + "个工作日内签订合同");
            // The deposit and contract-signing rows are added only for normal projects, so a batch
            // project omits both.
            if (batchProject == false) {
                dealingProjAdapter.addNameValue(kvnInfo1, getString(R.string.apply_deal_deposit), dealingProj.getDealDeposit());
                // Each Html.fromHtml result is joined into plain text by string concatenation.
                // With htyjMonth "3" and htyj "1000", the value reads 按3, then the two resource
                // strings, then 1000元.
                dealingProjAdapter.addNameValue(kvnInfo1, getString(R.string.apply_htqy), "按" + Html.fromHtml("<u>" + htyjMonth + "</u>") + getString(R.string.apply_htyj_month) + getString(R.string.apply_htyj) + Html.fromHtml("<u>" + htyj + "</u>") + "元");
            }
            dealingProjAdapter.addNameValue(kvnInfo1, getString(R.string.apply_tax_farmer), dealingProj.getTaxFarmer());
            dealingProjAdapter.addNameValue(kvnInfo1, getString(R.string.apply_priority), dealingProj.getPriority());
            dealingProjAdapter.addNameValue(kvnInfo1, getString(R.string.apply_select_type), dealingProj.getSelectType());
            dealingProjAdapter.addNameValue(kvnInfo1, getString(R.string.apply_allow_flag), dealingProj.getAllowFlag());

            // dealingProjAdapter already holds kvnInfo1, so this passes back the same list it is
            // showing.
            dealingProjAdapter.refershList(kvnInfo1);

            // Follows the same clear-then-fill order as kvnInfo1, for delivery date, delivery mode
            // and the two competition rows.
            kvnInfo2.clear();
            otherAdapter.addNameValue(kvnInfo2, getString(R.string.apply_deliver_date), dealingProj.getDeliverDate());
            otherAdapter.addNameValue(kvnInfo2, getString(R.string.apply_deliver_mode), dealingProj.getDeliverMode());
            otherAdapter.addNameValue(kvnInfo2, getString(R.string.apply_compete_tenet), dealingProj.getCompeteTenet());
            otherAdapter.addNameValue(kvnInfo2, getString(R.string.apply_compete_mode), dealingProj.getCompeteMode());

            // Like the first list, otherAdapter is handed the very list it was built on.
            otherAdapter.refershList(kvnInfo2);
        }
    }

    /**
     * Takes effect at the next refreshTradingData call; rows already shown are not rebuilt.
     */
    public void setBatchProject(boolean flag) {
        batchProject = flag;
    }
}
