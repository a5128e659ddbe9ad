/*
 * Shows the previous contract terms of an applied project as key/value rows, with a scroll-to-top
 * popup on its scroll view. The host calls refreshContractData with the JSON text; it walks
 * result, then datalist, then dealingProj. Only when both of the later levels are present does it
 * refill kvnInfo1 with six labelled fields and hand the list to the adapter. The popup is rebuilt
 * when the fragment becomes visible in a pager and removed when it is hidden or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.utils.CanScrollTopUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

//合同详情
public class ApplyProjectContractFragment extends Fragment {

	private InsideListview dealingProjListView;// 合同列表

	private KeyValueNameNoLineAdapter dealingProjInfoAdapter;//adapter

	private View svScroll;
	/**
	 * Reused on each refresh: cleared, refilled in place and handed again to the adapter.
	 */
	private final List<KeyValueNameInfo> kvnInfo1 = new ArrayList<KeyValueNameInfo>();
	private CanScrollTopUtil canScrollTopUtil = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_apply_contract, container, false);
		init(view);
		return view;
	}

	/**
	 * The host must be a BaseActivity, because its screen size is read before the popup is
	 * attached to svScroll.
	 */
	private void init(View view) {
		/*基本信息*/
		dealingProjListView = (InsideListview) view.findViewById(R.id.dealingProjListView);
		dealingProjInfoAdapter = new KeyValueNameNoLineAdapter(getActivity(), new ArrayList<KeyValueNameInfo>());
		dealingProjListView.setAdapter(dealingProjInfoAdapter);
    
        canScrollTopUtil = new CanScrollTopUtil(getActivity());
        canScrollTopUtil.setScreenHeight(((BaseActivity)getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity)getActivity()).screenWidth);
        svScroll = view.findViewById(R.id.svScroll);
        canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canScrollTopUtil.onClickMethod(svScroll);
                        canScrollTopUtil.isShowIVGlobal(false);
                    }
                });
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check covers a visibility hint that arrives before onCreateView has run init.
        if (isVisibleToUser) {
        	if(canScrollTopUtil != null){
        		canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            canScrollTopUtil.onClickMethod(svScroll);
                            canScrollTopUtil.isShowIVGlobal(false);
                        }
                    });
        	}
        } else {
        	if(canScrollTopUtil != null) canScrollTopUtil.removePopupWindow();
        }
    }
	
	@Override
	public void onDestroy() {
		if(canScrollTopUtil != null) canScrollTopUtil.removePopupWindow();
		super.onDestroy();
	}
	
	// 合同信息
	public void refreshContractData(String values) {

		JSONObject jsonData = new JSONObject(values);
		// isNull is true both for an absent key and for a JSON null, so either case leaves the
		// rows shown before unchanged.
		if(!jsonData.getJSONObject("result").isNull("datalist")){
			if(!jsonData.getJSONObject("result").getJSONObject("datalist").isNull("dealingProj")){
				JSONObject dealingProj = jsonData.getJSONObject("result").getJSONObject("datalist").getJSONObject("dealingProj");
				// Six rows in fixed order, each pairing a label resource with one of the "old"
				// fields of dealingProj.
				kvnInfo1.clear();
				dealingProjInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_htrq_from), dealingProj.getString("oldHtrqFrom"));
				dealingProjInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_htrq_to), dealingProj.getString("oldHtrqTo"));
				dealingProjInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_useful_life), dealingProj.getString("oldUsefulLife"));
				dealingProjInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_people), dealingProj.getString("oldDealingMan"));
				dealingProjInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_moneyave), dealingProj.getString("oldMoneyAve"));
			    dealingProjInfoAdapter.addNameValue(kvnInfo1, getString(R.string.apply_money), dealingProj.getString("oldMoney"));
				dealingProjInfoAdapter.refershList(kvnInfo1);
			}
		}
		
	}
	
}
