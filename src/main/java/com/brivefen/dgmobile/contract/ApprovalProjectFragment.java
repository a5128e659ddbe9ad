/*
 * Shows the changes in a contract approval as a stack of list views, one per change group.
 * loadChangeData reads result.datalist from a JSON reply: the flat changledata array becomes one
 * group, and each entry of mchangledata becomes another. Each group is headed by a title entry
 * when it has entries. Every group is kept whole in changeGroups, while its list view shows only
 * the title and the entries whose new value differs from the old. The matching
 * ProjectChangeAdapter goes into changeAdapters at the same index. The adapter calls back into
 * applyTextColor for each row, and ChangeViewHolder and ChangePosition carry a row's views and its
 * indexes.
 */
package com.brivefen.dgmobile.contract;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.ApprovalChangeProjectInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;

import java.util.ArrayList;
import java.util.List;

public class ApprovalProjectFragment extends Fragment {
    /**
     * One full entry list per group, in the order the list views were added. On a first load an
     * entry's pos equals its group's index here.
     */
    List<List<Object>> changeGroups;
    /**
     * Parallel to changeGroups: the adapter at index i shows the filtered rows of group i, since
     * both lists get exactly one element per group.
     */
    List<BaseListAdapter> changeAdapters;
    private LinearLayout changeContainer;
    /**
     * Red marks changed entries and black marks unchanged ones, chosen in the adapter by
     * isTextColor.
     */
    ColorStateList titleRedColor, blackColor;

    ScrollTopHelper scrollHelper = null;
    View scrollView;

    public ApprovalProjectFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approvalcontract_project, container, false);
        initViews(view);

        return view;
    }

    /**
     * The group and adapter lists are created here, so loadChangeData must run after onCreateView.
     */
    private void initViews(View v) {
        changeAdapters = new ArrayList<>();
        changeGroups = new ArrayList<>();
        changeContainer = (LinearLayout) v.findViewById(R.id.mylin);

        titleRedColor = getActivity().getResources().getColorStateList(R.color.dg_title_red);
        blackColor = getActivity().getResources().getColorStateList(R.color.black);

        scrollHelper = new ScrollTopHelper(getActivity());
        scrollHelper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        scrollHelper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);

        scrollView = v.findViewById(R.id.svScroll);
        scrollHelper.attach(scrollView, new ProjectScrollClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (scrollHelper != null) {
                scrollHelper.attach(scrollView, new ProjectScrollListener(this));
            }
        } else {
            if (scrollHelper != null) {
                scrollHelper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (scrollHelper != null) {
            scrollHelper.dismissButton();
        }
        super.onDestroy();
    }

    /**
     * Builds the adapter over the already filtered list, attaches it and records it in
     * changeAdapters, which keeps that list aligned with changeGroups.
     */
    private void addChangeList(InsideListview changeList, BaseListAdapter baseListAdapter, List<Object> adapterList) {
        ProjectChangeAdapter changeAdapter = new ProjectChangeAdapter(this, adapterList);
        changeList.setAdapter(changeAdapter);
        changeAdapter.notifyDataSetChanged();
        changeAdapters.add(changeAdapter);
    }

    /**
     * Gives all five text views of a row the same colour and then refreshes its arrow.
     * ProjectChangeAdapter calls this on every bind.
     */
    void applyTextColor(ChangeViewHolder holder, ApprovalChangeProjectInfo changeProjectInfo, ColorStateList colorStateList) {
        holder.oldValueText.setTextColor(colorStateList);
        holder.newValueText.setTextColor(colorStateList);
        holder.oldKeyText.setTextColor(colorStateList);
        holder.newKeyText.setTextColor(colorStateList);
        holder.nameText.setTextColor(colorStateList);
        updateArrow(holder.arrowImage, changeProjectInfo);
    }

    /**
     * Picks one of four drawables from two flags. isTextColor chooses the up set
     * (icon_arrow_up1/2) over the plain set (icon_arrow1/2), and isExpand chooses the 2 variant
     * over the 1. For example, an unchanged, collapsed entry gets icon_arrow_up1.
     */
    private void updateArrow(ImageView arrowImage, ApprovalChangeProjectInfo item) {
        if (item.isTextColor()) {
            if (item.isExpand()) {
                arrowImage.setImageResource(R.drawable.icon_arrow_up2);
            } else {
                arrowImage.setImageResource(R.drawable.icon_arrow_up1);
            }
        } else {
            if (item.isExpand()) {
                arrowImage.setImageResource(R.drawable.icon_arrow2);
            } else {
                arrowImage.setImageResource(R.drawable.icon_arrow1);
            }
        }
    }

    /**
     * 返回json串解析
     * "changledata": [
     * {
     * "name":"url",
     * "oldValue": "http://203.0.113.10:9082/newgateway/client",
     * "newValue": "http://203.0.113.10:9082/newgateway/client"
     * }
     * ]
     * "mchangledata": [
     * {
     * "name": "项目信息",
     * "list": [
     * {
     * "name": "名称",
     * "oldValue": "7720061909661",
     * "newValue": "测试项目"
     * }
     * ]}
     *
     * @param jsonStr
     */
    public void loadChangeData(String jsonStr) {
        // Also needs the lists and container made in initViews. Each call appends new groups after
        // any already shown.
        org.json.me.JSONObject jo = new org.json.me.JSONObject(jsonStr);
        org.json.me.JSONObject item = null;

        // If datalist is null, item stays null and nothing is added.
        if (!jo.getJSONObject("result").isNull("datalist"))
            item = jo.getJSONObject("result").getJSONObject("datalist");

        if (item != null) {
            if (!item.isNull("changledata")) {
                org.json.me.JSONArray changledata = item.getJSONArray("changledata");
                List<Object> adapterList = new ArrayList();
                // This header gets no maintitle, so the adapter shows the default change-list
                // string for it.
                if (changledata != null && changledata.length() > 0) {
                    ApprovalChangeProjectInfo projectInfo = new ApprovalChangeProjectInfo();
                    projectInfo.setIsshowmaintitle(true);
                    projectInfo.setPos(0);
                    adapterList.add(projectInfo);
                }
                // changledata entries start expanded, and all of them use group 0.
                for (int index = 0; index < changledata.length(); index++) {
                    ApprovalChangeProjectInfo projectInfo = new ApprovalChangeProjectInfo();
                    projectInfo.setName(changledata.getJSONObject(index).getString("name"));
                    String newvalue = changledata.getJSONObject(index).getString("newValue");
                    String oldvalue = changledata.getJSONObject(index).getString("oldValue");
                    projectInfo.setNewvalue(newvalue);
                    projectInfo.setOldvalue(oldvalue);
                    projectInfo.setExpand(true);
                    // isTextColor true means unchanged. For example, oldValue "A" and newValue "A"
                    // give true and black text, while "A" to "B" gives false and red text.
                    if (newvalue.equals(oldvalue)) {
                        projectInfo.setTextColor(true);
                    } else {
                        projectInfo.setTextColor(false);
                    }
                    projectInfo.setPos(0);
                    adapterList.add(projectInfo);
                }
                InsideListview changeList = (InsideListview) View.inflate(getActivity(), R.layout.contractchangelist, null);
                // The full list, unchanged entries included, goes into changeGroups; only userList
                // is shown.
                changeGroups.add(adapterList);
                List<Object> userList = new ArrayList<>();
                for (int index = 0; index < adapterList.size(); index++) {
                    ApprovalChangeProjectInfo newInfo = (ApprovalChangeProjectInfo) adapterList.get(index);
                    // Keeps header entries and entries whose values differ. String.equals is
                    // exact, so a change in letter case alone still counts as a change.
                    if (!newInfo.getNewvalue().equals(newInfo.getOldvalue()) || newInfo.getIsshowmaintitle()) {
                        userList.add(newInfo);
                    }
                }
                addChangeList(changeList, null, userList);
                changeContainer.addView(changeList);
            }
            if (!item.isNull("mchangledata")) {
                org.json.me.JSONArray mchangledata = item.getJSONArray("mchangledata");
                // If changledata was absent on a first load, changeGroups is empty here. position
                // then starts at -1, and the first mchangledata group gets 0.
                int position = changeGroups.size() - 1;
                for (int i = 0; i < mchangledata.length(); i++) {
                    // Incremented before use, so each mchangledata group takes the next group
                    // index: 1, 2, 3 and so on after the changledata group at 0.
                    position++;
                    List<Object> adapterList = new ArrayList();
                    // When a group has no list, adapterList stays empty, but a list view and a
                    // changeGroups slot are still added. This keeps each later group's pos equal
                    // to its index.
                    if (!mchangledata.getJSONObject(i).isNull("list")) {
                        org.json.me.JSONArray list = mchangledata.getJSONObject(i).getJSONArray("list");
                        if (list != null && list.length() > 0) {
                            // The header carries the group's name as its maintitle.
                            ApprovalChangeProjectInfo maintitleData = new ApprovalChangeProjectInfo();
                            maintitleData.setIsshowmaintitle(true);
                            maintitleData.setMaintitle(mchangledata.getJSONObject(i).getString("name"));
                            maintitleData.setPos(position);
                            adapterList.add(maintitleData);
                        }
                        for (int j = 0; j < list.length(); j++) {
                            ApprovalChangeProjectInfo projectInfo = new ApprovalChangeProjectInfo();
                            projectInfo.setName(list.getJSONObject(j).getString("name"));
                            String newvalue = list.getJSONObject(j).getString("newValue");
                            String oldvalue = list.getJSONObject(j).getString("oldValue");
                            projectInfo.setNewvalue(newvalue);
                            projectInfo.setOldvalue(oldvalue);
                            // Unlike changledata entries, these start collapsed.
                            projectInfo.setExpand(false);
                            if (newvalue.equals(oldvalue)) {
                                projectInfo.setTextColor(true);
                            } else {
                                projectInfo.setTextColor(false);
                            }
                            projectInfo.setPos(position);
                            adapterList.add(projectInfo);
                        }
                    }

                    InsideListview changeList = (InsideListview) View.inflate(getActivity(), R.layout.contractchangelist, null);
                    changeGroups.add(adapterList);
                    List<Object> userList = new ArrayList();
                    for (int j = 0; j < adapterList.size(); j++) {
                        ApprovalChangeProjectInfo newInfo = (ApprovalChangeProjectInfo) adapterList.get(j);
                        if (!newInfo.getNewvalue().equals(newInfo.getOldvalue()) || newInfo.getIsshowmaintitle()) {
                            userList.add(newInfo);
                        }
                    }
                    addChangeList(changeList, null, userList);
                    changeContainer.addView(changeList);
                }
            }
        }
    }

    /**
     * Views of one row layout, kept in the row's tag by ProjectChangeAdapter so a recycled row
     * skips the lookups.
     */
    class ChangeViewHolder {
        LinearLayout mainTitleLayout, expandLayout, nameLayout;
        TextView projectListName, nameText, oldValueText, newValueText, oldKeyText, newKeyText, showChangeText;
        ImageView arrowImage;
    }

    /**
     * groupPosition is the entry's pos and rowPosition is its index in the adapter's shown list.
     * -1 means not set.
     */
    class ChangePosition {
        int groupPosition = -1, rowPosition = -1;
    }
}
