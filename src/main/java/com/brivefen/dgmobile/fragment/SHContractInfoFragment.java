/*
 * Shows contract details and related-person rows in two nested lists inside a scrolling view, with
 * a floating back-to-top button. onCreateView builds both adapters with empty lists and wires the
 * scroll helper. refrushContract later parses a JSON response and fills both adapters, sending the
 * note entry to its own text view. setUserVisibleHint re-attaches the button when the page becomes
 * visible and dismisses it otherwise, and onDestroy dismisses it as well. refrushContract must
 * come after onCreateView, because it uses the adapters and tvNote that init sets.
 */
package com.brivefen.dgmobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.SHListInfoAdapter;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.SHAssetInfoVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SHContractInfoFragment extends Fragment {
    private TextView tvNote;
    private InsideListview lvContract;
    private InsideListview lvPerson;
    private View svScroll;
    private SHListInfoAdapter contractAdapter;
    private SHListInfoAdapter personAdapter;

    /**
     * Stays null until onCreateView runs, which is why setUserVisibleHint and onDestroy check it
     * before use.
     */
    private ScrollTopHelper canScrollTopUtil = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contract_info_sh, container, false);
        init(rootView);

        canScrollTopUtil = new ScrollTopHelper(getActivity());
        // Screen size comes from the hosting activity, so this fragment only works inside a
        // BaseActivity; any other host makes the cast fail.
        canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);

        svScroll = rootView.findViewById(R.id.svScroll);
        canScrollTopUtil.attach(svScroll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canScrollTopUtil.scrollToTop(svScroll);
                canScrollTopUtil.setTopButtonVisible(false);
            }
        });

        return rootView;
    }

    private void init(View view){
        tvNote = view.findViewById(R.id.tvNote);
        lvContract = view.findViewById(R.id.lvContract);
        lvPerson = view.findViewById(R.id.lvPerson);

        // Adapters start with empty lists so the views can be shown before any data arrives;
        // refrushContract later replaces their rows.
        contractAdapter = new SHListInfoAdapter(getActivity(), new ArrayList<SHAssetInfoVo.DatalistVo>());
        lvContract.setAdapter(contractAdapter);
        personAdapter = new SHListInfoAdapter(getActivity(), new ArrayList<SHAssetInfoVo.DatalistVo>());
        lvPerson.setAdapter(personAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (canScrollTopUtil!=null) {
                // Leaving the page dismisses the button, so it is attached again here with the
                // same scroll-to-top-and-hide behaviour as in onCreateView.
                canScrollTopUtil.attach(svScroll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canScrollTopUtil.scrollToTop(svScroll);
                        canScrollTopUtil.setTopButtonVisible(false);
                    }
                });
            }
        } else {
            if (canScrollTopUtil!=null) {
                canScrollTopUtil.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (canScrollTopUtil!=null) {
            canScrollTopUtil.dismissButton();
        }
        super.onDestroy();
    }

    public void refrushContract(String json) {
        SHAssetInfoVo shAssetInfoVo = new Gson().fromJson(json, SHAssetInfoVo.class);
        List<SHAssetInfoVo.DatalistVo> datalist1 = shAssetInfoVo.getResult().getDatalist1();
        // An empty or missing section leaves that adapter's earlier rows as they were. For
        // example, entries "Note" and "Amount" put Note's value in tvNote and show a single Amount
        // row.
        if (datalist1!=null && datalist1.size()>0) {
            List<SHAssetInfoVo.DatalistVo> dataList = new ArrayList<>();
            for (SHAssetInfoVo.DatalistVo datalist : datalist1) {
                // The note entry goes to its own text view, not into the list
                if (datalist.getName().equals(getString(R.string.note))) {
                    StringUtils.setText(tvNote, datalist.getValue());
                } else {
                    // DatalistVo is an inner class, so each copy needs an outer SHAssetInfoVo
                    // instance; only name and value are carried over.
                    SHAssetInfoVo.DatalistVo data11 = new SHAssetInfoVo().new DatalistVo();
                    data11.setName(datalist.getName());
                    data11.setValue(datalist.getValue());
                    dataList.add(data11);
                }
            }
            contractAdapter.refreshData(dataList);
        }

        List<SHAssetInfoVo.DatalistVo> datalist2 = shAssetInfoVo.getResult().getDatalist2();
        if (datalist2!=null && datalist2.size()>0) {
            // Person rows are handed over as parsed, with no note filtering.
            personAdapter.refreshData(datalist2);
        }
    }
}
