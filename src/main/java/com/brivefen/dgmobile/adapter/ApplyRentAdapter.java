/*
 * Binds a list of rent detail records to list rows, one row per record, each showing a 1-based row
 * number, the amount with a yuan suffix, and the start and end dates. Rows are recycled through a
 * holder kept in the view tag, and setContracts swaps in a new list and asks the list view to
 * redraw.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.ApplyRentVo;

import java.util.List;

public class ApplyRentAdapter extends BaseAdapter {
	private Context context;
	private List<ApplyRentVo.ApplyRRDVo> contracts;
	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局

	public ApplyRentAdapter(Context context, List<ApplyRentVo.ApplyRRDVo> contracts) {
		this.context = context;
		this.contracts = contracts;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return contracts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContract(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContractViewHolder holder = null;
		// A recycled row already carries its holder in the tag, so the four findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			holder = new ContractViewHolder();
			// Passing parent with false applies the row layout's params without attaching the row,
			// because the list view attaches it itself.
			convertView = inflater.inflate(R.layout.contract_collectlist_item, parent, false);
			holder.indexView = (TextView) convertView.findViewById(R.id.index);
			holder.amountView = (TextView) convertView.findViewById(R.id.contract_collect_collectruond);
			holder.endDateView = (TextView) convertView.findViewById(R.id.contract_collect_realenddate);
			holder.startDateView = (TextView) convertView.findViewById(R.id.contract_collect_realstartdate);
			convertView.setTag(holder);
		} else {
			holder = (ContractViewHolder) convertView.getTag();
		}
		// Fields are filled only when the list has entries; position+1 turns the 0-based position
		// into the shown number, so position 0 shows 1.
		if(contracts.size()>0){
			ApplyRentVo.ApplyRRDVo contract = contracts.get(position);
			// 设置资源
			holder.indexView.setText(String.valueOf(position+1));
			holder.amountView.setText(contract.getYsk() + "元");
			holder.endDateView.setText(contract.getEndDate());
			holder.startDateView.setText(contract.getStartDate());
		}
		return convertView;
	}
	/**
	 * Stores the given list reference as is, then notifies so rows are rebuilt from it.
	 */
	public void setContracts(List<ApplyRentVo.ApplyRRDVo> contracts) {
		this.contracts = contracts;
		this.notifyDataSetChanged();
	}

	private class ContractViewHolder {
		public TextView indexView;
		public TextView amountView;
		public TextView startDateView;
		public TextView endDateView;
	}
	public ApplyRentVo.ApplyRRDVo getContract(int position) {
		return contracts.get(position);
	}
}
