/*
 * Lists contract change records, one row each, with contract code, type, operator, result, reason
 * and date. The result text also sets the result view's color: exactly "不通过" gets the red color,
 * and any other value gets green. Rows are recycled through a holder kept in the view tag.
 * getRecords returns the live backing list.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ContractChangeRecordListInfo;

import java.util.List;

public class ContractChangeRecordAdapter extends BaseAdapter{
	private List<ContractChangeRecordListInfo> records;
	private Context context;
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	public ContractChangeRecordAdapter(Context context,List<ContractChangeRecordListInfo> records){
		this.records = records;
		this.context = context;
	}
	@Override
	public int getCount() {
		return records.size();
	}
	
	public ContractChangeRecordListInfo getItemAt(int pos) {
        return records.get(pos);
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the list instance the adapter reads, not a copy.
	 */
	public List<ContractChangeRecordListInfo> getRecords(){
		return records;
	}
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ContractChangeRecordHolder holder;
		// With no view to reuse, inflate the row and keep its six text views in a holder set as
		// the tag.
		if(converView == null){
			holder = new ContractChangeRecordHolder();
			converView = View.inflate(context, R.layout.contractchangerecordlist_item_v1, null);
			holder.dateView = (TextView) converView.findViewById(R.id.date);
			holder.linkDetailView = (TextView) converView.findViewById(R.id.link_detail);
			holder.operatorView = (TextView) converView.findViewById(R.id.operator);
			holder.typeView = (TextView) converView.findViewById(R.id.type);
			holder.resultView = (TextView) converView.findViewById(R.id.result);
			holder.reasonView = (TextView) converView.findViewById(R.id.reason);
			
			converView.setTag(holder);
		}else{
			holder = (ContractChangeRecordHolder) converView.getTag();
		}
		
		ContractChangeRecordListInfo info = records.get(position);
		holder.linkDetailView.setText(info.getContract_code());
		holder.typeView.setText(info.getType());
		holder.operatorView.setText(info.getOperator());
		holder.resultView.setText(info.getResult());
		// equals is called on the result, so a null result throws NullPointerException. The match
		// is exact, so the same word with extra spaces falls into the green branch.
		if(info.getResult().equals("不通过")){
			holder.resultView.setTextColor(context.getResources().getColor(R.color.tab_red));
		}else{
			holder.resultView.setTextColor(context.getResources().getColor(R.color.vote_green));
		}
		holder.reasonView.setText(info.getReason());
		holder.dateView.setText(info.getDate());
		
		
		return converView;
	}
	
	/**
	 * Per-row cache of the record's text views.
	 */
	private class ContractChangeRecordHolder{
		private TextView dateView;
		private TextView linkDetailView;
		private TextView operatorView;
		private TextView typeView;
		private TextView resultView;
		private TextView reasonView;
	}

}
