/*
 * Shows ContractListInfo records in rows inflated from countrycontractlist_item, reusing recycled
 * rows through the view holder stored in each row's tag. Each bind writes subject name, sign date,
 * organization and contract type into the four text views as plain text, with no formatting and no
 * visibility changes.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ContractListInfo;

import java.util.List;

public class ContractListAdapter extends BaseAdapter {
	private List<ContractListInfo> contracts;
	private Context context;
	
	public ContractListAdapter(Context context, List<ContractListInfo> contracts) {
		this.contracts = contracts;
		this.context = context;
	}

	@Override
	public int getCount() {
		return contracts.size();
	}

	@Override
	public Object getItem(int position) {
		return contracts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the adapter's own list object, so edits made through it appear on screen only after
	 * notifyDataSetChanged.
	 */
	public List<ContractListInfo> getContracts() {
		return contracts;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContractListViewHolder holder = null; 
		if (convertView == null) { 
			holder = new ContractListViewHolder(); 
			
			convertView = View.inflate(context, R.layout.countrycontractlist_item, null);
			holder.detailView = (TextView)convertView.findViewById(R.id.contract_detail);
			holder.dateView = (TextView)convertView.findViewById(R.id.contract_date);
			holder.titleView = (TextView)convertView.findViewById(R.id.contract_title);
			holder.organizationView = (TextView)convertView.findViewById(R.id.contract_org);
			
			convertView.setTag(holder);
		} else { 
			holder = (ContractListViewHolder) convertView.getTag(); 
		}
		
		ContractListInfo contract = contracts.get(position);
		holder.detailView.setText(contract.getSubject_name());
		holder.dateView.setText(contract.getSign_date());
		holder.organizationView.setText(contract.getOrganization());
		// The holder's title view receives the contract type, while the subject name goes to the
		// detail view.
		holder.titleView.setText(contract.getContract_type());
		
		return convertView;
	} 

	private class ContractListViewHolder {
		private TextView detailView; 
		private TextView dateView; 
		private TextView titleView; 
		private TextView organizationView;
	}
}
