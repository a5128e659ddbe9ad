/*
 * Adapter for the entry rows of one contract. getView inflates item_contract_pay1 only when no
 * view is offered for reuse, keeps that row's views in a holder stored as its tag, and then fills
 * the start date, debt, end date and name of the entry at that position.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ContractPayVo;

import java.util.List;

/**
 * Lists the payable entries (and their generated late-fee rows) of one contract inside a
 * ContractPayAdapter row. When displayMode is 1, both placeholder views are hidden.
 */
public class ContractPayEntryAdapter extends BaseAdapter {
	private Context context;
	private List<ContractPayVo.ListVo> contracts;
	/**
	 * Read only when a row is first inflated, so a recycled row keeps the placeholder visibility
	 * it was built with.
	 */
	private int displayMode;
	
	public ContractPayEntryAdapter(Context context, List<ContractPayVo.ListVo> contracts, int displayMode) {
		this.contracts = contracts;
		this.context = context;
		this.displayMode = displayMode;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly.
		return contracts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContract(position);
	}

	public ContractPayVo.ListVo getContract(int position) {
		return contracts.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContractPayViewHolder holder = null; 
		// A null convertView means a new row; otherwise the tagged holder skips repeating the
		// findViewById lookups.
		if (convertView == null) { 
			holder = new ContractPayViewHolder(); 
			convertView = View.inflate(context, R.layout.item_contract_pay1, null);
			holder.startDateView = (TextView) convertView.findViewById(R.id.tvStart);
			holder.debtView = (TextView) convertView.findViewById(R.id.tvDebt);
			holder.endDateView = (TextView) convertView.findViewById(R.id.tvEnd);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.firstPlaceholder = convertView.findViewById(R.id.place1);
			holder.secondPlaceholder = convertView.findViewById(R.id.place2);
			if (displayMode == 1) {
				holder.firstPlaceholder.setVisibility(View.GONE);
				holder.secondPlaceholder.setVisibility(View.GONE);
			}
			
			convertView.setTag(holder);
		} else { 
			holder = (ContractPayViewHolder) convertView.getTag(); 
		}
		
		ContractPayVo.ListVo t = contracts.get(position);
		StringUtils.setText(holder.startDateView, t.getStart());
		// Prefixes the fullwidth yuan sign and a space, so a debt of 120.50 shows as "¥ 120.50".
		StringUtils.setText(holder.debtView, "\uffe5 "+t.getDebt());
		StringUtils.setText(holder.endDateView, t.getEnd());
		StringUtils.setText(holder.nameView, t.getName());
		
		return convertView;
	} 

	/**
	 * Cache of one row's views, created once per inflated row.
	 */
	private class ContractPayViewHolder {
		private TextView startDateView; 
		private TextView debtView; 
		private TextView endDateView;
		private TextView nameView;
		private View firstPlaceholder;
		private View secondPlaceholder;
	}
}
