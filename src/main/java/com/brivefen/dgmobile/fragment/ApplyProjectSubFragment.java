/*
 * Shows a tappable list of sub-projects, and a tap opens ApplyProjectActivity for that row's
 * contract. The host creates the fragment and sets taskName and wincode. Once the view exists, it
 * passes JSON to refreshSubProjectData, which uses the adapter built in init. CanScrollTopUtil
 * sets up a scroll-to-top popup on the scroll view at creation and again each time the fragment
 * becomes visible, and the popup is removed when the fragment is hidden or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brivefen.dgmobile.ApplyProjectActivity;
import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.SubProjectListAdapter;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.utils.CanScrollTopUtil;
import com.brivefen.dgmobile.vo.ApplySubProjectVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 子项目列表
 */
public class ApplyProjectSubFragment extends Fragment {
    //子项目列表
    private InsideListview lvSubProject;
    private SubProjectListAdapter subProjectListAdapter;
    //滚动
    private View svScroll;

    /**
     * The adapter receives this value once, in init, so a setTaskName call made after onCreateView
     * never reaches the adapter.
     */
    private String taskName = "";
    /**
     * Read only when a row is tapped, so setWincode may be called at any time before the first
     * tap.
     */
    private String wincode = "";
    private CanScrollTopUtil canScrollTopUtil = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_subproject, container, false);
        init(view);
        return view;
    }
    //初始化
    private void init(View view) {
        lvSubProject = (InsideListview) view.findViewById(R.id.lvSubProject);
        // The adapter starts with an empty list, and the rows arrive later through
        // refreshSubProjectData.
        subProjectListAdapter = new SubProjectListAdapter(getActivity(), new ArrayList<ApplySubProjectVo.DatalistVo>(), taskName);
        lvSubProject.setAdapter(subProjectListAdapter);
        lvSubProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                ApplySubProjectVo.DatalistVo item = subProjectListAdapter.getItem(position);
                Intent intent = new Intent();
                // The tapped row's fid becomes the contract_id extra, sent alongside the current
                // wincode.
                intent.putExtra("contract_id", item.getFid());
                intent.putExtra("wincode", wincode);
                intent.setClass(getActivity(), ApplyProjectActivity.class);
                startActivity(intent);
            }
        });

        //滚动
        canScrollTopUtil = new CanScrollTopUtil(getActivity());
        // The host activity is cast to BaseActivity, so this fragment must live in one; its screen
        // size is passed on to the scroll helper.
        canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
        svScroll = view.findViewById(R.id.svScroll);
        canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the popup passes the scroll view to onClickMethod and then calls
                // isShowIVGlobal(false).
                canScrollTopUtil.onClickMethod(svScroll);
                canScrollTopUtil.isShowIVGlobal(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The visibility hint can arrive before onCreateView, while the helper is still null,
            // so the popup is set up again only after init has run.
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

    //加载子项目列表
    public void refreshSubProjectData(String data) {
        // Gson maps the JSON onto ApplySubProjectVo, and the rows come from result.datalist.
        ApplySubProjectVo spVo = new Gson().fromJson(data, ApplySubProjectVo.class);
        List<ApplySubProjectVo.DatalistVo> list = spVo.getResult().getDatalist();
        // If datalist is missing, the rows already shown stay in place instead of being cleared.
        if (list != null) {
            subProjectListAdapter.refreshList(list);
        }
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setWincode(String wincode) {
        this.wincode = wincode;
    }
}
