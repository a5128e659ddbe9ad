/*
 * Shows an asset's other details. refrushOther parses the reply JSON with Gson into SHAssetInfoVo,
 * puts the value whose name equals the note string resource into tvNote, and lists every other
 * name and value pair. A scroll-to-top button over the scroll view is bound while the fragment is
 * visible and dismissed when it is hidden or destroyed.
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

public class SHAssetsOtherInfoFragment extends Fragment {
	private InsideListview lvOther;
	private TextView tvNote;
	private SHListInfoAdapter adapter;
    private View svScroll;
    
    private ScrollTopHelper canScrollTopUtil = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_other_info_sh, container, false);
		init(view);
        
        canScrollTopUtil = new ScrollTopHelper(getActivity());
        canScrollTopUtil.setScreenHeight(((BaseActivity)getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity)getActivity()).screenWidth);
        svScroll = view.findViewById(R.id.svScroll);
        canScrollTopUtil.attach(svScroll, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				canScrollTopUtil.scrollToTop(svScroll);
				canScrollTopUtil.setTopButtonVisible(false);
			}
		});
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    // Visibility hints can arrive before onCreateView, when canScrollTopUtil is still null;
	    // the button is bound again each time the page becomes visible.
	    if (isVisibleToUser) { //fragment可见
	        if (canScrollTopUtil != null) {
	            canScrollTopUtil.attach(svScroll, new View.OnClickListener() {
	                
	                @Override
	                public void onClick(View v) {
	                    canScrollTopUtil.scrollToTop(svScroll);
	                    canScrollTopUtil.setTopButtonVisible(false);
	                }
	            });
	        }
	    }else { //fragment不可见
	        if (canScrollTopUtil != null) {
	            canScrollTopUtil.dismissButton();
	        }
	    }
	}

	private void init(View view) {
		tvNote = (TextView) view.findViewById(R.id.tvNote);
		lvOther = (InsideListview) view.findViewById(R.id.lvOther);
		adapter = new SHListInfoAdapter(getActivity(),new ArrayList<SHAssetInfoVo.DatalistVo>());
		lvOther.setAdapter(adapter);
	}
	
	/**
	 * Nothing changes when datalist is null or empty. If several items carry the note name, tvNote
	 * ends up with the last one.
	 */
	public void refrushOther(String result){
		Gson gson = new Gson();
		SHAssetInfoVo assetInfo = gson.fromJson(result, SHAssetInfoVo.class);
		List<SHAssetInfoVo.DatalistVo> datalistVo = assetInfo.getResult().getDatalist();
		if(datalistVo != null && datalistVo.size()>0){
			List<SHAssetInfoVo.DatalistVo> dvlist = new ArrayList<SHAssetInfoVo.DatalistVo>();
			for (SHAssetInfoVo.DatalistVo vo : datalistVo) {
				// Matching uses the localized note string, so the reply's label must equal the
				// resource text of the current locale.
				if(vo.getName().equals(getString(R.string.note))){
					StringUtils.setText(tvNote, vo.getValue());
				}else{
					SHAssetInfoVo vsa = new SHAssetInfoVo();
					// Each kept pair is copied into a fresh DatalistVo; as an inner class it needs
					// an enclosing SHAssetInfoVo instance, hence vsa.
					SHAssetInfoVo.DatalistVo vChild = vsa.new DatalistVo();
					vChild.setName(vo.getName());
					vChild.setValue(vo.getValue());
					dvlist.add(vChild);
				}
			}
			// The list then shows all pairs except the note.
			adapter.refreshData(dvlist);
		}
	}

	@Override
	public void onDestroy() {
		if (canScrollTopUtil != null) {
            canScrollTopUtil.dismissButton();
		}
		super.onDestroy();
	}
	
}
