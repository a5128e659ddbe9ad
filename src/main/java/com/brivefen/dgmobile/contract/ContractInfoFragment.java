/*
 * Shows two key/value lists parsed from an SHAssetInfoVo JSON string, one from datalist1 and one
 * from datalist2, plus a separate note text. onCreateView binds both lists to empty adapters and
 * attaches a scroll-to-top button. setUserVisibleHint reattaches that button or dismisses it as
 * the page is shown or hidden, and onDestroy dismisses it. bindData needs onCreateView to have
 * run, since it writes to the adapters and note view created there.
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
 * Description: 合同信息
 *
 */
public class ContractInfoFragment extends Fragment {
    private InsideListview contractListView;
    private InsideListview personListView;
    private ShAssetInfoAdapter contractAdapter;
    private ShAssetInfoAdapter personAdapter;
    private TextView noteView;
    View scrollView;
    ScrollTopHelper scrollHelper = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_info_sh, container, false);
        initViews(view);
        scrollHelper = new ScrollTopHelper(getActivity());
        scrollHelper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        scrollHelper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
        // Kept in a field because both top-button listeners scroll this view.
        scrollView = view.findViewById(R.id.svScroll);
        scrollHelper.attach(scrollView, new ContractInfoScrollClickListener(this));
        return view;
    }

    private void initViews(View view) {
        noteView = (TextView) view.findViewById(R.id.tvNote);
        contractListView = (InsideListview) view.findViewById(R.id.lvContract);
        personListView = (InsideListview) view.findViewById(R.id.lvPerson);
        contractAdapter = new ShAssetInfoAdapter(getActivity(), new ArrayList<SHAssetInfoVo.DatalistVo>());
        contractListView.setAdapter(contractAdapter);
        personAdapter = new ShAssetInfoAdapter(getActivity(), new ArrayList<SHAssetInfoVo.DatalistVo>());
        personListView.setAdapter(personAdapter);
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
                scrollHelper.attach(scrollView, new ContractVisibleClickListener(this));
            }
        } else {
            if(scrollHelper != null) {
                scrollHelper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if(scrollHelper != null) {
            scrollHelper.dismissButton();
        }
        super.onDestroy();
    }

    /**
     * An entry whose name equals the localized note string goes to noteView instead of the list;
     * if there are several, the last one wins. Other entries are copied into new DatalistVo
     * objects holding only name and value. A null or empty list leaves that adapter's earlier
     * items in place.
     */
    public void bindData(String data) {
        SHAssetInfoVo SHAssetInfoVo = new Gson().fromJson(data, SHAssetInfoVo.class);
        List<SHAssetInfoVo.DatalistVo> datalistVo1 = SHAssetInfoVo.getResult().getDatalist1();
        if (datalistVo1 != null && datalistVo1.size() > 0) {
            List<SHAssetInfoVo.DatalistVo> datalist = new ArrayList<>();
            for (SHAssetInfoVo.DatalistVo item : datalistVo1) {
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
            contractAdapter.setItems(datalist);
        }
        List<SHAssetInfoVo.DatalistVo> datalistVo2 = SHAssetInfoVo.getResult().getDatalist2();
        if (datalistVo2 != null && datalistVo2.size() > 0) {
            // datalist2 entries go to the adapter as parsed, without note filtering or copying.
            personAdapter.setItems(datalistVo2);
        }
    }
}
