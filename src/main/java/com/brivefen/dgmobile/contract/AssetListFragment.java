/*
 * Shows a contract's assets in a pull-to-refresh list whose pull gesture is disabled. The refresh
 * indicator serves only as a loading sign until data arrives. showAssetList parses the JSON with
 * Gson and adds each asset to the adapter's existing list, and tapping a row opens the asset
 * screen. The ScrollTopHelper's back-to-top button is attached on creation, re-attached when the
 * page becomes visible, and dismissed when it is hidden or destroyed.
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
import com.brivefen.dgmobile.adapter.AssetCodeListAdapter;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.vo.AssetListVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AssetListFragment extends Fragment {
    PullToRefreshListView listView;
    AssetCodeListAdapter adapter;
    private AssetListVo result;

    ScrollTopHelper refreshHelper = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_list, container, false);
        initViews(view);
        refreshHelper = new ScrollTopHelper(getActivity());
        refreshHelper.setScreenWidth(((BaseActivity)getActivity()).screenHeight);
        refreshHelper.setScreenHeight(((BaseActivity)getActivity()).screenWidth);
        refreshHelper.attach(listView, new AssetListRefreshClickListener(this));
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (refreshHelper != null) {
                refreshHelper.attach(listView, new AssetListRetryClickListener(this));
            }
        } else {
            if (refreshHelper != null) {
                refreshHelper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (refreshHelper != null) {
            refreshHelper.dismissButton();
        }
        super.onDestroy();
    }
    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.mListView);
        configureList();
        adapter = new AssetCodeListAdapter(getActivity(), new ArrayList<>());
        listView.setAdapter(adapter);
    }

    private void configureList() {
        // With pulls disabled, setRefreshing(true) only shows the loading indicator, which stays
        // until showAssetList calls onRefreshComplete.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setRefreshing(true);
        listView.setOnItemClickListener(new AssetListItemClickListener(this));
    }

    public void showAssetList(String json) {
        // The indicator is cleared before parsing, so it also goes away when the response has no
        // rows.
        listView.onRefreshComplete();
        result = new Gson().fromJson(json, AssetListVo.class);

        // Rows are added to the list the adapter already holds, so each call adds to what earlier
        // calls showed.
        List<AssetListVo.AssetDatasVo> assets = adapter.getAssets();
        // A null or empty datalist adds nothing, and the adapter is set with its current rows.
        if(result.getResult().getDatalist()!=null&&result.getResult().getDatalist().size()>0){
            List<AssetListVo.AssetDatasVo> contractItemList = result.getResult().getDatalist();
            for (int i=0; i<contractItemList.size(); i++) {
                AssetListVo.AssetDatasVo detailItem = contractItemList.get(i);
                // Every added asset gets the same image state value before it is shown.
                detailItem.setImage_state(9991);
                assets.add(detailItem);
            }
        }
        adapter.setAssets(assets);
    }

}
