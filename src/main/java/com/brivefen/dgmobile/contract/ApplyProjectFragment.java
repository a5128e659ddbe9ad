/*
 * Displays one project application on a scrolling page made of three key-value list views, a
 * remark line and a stack of expandable asset rows. onCreateView builds the views and their
 * adapters, so loadApplyProject only works after it. loadApplyProject parses the JSON with Gson
 * and fills each section's backing list from the matching part of the result. It then hands that
 * list to the section's adapter and inflates one row per asset. setSimplified must be called
 * before loading, because the flag picks the project fields and hides the asset heading. A
 * ScrollTopHelper drives a top button that scrolls the page back up; the button is re-attached
 * when the page becomes visible and dismissed when the page is hidden or destroyed.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.vo.ApplyProjectVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ApplyProjectFragment extends Fragment {
    private InsideListview projectInfoListView;
    KeyValueNameNoLineAdapter projectInfoAdapter;
    /**
     * Backing rows for the project section. Like basicInfoItems and appInfoItems, this list is
     * final and is never cleared, so each loadApplyProject call appends to the rows already there.
     */
    private final List<KeyValueNameInfo> projectInfoItems = new ArrayList<>();

    private InsideListview basicInfoListView;
    KeyValueNameNoLineAdapter basicInfoAdapter;
    private final List<KeyValueNameInfo> basicInfoItems = new ArrayList<>();

    /**
     * assetDataLayout receives one inflated row per asset. assetDataTitleLayout is only the
     * heading above it, and its visibility follows simplified.
     */
    private LinearLayout assetDataLayout, assetDataTitleLayout;

    private InsideListview appInfoListView;
    KeyValueNameNoLineAdapter appInfoAdapter;
    private final List<KeyValueNameInfo> appInfoItems = new ArrayList<>();

    private TextView remarkText; //备注
    boolean loaded = false;

    /**
     * Stored by setSimplified and read only inside loadApplyProject, so changing it after loading
     * does not redraw anything.
     */
    private boolean simplified = false; // 精简平台
    /**
     * Null until initViews runs. setUserVisibleHint and onDestroy check for null because
     * visibility can change before the view has been created.
     */
    ScrollTopHelper scrollHelper = null;
    /**
     * The view that scrollHelper attaches to and scrolls back to the top.
     */
    View scrollView;

    public ApplyProjectFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_project, container, false);
        initViews(view);

        return view;
    }

    /**
     * Looks up every view the page fills later and builds each adapter over the fragment's own
     * backing list. This is why loadApplyProject fills these same list objects instead of new
     * ones.
     */
    private void initViews(View v) {
        appInfoListView = (InsideListview) v.findViewById(R.id.appInfoListView);
        projectInfoListView = (InsideListview) v.findViewById(R.id.lvProjectInfo);
        basicInfoListView = (InsideListview) v.findViewById(R.id.lvBasicInfo);
        assetDataLayout = (LinearLayout) v.findViewById(R.id.llAssetData);
        assetDataTitleLayout = (LinearLayout) v.findViewById(R.id.llAssetDataTitle);
        remarkText = (TextView) v.findViewById(R.id.tvApplyRemark);

        appInfoAdapter = new KeyValueNameNoLineAdapter(getActivity(), appInfoItems);
        appInfoListView.setAdapter(appInfoAdapter);

        basicInfoAdapter = new KeyValueNameNoLineAdapter(getActivity(), basicInfoItems);
        basicInfoListView.setAdapter(basicInfoAdapter);

        projectInfoAdapter = new KeyValueNameNoLineAdapter(getActivity(), projectInfoItems);
        projectInfoListView.setAdapter(projectInfoAdapter);

        scrollHelper = new ScrollTopHelper(getActivity());
        // Screen size is read from the hosting activity, so the host must be a BaseActivity or
        // this cast fails.
        scrollHelper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        scrollHelper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);

        scrollView = v.findViewById(R.id.svScroll);
        // Tapping the top button scrolls back to the top and hides the button again.
        scrollHelper.attach(scrollView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollHelper.scrollToTop(scrollView);
                scrollHelper.setTopButtonVisible(false);
            }
        });
    }

    /**
     * When the page becomes visible, the helper is attached again with the same scroll-to-top
     * action. When the page is hidden, the button is dismissed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (scrollHelper != null) {
                scrollHelper.attach(scrollView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scrollHelper.scrollToTop(scrollView);
                        scrollHelper.setTopButtonVisible(false);
                    }
                });
            }
        } else {
            if (scrollHelper != null) {
                scrollHelper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the button does not outlive the fragment.
        if (scrollHelper != null) {
            scrollHelper.dismissButton();
        }
        super.onDestroy();
    }

    /**
     * Preconditions: onCreateView has run, since the adapters and views are null before it, and
     * the JSON holds result and datalist, which are dereferenced without checks. Each section is
     * filled only when its part of datalist is non-null; a missing section adds nothing. A second
     * call appends a second copy of every row and every asset.
     */
    public void loadApplyProject(String jsonContent) {
        Gson gson = new Gson();
        ApplyProjectVo applyProject = gson.fromJson(jsonContent, ApplyProjectVo.class);

        //上部合同信息
        if (applyProject.getResult().getDatalist().getAppInfo() != null) {
            // Applicant section of four rows. Each label comes from a string resource and each
            // value from appInfo.
            ApplyProjectVo.ApplyPRDAVo appInfo = applyProject.getResult().getDatalist().getAppInfo();
            // addItem takes its target list as the first argument. setItems below then hands that
            // list to the adapter that displays it.
            appInfoAdapter.addItem(appInfoItems, getString(R.string.apply_unit_name), appInfo.getLxsqdwmc());
            appInfoAdapter.addItem(appInfoItems, getString(R.string.apply_lxsqdwfr), appInfo.getLxsqdwfr());
            appInfoAdapter.addItem(appInfoItems, getString(R.string.apply_lxsqdwdz), appInfo.getLxsqdwdz());
            appInfoAdapter.addItem(appInfoItems, getString(R.string.apply_certificate), appInfo.getCertificate());
            appInfoAdapter.setItems(appInfoItems);
        }

        //立项基本信息
        if (applyProject.getResult().getDatalist().getProjectInfo() != null) {
            // These rows are added through appInfoAdapter, but the target is projectInfoItems.
            // Only projectInfoAdapter.setItems decides that they appear in the project list view.
            ApplyProjectVo.ApplyPRDPVo projectInfo = applyProject.getResult().getDatalist().getProjectInfo();
            // The simplified branch yields 12 rows. The standard branch yields 15: the same 12
            // plus getHtrqFrom, getHtrqTo and getUsefulLife, placed between money and client name.
            if (simplified) {
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_project_code), projectInfo.getCode());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_project_type), projectInfo.getTypeTxt());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_lxsqrq), projectInfo.getLxsqrq());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_project_name), projectInfo.getName());

                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_money), projectInfo.getMoney());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_client_name), projectInfo.getClientName());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_client_commissary), projectInfo.getClientCommissary());

                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_lxname), projectInfo.getLxName());
                // 处置基本信息
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_dealingtype), projectInfo.getDealingTypeName());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_bidmode), projectInfo.getBidModeTxt());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_moneyave), projectInfo.getMoneyAve());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_dealingorg), projectInfo.getDealingOrgName());
            } else {
                // 标准平台
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_project_code), projectInfo.getCode());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_project_type), projectInfo.getTypeTxt());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_lxsqrq), projectInfo.getLxsqrq());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_project_name), projectInfo.getName());

                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_money), projectInfo.getMoney());
                // These three rows exist only on the standard platform.
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_htrq_from), projectInfo.getHtrqFrom());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_htrq_to), projectInfo.getHtrqTo());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_useful_life), projectInfo.getUsefulLife());

                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_client_name), projectInfo.getClientName());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_client_commissary), projectInfo.getClientCommissary());


                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_lxname), projectInfo.getLxName());
                // 处置基本信息
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_dealingtype), projectInfo.getDealingTypeName());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_bidmode), projectInfo.getBidModeTxt());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_moneyave), projectInfo.getMoneyAve());
                appInfoAdapter.addItem(projectInfoItems, getString(R.string.apply_dealingorg), projectInfo.getDealingOrgName());
            }

            // The remark is updated only when projectInfo is present; otherwise it keeps whatever
            // text it already had.
            remarkText.setText(projectInfo.getRemark());
            projectInfoAdapter.setItems(projectInfoItems);
        }

        // 申请基本信息
        if (applyProject.getResult().getDatalist().getBasicInfo() != null) {
            // Again the rows are added through appInfoAdapter but into basicInfoItems, and
            // basicInfoAdapter is the adapter that shows them.
            ApplyProjectVo.ApplyPRDBVo basicInfo = applyProject.getResult().getDatalist().getBasicInfo();
            appInfoAdapter.addItem(basicInfoItems, getString(R.string.asset_basic_serial), basicInfo.getAssetCode());
            appInfoAdapter.addItem(basicInfoItems, getString(R.string.asset_basic_name), basicInfo.getAssetName());
            appInfoAdapter.addItem(basicInfoItems, getString(R.string.asset_basic_place), basicInfo.getAssetPlace());
            appInfoAdapter.addItem(basicInfoItems, getString(R.string.asset_basic_using), basicInfo.getAssetPurpose());
            appInfoAdapter.addItem(basicInfoItems, getString(R.string.asset_basic_spec), basicInfo.getAssetSpec());
            appInfoAdapter.addItem(basicInfoItems, getString(R.string.asset_basic_original), basicInfo.getAssetFormerly());
            appInfoAdapter.addItem(basicInfoItems, getString(R.string.asset_basic_trading_area), basicInfo.getLandArea());
            appInfoAdapter.addItem(basicInfoItems, getString(R.string.asset_basic_construction), basicInfo.getBuildArea());

            basicInfoAdapter.setItems(basicInfoItems);
        }

        // 精简平台不显示标的信息
        if (simplified) {
            // Only the heading is hidden. The asset rows below are still built and added to
            // assetDataLayout whatever simplified is.
            assetDataTitleLayout.setVisibility(View.GONE);
        } else {
            assetDataTitleLayout.setVisibility(View.VISIBLE);
        }

        // 申请列表
        if (applyProject.getResult().getDatalist().getAssetData() != null) {
            // One row layout per asset, appended to assetDataLayout in JSON order.
            for (ApplyProjectVo.ApplyPRDSVo asset : applyProject.getResult().getDatalist().getAssetData()) {
                // Inflated without a parent; addView at the end of the loop attaches it.
                LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.item_apply_project_asset, null);
                LinearLayout nameLayout = (LinearLayout) linearLayout.findViewById(R.id.nameLin);
                TextView orgFnameText = (TextView) linearLayout.findViewById(R.id.orgFname);
                TextView codeText = (TextView) linearLayout.findViewById(R.id.code);
                TextView endDateText = (TextView) linearLayout.findViewById(R.id.endDate);
                TextView handleTypeText = (TextView) linearLayout.findViewById(R.id.handleTypeText);
                TextView landStatusText = (TextView) linearLayout.findViewById(R.id.landStatusName);
                TextView nameText = (TextView) linearLayout.findViewById(R.id.name);
                TextView placeText = (TextView) linearLayout.findViewById(R.id.place);
                TextView resAssetTypeText = (TextView) linearLayout.findViewById(R.id.resAssetTypeName);
                TextView totalAreaText = (TextView) linearLayout.findViewById(R.id.totalArea);
                TextView totalMoneyText = (TextView) linearLayout.findViewById(R.id.totalMoney);

                // orgFname, resAssetTypeName, code, name and totalArea always stay visible. The
                // other five fields are the ones a tap on the name row toggles.
                orgFnameText.setText(asset.getOrgFname());
                resAssetTypeText.setText(asset.getResAssetTypeName());

                codeText.setText(asset.getCode());
                nameText.setText(asset.getName());
                totalAreaText.setText(asset.getTotalArea());

                handleTypeText.setText(asset.getHandleTypeText());
                endDateText.setText(asset.getEndDate());
                totalMoneyText.setText(asset.getTotalMoney());

                placeText.setText(asset.getPlace());
                landStatusText.setText(asset.getLandStatusName());

                // Each row gets its own listener that captures that row's text views, so tapping
                // one asset's name toggles only that asset. placeText's visibility stands for all
                // five fields: if it is shown, all five are hidden, otherwise all five are shown.
                // For example, a row whose layout starts with them visible collapses on the first
                // tap and expands again on the second.
                nameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示or隐藏下列列表
                        if (placeText.getVisibility() == View.VISIBLE) {
                            placeText.setVisibility(View.GONE);
                            endDateText.setVisibility(View.GONE);
                            landStatusText.setVisibility(View.GONE);
                            handleTypeText.setVisibility(View.GONE);
                            totalMoneyText.setVisibility(View.GONE);
                        } else {
                            placeText.setVisibility(View.VISIBLE);
                            endDateText.setVisibility(View.VISIBLE);
                            landStatusText.setVisibility(View.VISIBLE);
                            handleTypeText.setVisibility(View.VISIBLE);
                            totalMoneyText.setVisibility(View.VISIBLE);
                        }

                    }
                });
                assetDataLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Only stores the flag, so it must be called before loadApplyProject to take effect.
     */
    public void setSimplified(boolean simplified) {
        this.simplified = simplified;
    }
}
