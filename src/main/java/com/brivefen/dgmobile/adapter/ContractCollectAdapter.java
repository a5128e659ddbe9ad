/*
 * Binds contract collection rows. Each row has a period line built from the start and end dates, a
 * money label chosen by the collect type, then the amount, year, code, type and title. Rows are
 * recycled through a holder kept in the view tag, and getContracts exposes the live backing list.
 * There is no setter, so the constructor's list serves for the adapter's whole life.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ContractCollectInfo;

import java.util.List;

public class ContractCollectAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list read by count, lookup, binding and getContracts.
	 */
	private List<ContractCollectInfo> contracts;
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public ContractCollectAdapter(Context context ,List<ContractCollectInfo> contracts){
		this.context = context;
		this.contracts = contracts;
	}
	
	@Override
	public int getCount() {
		return contracts.size();
	}
	
	public ContractCollectInfo getItemAt(int pos) {
        return contracts.get(pos);
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ContractCollectHolder holder;
		// With no view to reuse, inflate the row and cache its seven text views in a holder set as
		// the tag.
		if(converView == null){
			holder = new ContractCollectHolder();
			converView = View.inflate(context, R.layout.main_contractcollect_list_item, null);
			holder.dateTitleView = (TextView) converView.findViewById(R.id.date_title);
			holder.moneyTitleView = (TextView) converView.findViewById(R.id.moneytitle);
			holder.titleView = (TextView) converView.findViewById(R.id.title);
			holder.yearView = (TextView) converView.findViewById(R.id.year);
			holder.typeView = (TextView) converView.findViewById(R.id.type);
			holder.moneyView = (TextView) converView.findViewById(R.id.money);
			holder.codeView = (TextView) converView.findViewById(R.id.tvCode);
			
			converView.setTag(holder);
		}else{
			holder = (ContractCollectHolder) converView.getTag();
		}
		
		ContractCollectInfo info = contracts.get(position);
		// The period resource is a format string, filled with both dates after
		// CommonUtils.formatDateToSlash converts each one.
		holder.dateTitleView.setText(String.format(context.getString(R.string.contract_collect_list_date), CommonUtils.formatDateToSlash(info.getStartDate()),CommonUtils.formatDateToSlash(info.getEndDate())));
		// Only types 1 and 2 set the money label. Any other value leaves the label as the layout
		// had it or, on a recycled row, as the previous item's label.
		if(info.getGettype()==1){
			holder.moneyTitleView.setText(context.getString(R.string.contract_collect_get));
		}else if(info.getGettype()==2){
			holder.moneyTitleView.setText(context.getString(R.string.contract_collect_unget));
		}
		
		holder.moneyView.setText(info.getMoney());
		holder.yearView.setText(String.valueOf(info.getYear()));
		holder.codeView.setText(info.getCode());
		holder.typeView.setText(info.getType());
		holder.titleView.setText(info.getTitle());
		return converView;
	}
	
	/**
	 * Per-row cache of the collection row's text views.
	 */
	private class ContractCollectHolder{
		public TextView dateTitleView;//时间碎片
		public TextView titleView;//回收项目
		public TextView yearView;//年份
		public TextView typeView;//回收类型
		public TextView moneyView;//回收金额
		public TextView moneyTitleView;
		public TextView codeView;//合同代码
	}
	
	/**
	 * Returns the list instance the adapter reads, not a copy.
	 */
	public List<ContractCollectInfo> getContracts(){
		return contracts;
	}

}
