/*
 * Shows one project application as three key-value lists, a remark, and a column of expandable
 * asset rows inside a scroll view with a scroll-to-top popup. onCreateView inflates the layout,
 * and init binds each list to its adapter and builds the popup helper. Later, refreshApplyData
 * parses a JSON reply with Gson and fills the lists and rows. setBatchProject must run before
 * refreshApplyData, because the flag picks which project fields appear and whether the asset title
 * shows. The popup is built again each time the page becomes visible and removed when the page is
 * hidden or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.utils.CanScrollTopUtil;
import com.brivefen.dgmobile.vo.ApplyProjectVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ApplyProjectApplyFragment extends Fragment {
    private InsideListview appInfoListView, lvBasicInfo, lvProjectInfo;
    private LinearLayout llAssetData, llAssetDataTitle;
    private TextView tvApplyRemark;
    private KeyValueNameNoLineAdapter appInfoAdapter, basicInfoAdapter, projectInfoAdapter;
    /**
     * These are the row lists handed to the adapters in init and filled later by refreshApplyData.
     * They are final, so the adapters and refreshApplyData always share the same list objects.
     */
    private final List<KeyValueNameInfo> kvnInfo1 = new ArrayList<>();
    private final List<KeyValueNameInfo> kvnInfo2 = new ArrayList<>();
    private final List<KeyValueNameInfo> kvnInfo3 = new ArrayList<>();
    /**
     * Every asset row's click handler writes this, so it holds only the outcome of the latest
     * toggle across all rows: true after a collapse, false after an expand.
     */
    private boolean isArrow = false;
    /**
     * Set through setBatchProject and read only in refreshApplyData, so it must be set before data
     * arrives.
     */
    private boolean batchProject = false;
    //可滚动置顶
    private CanScrollTopUtil canScrollTopUtil = null;
    /**
     * Kept as a field because the popup's click handler and setUserVisibleHint both need the same
     * scroll view after init.
     */
    private View svScroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_project, container, false);
        init(view);
        return view;
    }

    /**
     * Runs once per view creation. Every later method relies on the views and adapters it assigns,
     * so calling refreshApplyData before onCreateView would hit null fields.
     */
    private void init(View view) {
        appInfoListView = (InsideListview) view.findViewById(R.id.appInfoListView);
        lvProjectInfo = (InsideListview) view.findViewById(R.id.lvProjectInfo);
        lvBasicInfo = (InsideListview) view.findViewById(R.id.lvBasicInfo);
        llAssetData = (LinearLayout) view.findViewById(R.id.llAssetData);
        llAssetDataTitle = (LinearLayout) view.findViewById(R.id.llAssetDataTitle);
        tvApplyRemark = (TextView) view.findViewById(R.id.tvApplyRemark);

        // Each adapter starts on its own row list. The lists are still empty here and get content
        // only from refreshApplyData.
        appInfoAdapter = new KeyValueNameNoLineAdapter(getActivity(), kvnInfo1);
        appInfoListView.setAdapter(appInfoAdapter);
        basicInfoAdapter = new KeyValueNameNoLineAdapter(getActivity(), kvnInfo2);
        lvBasicInfo.setAdapter(basicInfoAdapter);
        projectInfoAdapter = new KeyValueNameNoLineAdapter(getActivity(), kvnInfo3);
        lvProjectInfo.setAdapter(projectInfoAdapter);

        //可滚动置顶
        canScrollTopUtil = new CanScrollTopUtil(getActivity());
        // The host must be a BaseActivity, because its screen size fields are read through a cast.
        // Any other activity throws ClassCastException here.
        canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
        svScroll = view.findViewById(R.id.svScroll);
        canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                canScrollTopUtil.onClickMethod(svScroll);
                canScrollTopUtil.isShowIVGlobal(false);
            }
        });
    }

    /**
     * A fragment can receive this call before onCreateView has run, so canScrollTopUtil may still
     * be null here. The helper exists only after init.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (canScrollTopUtil != null) {
                // Builds the popup again, with the same handler as in init, each time the page
                // becomes visible, because hiding the page removes it in the branch below.
                canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        canScrollTopUtil.onClickMethod(svScroll);
                        canScrollTopUtil.isShowIVGlobal(false);
                    }
                });
            }

        } else {

            if (canScrollTopUtil != null) {
                // Removing the popup on hide means it exists only while this page is visible.
                canScrollTopUtil.removePopupWindow();
            }

        }
    }

    @Override
    public void onDestroy() {
        // Removes the popup before the fragment is torn down. The null check covers a fragment
        // destroyed before init ran.
        if (canScrollTopUtil != null) {
            canScrollTopUtil.removePopupWindow();
        }
        super.onDestroy();
    }

    /**
     * Expects the JSON to parse to an ApplyProjectVo whose result and datalist are present. Only
     * the four sections below are checked for null, so a reply lacking result or datalist throws
     * NullPointerException.
     */
    public void refreshApplyData(String json) {
        Gson gson = new Gson();
        ApplyProjectVo applyProjectVo = gson.fromJson(json, ApplyProjectVo.class);

        if (applyProjectVo.getResult().getDatalist().getAppInfo() != null) {
            // Application section: four label/value rows added in fixed order, then the list is
            // refreshed.
            ApplyProjectVo.ApplyPRDAVo applyPRDAVo = applyProjectVo.getResult().getDatalist().getAppInfo();
            //申报信息
            appInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_unit_name), applyPRDAVo.getLxsqdwmc());
            appInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_lxsqdwfr), applyPRDAVo.getLxsqdwfr());
            appInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_lxsqdwdz), applyPRDAVo.getLxsqdwdz());
            appInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_certificate), applyPRDAVo.getCertificate());
            appInfoAdapter.refershList(kvnInfo1);
        }

        if (applyProjectVo.getResult().getDatalist().getProjectInfo() != null) {
            ApplyProjectVo.ApplyPRDPVo applyPRDPVo = applyProjectVo.getResult().getDatalist().getProjectInfo();
            //项目信息
            if (batchProject) {
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_project_code), applyPRDPVo.getCode());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_project_type), applyPRDPVo.getTypeTxt());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_lxsqrq), applyPRDPVo.getLxsqrq());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_project_name), applyPRDPVo.getName());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_money), applyPRDPVo.getMoney());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_client_name), applyPRDPVo.getClientName());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_client_commissary), applyPRDPVo.getClientCommissary());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_lxname), applyPRDPVo.getLxName());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_dealingtype), applyPRDPVo.getDealingTypeName());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_bidmode), applyPRDPVo.getBidModeTxt());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_moneyave), applyPRDPVo.getMoneyAve());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_dealingorg), applyPRDPVo.getDealingOrgName());
            } else {
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_project_code), applyPRDPVo.getCode());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_project_type), applyPRDPVo.getTypeTxt());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_lxsqrq), applyPRDPVo.getLxsqrq());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_project_name), applyPRDPVo.getName());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_money), applyPRDPVo.getMoney());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_htrq_from), applyPRDPVo.getHtrqFrom());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_htrq_to), applyPRDPVo.getHtrqTo());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_useful_life), applyPRDPVo.getUsefulLife());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_client_name), applyPRDPVo.getClientName());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_client_commissary), applyPRDPVo.getClientCommissary());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_lxname), applyPRDPVo.getLxName());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_dealingtype), applyPRDPVo.getDealingTypeName());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_bidmode), applyPRDPVo.getBidModeTxt());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_moneyave), applyPRDPVo.getMoneyAve());
                appInfoAdapter.addNameValue(kvnInfo2, getString(R.string.apply_dealingorg), applyPRDPVo.getDealingOrgName());
            }

            // The remark is set only when project info is present; otherwise tvApplyRemark keeps
            // whatever text it already had.
            tvApplyRemark.setText(applyPRDPVo.getRemark());
            projectInfoAdapter.refershList(kvnInfo2);
        }

        if (applyProjectVo.getResult().getDatalist().getBasicInfo() != null) {
            // Asset basic section: eight rows written into kvnInfo3 and refreshed through
            // basicInfoAdapter.
            ApplyProjectVo.ApplyPRDBVo applyPRDBVo = applyProjectVo.getResult().getDatalist().getBasicInfo();
            //资产基础信息
            appInfoAdapter.addNameValue(kvnInfo3, getString(R.string.asset_basic_serial), applyPRDBVo.getAssetCode());
            appInfoAdapter.addNameValue(kvnInfo3, getString(R.string.asset_basic_name), applyPRDBVo.getAssetName());
            appInfoAdapter.addNameValue(kvnInfo3, getString(R.string.asset_basic_place), applyPRDBVo.getAssetPlace());
            appInfoAdapter.addNameValue(kvnInfo3, getString(R.string.asset_basic_using), applyPRDBVo.getAssetPurpose());
            appInfoAdapter.addNameValue(kvnInfo3, getString(R.string.asset_basic_spec), applyPRDBVo.getAssetSpec());
            appInfoAdapter.addNameValue(kvnInfo3, getString(R.string.asset_basic_original), applyPRDBVo.getAssetFormerly());
            appInfoAdapter.addNameValue(kvnInfo3, getString(R.string.asset_basic_trading_area), applyPRDBVo.getLandArea());
            appInfoAdapter.addNameValue(kvnInfo3, getString(R.string.asset_basic_construction), applyPRDBVo.getBuildArea());
            basicInfoAdapter.refershList(kvnInfo3);
        }

        // The asset title is hidden for batch projects whether or not any asset data arrives, and
        // shown otherwise.
        if (batchProject) {
            llAssetDataTitle.setVisibility(View.GONE);
        } else {
            llAssetDataTitle.setVisibility(View.VISIBLE);
        }
        // Each asset becomes a freshly inflated row appended to llAssetData. Nothing here removes
        // earlier rows, so calling this method twice shows the assets twice.
        if (applyProjectVo.getResult().getDatalist().getAssetData() != null) {
            for (ApplyProjectVo.ApplyPRDSVo applyPRDSVo : applyProjectVo.getResult().getDatalist().getAssetData()) {
                // Inflated with a null parent, so the row gets its layout params from addView
                // below rather than from a container.
                LinearLayout itemView = (LinearLayout) View.inflate(getActivity(), R.layout.item_apply_project_asset, null);
                ViewHolder holder = new ViewHolder();
                holder.nameLin = (LinearLayout) itemView.findViewById(R.id.nameLin);
                holder.orgFname = ((TextView) itemView.findViewById(R.id.orgFname));
                holder.code = (TextView) itemView.findViewById(R.id.code);
                holder.endDate = (TextView) itemView.findViewById(R.id.endDate);
                holder.handleTypeText = (TextView) itemView.findViewById(R.id.handleTypeText);
                holder.landStatusName = (TextView) itemView.findViewById(R.id.landStatusName);
                holder.name = (TextView) itemView.findViewById(R.id.name);
                holder.place = (TextView) itemView.findViewById(R.id.place);
                holder.resAssetTypeName = (TextView) itemView.findViewById(R.id.resAssetTypeName);
                holder.totalArea = (TextView) itemView.findViewById(R.id.totalArea);
                holder.totalMoney = (TextView) itemView.findViewById(R.id.totalMoney);


                holder.orgFname.setText(applyPRDSVo.getOrgFname());
                holder.resAssetTypeName.setText(applyPRDSVo.getResAssetTypeName());
                holder.code.setText(applyPRDSVo.getCode());
                holder.name.setText(applyPRDSVo.getName());
                holder.totalArea.setText(applyPRDSVo.getTotalArea());
                holder.handleTypeText.setText(applyPRDSVo.getHandleTypeText());
                holder.endDate.setText(applyPRDSVo.getEndDate());
                holder.totalMoney.setText(applyPRDSVo.getTotalMoney());
                holder.place.setText(applyPRDSVo.getPlace());
                holder.landStatusName.setText(applyPRDSVo.getLandStatusName());

                // Toggles this row's details. The header's parent must be a LinearLayout that
                // holds expandLin, and the arrow must sit inside the header, because both are
                // looked up from the clicked view v.
                holder.nameLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A visible detail block means collapse: hide it and show the up1 arrow.
                        // Any other state, GONE or INVISIBLE, expands it and shows the up2 arrow.
                        if (((LinearLayout) v.getParent()).findViewById(R.id.expandLin).getVisibility() == View.VISIBLE) {
                            LinearLayout expandLin = (LinearLayout) ((LinearLayout) v.getParent()).findViewById(R.id.expandLin);
                            ImageView arrow = (ImageView) v.findViewById(R.id.arrow);
                            isArrow = true;
                            arrow.setImageResource(R.drawable.icon_arrow_up1);
                            expandLin.setVisibility(View.GONE);
                        } else {
                            isArrow = false;
                            LinearLayout expandLin = (LinearLayout) ((LinearLayout) v.getParent()).findViewById(R.id.expandLin);
                            ImageView arrow = (ImageView) v.findViewById(R.id.arrow);
                            arrow.setImageResource(R.drawable.icon_arrow_up2);
                            expandLin.setVisibility(View.VISIBLE);
                        }
                    }
                });
                llAssetData.addView(itemView);
            }
        }
    }

    /**
     * Groups one row's views while that row is filled. There is one instance per asset, and none
     * is kept after the loop, since the click handler finds its views from the clicked view
     * instead.
     */
    class ViewHolder {
        LinearLayout nameLin;
        TextView orgFname;
        TextView code;
        TextView endDate;
        TextView handleTypeText;
        TextView landStatusName;
        TextView name;
        TextView place;
        TextView resAssetTypeName;
        TextView totalArea;
        TextView totalMoney;
    }

    /**
     * Must be called before refreshApplyData. Changing it afterwards does not rebuild rows already
     * added or change the title visibility.
     */
    public void setBatchProject(boolean batchProject) {
        this.batchProject = batchProject;
    }
}
