/*
 * Shows ApprovalChangeSturtsInfo records in item_sturts_layout rows, one per list entry, reusing
 * inflated rows through a ViewHolder kept as the view tag. Each row displays the organization
 * name, receivable name, record date, reduce amount, and old and new receivable values, taken
 * straight from the item's getters. refershDate replaces the list and triggers a redraw.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ApprovalChangeSturtsInfo;

import java.util.List;

public class ApprovalContractChangeSturtsAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference; every count and lookup reads it directly, so it must
	 * be non-null.
	 */
	private List<ApprovalChangeSturtsInfo> mList;
	private Context mContext;

	public ApprovalContractChangeSturtsAdapter(Context context, List<ApprovalChangeSturtsInfo> list) {
		mContext = context;
		mList = list;
	}

	private class ViewHolder {

		TextView apply_collect_unit;
		TextView contract_collect_name;
		TextView asset_contract_redate;
		TextView approval_sturts_amt;
		TextView approval_sturts_old;
		TextView approval_sturts_new;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ApprovalChangeSturtsInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The item is read from mList before the row is prepared, so an out-of-range position
		// fails before any inflation.
		ApprovalChangeSturtsInfo item = mList.get(position);
		View view;
		ViewHolder viewHolder;
		// A new row is inflated only when none is offered for reuse; its six views are looked up
		// once and cached in the holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_sturts_layout, null);
			viewHolder.apply_collect_unit = (TextView) view.findViewById(R.id.apply_collect_unit);
			viewHolder.contract_collect_name = (TextView) view.findViewById(R.id.contract_collect_name);
			viewHolder.asset_contract_redate = (TextView) view.findViewById(R.id.asset_contract_redate);
			viewHolder.approval_sturts_amt = (TextView) view.findViewById(R.id.approval_sturts_amt);
			viewHolder.approval_sturts_old = (TextView) view.findViewById(R.id.approval_sturts_old);
			viewHolder.approval_sturts_new = (TextView) view.findViewById(R.id.approval_sturts_new);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			// Recycled rows always come from this adapter, so the tag is known to be this
			// ViewHolder.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.apply_collect_unit.setText(item.getOrganization_name());
		viewHolder.contract_collect_name.setText(item.getReceivable_name());
		viewHolder.asset_contract_redate.setText(item.getRecord_date());
		viewHolder.approval_sturts_amt.setText(item.getReduce_amt());
		viewHolder.approval_sturts_old.setText(item.getOld_account_receivable());
		viewHolder.approval_sturts_new.setText(item.getNew_account_receivable());

		return view;
	}
	
	/**
	 * Swaps the list reference and asks the view to rebind every visible row from the new data.
	 */
	public void refershDate(List<ApprovalChangeSturtsInfo> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}
}
