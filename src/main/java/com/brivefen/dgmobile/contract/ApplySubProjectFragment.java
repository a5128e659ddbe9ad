/*
 * Lists sub-projects parsed from a JSON reply with Gson and opens a detail screen when a row is
 * tapped. initView builds the adapter, the item-click listener and the scroll-to-top wiring.
 * loadSubProjects then replaces the adapter's rows. contractId and winCode are set from outside
 * through setters; winCode is later read by the item-click listener when it builds its Intent.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.ApplySubProjectAdapter;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.vo.ApplySubProjectVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ApplySubProjectFragment extends Fragment{

    ApplySubProjectAdapter adapter;
    private InsideListview listView;
    private String contractId = "";
    View scrollView;
    String winCode = "";
    ScrollTopHelper helper = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply_subproject, container, false);
        initView(v);
        return v;
    }

    private void initView(View v){
        listView = (InsideListview)v.findViewById(R.id.lvSubProject);
        // contractId is handed to the adapter here, so setContractId has to run before
        // onCreateView for the adapter to receive it; a later call changes only this field.
        adapter = new ApplySubProjectAdapter(getActivity(), new ArrayList<ApplySubProjectVo.DatalistVo>(), contractId);
        listView.setAdapter(adapter);

        // The listener reads adapter and winCode from this fragment, which is why both are
        // package-visible.
        listView.setOnItemClickListener(new ApplySubProjectItemClickListener(this));

        helper = new ScrollTopHelper(getActivity());
        helper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        helper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
        scrollView = v.findViewById(R.id.svScroll);
        helper.attach(scrollView, new ApplySubProjectScrollClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (helper != null){
                // Each time the page is shown, attach is called again with a listener whose click
                // matches the one from initView.
                helper.attach(scrollView, new ApplySubProjectVisibleClickListener(this));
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

    public void loadSubProjects(String message){
        ApplySubProjectVo vo = new Gson().fromJson(message, ApplySubProjectVo.class);
        // getResult() is dereferenced without a check, so the reply needs a result object; a null
        // datalist leaves the current rows in place.
        List<ApplySubProjectVo.DatalistVo> datalistVo = vo.getResult().getDatalist();
        if (datalistVo != null){
            adapter.setItems(datalistVo);
        }
    }

    public void setContractId(String contractId){
        this.contractId = contractId;
    }
    /**
     * Read by ApplySubProjectItemClickListener and sent on as the "wincode" extra.
     */
    public void setWinCode(String winCode){this.winCode = winCode;}
}
