/*
 * Shows the lessees passed in the "oldlessee" extra as a selectable list. Each OldLesseeListVo is
 * copied into an ApprovalSuperiorVo.DatalistVo holding only fid and name so
 * ApprovalSuperiorAdapter can display it, and taps are handled by TenantItemClickListener.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;

import com.brivefen.dgmobile.adapter.ApprovalSuperiorAdapter;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.vo.ApprovalSuperiorVo;
import com.brivefen.dgmobile.vo.ApprovalSuperiorVo.DatalistVo;
import com.brivefen.dgmobile.vo.InteregDetailVo.OldLesseeListVo;

import java.util.ArrayList;
import java.util.List;

public class TenantSetActivity  extends BaseActivity {
	private InsideListview listView;
	/**
	 * Starts empty, so a missing extra yields an empty list instead of null.
	 */
	private List<OldLesseeListVo> oldLessees = new ArrayList<OldLesseeListVo>();
	ApprovalSuperiorAdapter tenantAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tenant_set);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null&&bundle.containsKey("oldlessee")){
			oldLessees = (List<OldLesseeListVo>)bundle.getSerializable("oldlessee");
		}
		
		showBackButton();
		setTitleText(R.string.tenant_set);
		
		listView = (InsideListview) findViewById(R.id.lvList);
		List<DatalistVo> datalists = new ArrayList<ApprovalSuperiorVo.DatalistVo>();
		for(OldLesseeListVo vo : oldLessees){
			// DatalistVo is an inner class, so each instance needs a fresh enclosing
			// ApprovalSuperiorVo.
			ApprovalSuperiorVo.DatalistVo datalist = new ApprovalSuperiorVo().new DatalistVo();
			datalist.setFid(vo.getFid());
			datalist.setName(vo.getName());
			datalists.add(datalist);
		}
		tenantAdapter = new ApprovalSuperiorAdapter(this,datalists);
		listView.setAdapter(tenantAdapter);
		listView.setOnItemClickListener(new TenantItemClickListener(this));
	}
}
