/*
 * Shows the approval records passed in the intent as an expandable list, one group per record,
 * each group with six detail rows and every group expanded. A button opens the process monitoring
 * report for the passed fid. onCreate must call initList before adjustNavHeight, because
 * adjustNavHeight fills recordAdapter and expands groups through expandList. A null record list is
 * replaced by an empty one before that.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.brivefen.dgmobile.adapter.StatusExpandableAdapter;
import com.brivefen.dgmobile.data.OneStatusInfo;
import com.brivefen.dgmobile.data.TwoStatusInfo;
import com.brivefen.dgmobile.vo.ApprovalDRDVo;

import java.util.ArrayList;
import java.util.List;

public class ApprovalOperationRecordListActivity extends BaseActivity implements View.OnClickListener
{
	private ExpandableListView expandList;
	/**
	 * Replaced by the "record_List" extra when present. That extra may be null, which onCreate
	 * turns into an empty list.
	 */
	private List<ApprovalDRDVo> records = new ArrayList<ApprovalDRDVo>();

	private StatusExpandableAdapter recordAdapter;
	/**
	 * Holds the value the approval screen sent under "fid" (its cfid). It is passed on to the
	 * monitoring report.
	 */
	private String fid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvaloperationrecordlist);
        Bundle data = this.getIntent().getExtras();
        if (data != null)
        {
            if (data.containsKey("record_List"))
                records = (List<ApprovalDRDVo>) data.getSerializable("record_List");
            if(data.containsKey("fid"))
            	fid = data.getString("fid");
        }
        this.setTitleText(getString(R.string.approval_luthis));
        showBackButton();
        initList();
        // Runs after initList and before adjustNavHeight, which loops over records and would fail
        // on null.
        if(records == null){
        	records = new ArrayList<ApprovalDRDVo>();
        }
        findViewById(R.id.llProcessMonitoring).setOnClickListener(this);
        adjustNavHeight();
    }

    @Override
    protected void onDestroy()
    {
    	// Clears the list reference when the screen is destroyed.
    	records = null;
        super.onDestroy();
    }

	/**
	 * Each record gives a group titled with its node name and carrying its rstate. The six child
	 * rows are receive date, finish date, node person, approver, result and content. Only the
	 * content row is marked finished.
	 */
	private void adjustNavHeight() {
        List<OneStatusInfo> groupInfo = new ArrayList<OneStatusInfo>();
        for(ApprovalDRDVo item: records)
        {
        	List<TwoStatusInfo> childInfo = new ArrayList<TwoStatusInfo>();
        	
        	TwoStatusInfo two1 = new TwoStatusInfo();
        	two1.setKey(getString(R.string.approval_receive_date));
        	two1.setValue(item.getReceive_date());
        	two1.setIsfinished(false);
        	childInfo.add(two1);
        	
        	TwoStatusInfo two2 = new TwoStatusInfo();
        	two2.setKey(getString(R.string.approval_finish_date));
        	two2.setValue(item.getFinish_date());
        	two2.setIsfinished(false);
        	childInfo.add(two2);
        	
        	TwoStatusInfo two3 = new TwoStatusInfo();
        	two3.setKey(getString(R.string.approval_nodeman));
        	two3.setValue(item.getNodeman());
        	two3.setIsfinished(false);
        	childInfo.add(two3);
        	
        	TwoStatusInfo two4 = new TwoStatusInfo();
        	two4.setKey(getString(R.string.approval_approvaler));
        	two4.setValue(item.getApprovaler());
        	two4.setIsfinished(false);
        	childInfo.add(two4);
        	
        	TwoStatusInfo two5 = new TwoStatusInfo();
        	two5.setKey(getString(R.string.approval_result));
        	two5.setValue(item.getApprove_result());
        	two5.setIsfinished(false);
        	childInfo.add(two5);
        	
        	TwoStatusInfo two6 = new TwoStatusInfo();
        	two6.setKey(getString(R.string.approval_content));
        	two6.setValue(item.getContent());
        	two6.setIsfinished(true);
        	childInfo.add(two6);
        	
        	OneStatusInfo one = new OneStatusInfo();
        	one.setTitle(item.getNodename());
        	one.setRstate(item.getRstate());
        	one.setTwoList(childInfo);
        	
            groupInfo.add(one);
        }

        // With no records the adapter keeps its empty list. Otherwise every group is expanded
        // after setGroups, when the list count reflects the new groups.
        if (groupInfo.size() > 0){
        	recordAdapter.setGroups(groupInfo);
        	// 展开所有的组
            int groupCount = expandList.getCount();
            for (int i = 0; i < groupCount; i++){
                expandList.expandGroup(i);
            }
        }
    }

    private void initList(){
    	expandList = (ExpandableListView)this.findViewById(R.id.expandlist);
    	recordAdapter = new StatusExpandableAdapter(this, new ArrayList<OneStatusInfo>());
		expandList.setAdapter(recordAdapter);
		expandList.setGroupIndicator(null);
		int groupCount = expandList.getCount();
        for (int i = 0; i < groupCount; i++){
            expandList.expandGroup(i);
        }
        // Group clicks go to a listener created with this activity.
        expandList.setOnGroupClickListener(new ApprovalOperationRecordGroupClickListener(this));
        
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId())
        {
            //流程监控
	    	case R.id.llProcessMonitoring:
	    	    Intent intent = new Intent();
	            intent.setClass(this, ReportWebActivity.class);
	            intent.putExtra("title", getString(R.string.process_monitoring));
	            // The report screen receives a title, a type number and the fid.
	            intent.putExtra("type", 163);
	            intent.putExtra("fid", fid);
	            startActivity(intent);
	            break;

	    }
	}

}
