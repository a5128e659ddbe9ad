/*
 * Shows one record's dealing details as label/value rows in a list inside a scrolling view, and
 * drives a scroll-to-top button through ScrollTopHelper. onCreateView inflates the layout, and
 * initView wires the list adapter and the helper. Later, loadDealingProj parses a JSON reply and
 * pushes six rows into the adapter. setUserVisibleHint attaches the helper again when the page is
 * shown and dismisses its button when it is hidden, and onDestroy dismisses it once more. The
 * helper and scrollView fields are package-visible so the click listeners in this package can
 * reach them.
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
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;

import org.json.me.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ApplyContractFragment extends Fragment{
    private InsideListview listView;
    /**
     * Rows are collected here and handed to the adapter through setItems; the adapter itself
     * starts on a separate empty list.
     */
    private final List<KeyValueNameInfo> items = new ArrayList<KeyValueNameInfo>();
    private KeyValueNameNoLineAdapter adapter;
    View scrollView;

    /**
     * Stays null until initView runs, so the visibility and destroy callbacks check it first;
     * setUserVisibleHint can be called before onCreateView.
     */
    ScrollTopHelper helper = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply_contract, container, false);
        initView(v);
        return v;
    }

    private void initView(View v){
        listView = (InsideListview)v.findViewById(R.id.dealingProjListView);
        adapter = new KeyValueNameNoLineAdapter(getActivity(), new ArrayList<KeyValueNameInfo>());
        listView.setAdapter(adapter);

        helper = new ScrollTopHelper(getActivity());
        helper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        helper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
        scrollView = v.findViewById(R.id.svScroll);
        // The listener scrolls scrollView back to the top and hides the helper's button when
        // clicked.
        helper.attach(scrollView, new ApplyContractScrollClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (helper != null){
                // Each time the page is shown, attach is called again with a new listener whose
                // click does the same as the one given in initView.
                helper.attach(scrollView, new ApplyContractVisibleClickListener(this));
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

    /**
     * Fills rows only when both isNull() checks return false. Otherwise the list keeps whatever it
     * showed before.
     */
    public void loadDealingProj(String message){
        // getJSONObject("result") is called before any isNull check, so the reply is expected to
        // hold a result object.
        JSONObject jsonRoot = new JSONObject(message);

        if (!jsonRoot.getJSONObject("result").isNull("datalist")){
            if (!jsonRoot.getJSONObject("result").getJSONObject("datalist").isNull("dealingProj")){
                JSONObject jsonObj = jsonRoot.getJSONObject("result").getJSONObject("datalist").getJSONObject("dealingProj");
                // Rows follow the order of the six keys from oldHtrqFrom to oldMoney; each label
                // comes from a string resource and each value from the matching key.
                adapter.addItem(items, getString(R.string.apply_htrq_from), jsonObj.getString("oldHtrqFrom"));
                adapter.addItem(items, getString(R.string.apply_htrq_to), jsonObj.getString("oldHtrqTo"));
                adapter.addItem(items, getString(R.string.apply_useful_life), jsonObj.getString("oldUsefulLife"));
                adapter.addItem(items, getString(R.string.apply_people), jsonObj.getString("oldDealingMan"));
                adapter.addItem(items, getString(R.string.apply_moneyave), jsonObj.getString("oldMoneyAve"));
                adapter.addItem(items, getString(R.string.apply_money), jsonObj.getString("oldMoney"));
                adapter.setItems(items);
            }
        }
    }
}
