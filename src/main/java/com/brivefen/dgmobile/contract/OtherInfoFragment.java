/*
 * Shows one key/value list and a note text parsed from the datalist of an SHAssetInfoVo JSON
 * string. onCreateView binds the list to an empty adapter and attaches a scroll-to-top button.
 * setUserVisibleHint reattaches that button when the page is shown and dismisses it when hidden,
 * and onDestroy dismisses it. bindData needs onCreateView to have run first.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.ShAssetInfoAdapter;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.SHAssetInfoVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 其他信息
 *
 */
public class OtherInfoFragment extends Fragment {
    private InsideListview listView;
    private ShAssetInfoAdapter adapter;
    private TextView noteView;
    View scrollView;
    ScrollTopHelper scrollHelper = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_info_sh, container, false);
        initViews(view);
        scrollHelper = new ScrollTopHelper(getActivity());
        scrollHelper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        scrollHelper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
        // Kept in a field because both top-button listeners scroll this view.
        scrollView = view.findViewById(R.id.svScroll);
        scrollHelper.attach(scrollView, new AssetOtherInfoScrollClickListener(this));
        return view;
    }

    /**
     * This can be called before onCreateView, while scrollHelper is still null, so both branches
     * check it first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(scrollHelper != null) {
                scrollHelper.attach(scrollView, new OtherInfoVisibleClickListener(this));
            }
        } else {
            if(scrollHelper != null) {
                scrollHelper.dismissButton();
            }
        }
    }

    private void initViews(View view) {
        noteView = (TextView) view.findViewById(R.id.tvNote);
        listView = (InsideListview) view.findViewById(R.id.lvOther);
        adapter = new ShAssetInfoAdapter(getActivity(), new ArrayList<SHAssetInfoVo.DatalistVo>());
        listView.setAdapter(adapter);
    }

    /**
     * An entry named like the localized note string sets noteView instead of joining the list, and
     * with several such entries the last one wins. Other entries are copied into new DatalistVo
     * objects with only name and value. A null or empty datalist leaves the adapter unchanged.
     */
    public void bindData(String data) {
        SHAssetInfoVo SHAssetInfoVo = new Gson().fromJson(data, SHAssetInfoVo.class);
        List<SHAssetInfoVo.DatalistVo> datalistVo = SHAssetInfoVo.getResult().getDatalist();
        if (datalistVo != null && datalistVo.size() > 0) {
            List<SHAssetInfoVo.DatalistVo> datalist = new ArrayList<>();
            for (SHAssetInfoVo.DatalistVo item : datalistVo) {
                if (item.getName().equals(getString(R.string.note))) {
                    StringUtils.setText(noteView, item.getValue());
                } else {
                    // DatalistVo is an inner class, so it needs an SHAssetInfoVo instance to be
                    // created.
                    SHAssetInfoVo.DatalistVo sing = new SHAssetInfoVo().new DatalistVo();
                    sing.setName(item.getName());
                    sing.setValue(item.getValue());
                    datalist.add(sing);
                }
            }
            adapter.setItems(datalist);
        }
    }

    /**
     * The top button is dismissed before super.onDestroy so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        if(scrollHelper != null) {
            scrollHelper.dismissButton();
        }
        super.onDestroy();
    }
}
