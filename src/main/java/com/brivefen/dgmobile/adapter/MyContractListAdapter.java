/*
 * Lists contracts as rows showing subject name, date range, organization and state, and colours
 * the state text by its value. Rows are recycled through a ViewHolder kept in the view's tag. The
 * holder also stores the state view's original text colours, so a reused row can go back to them.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ContractListInfo;

import java.util.List;

public class MyContractListAdapter extends BaseAdapter {
	private List<ContractListInfo> mData;
	private Context mContext;

	/**
	 * Holds the caller's list reference; getCount and getView read it directly, so the rows follow
	 * that list's size and order.
	 */
	public MyContractListAdapter(Context context, List<ContractListInfo> data) {
		super();
		this.mData = data;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This overload returns the list object the adapter holds, not a copy.
	 */
	public List<ContractListInfo> getItem() {
		return mData;
	}

	private class ViewHolder {
		private TextView contract_detail;
		private TextView tvDate;
		private TextView tvState;
		private TextView contract_org;
		private ColorStateList defaultStateColor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_my_contract,
					null);
			holder.contract_detail = (TextView) convertView
					.findViewById(R.id.contract_detail);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			// Read right after inflation, before any setTextColor call, so it holds the layout's
			// own colours. Read from a recycled view, it would pick up a colour set for an earlier
			// contract.
			holder.defaultStateColor = holder.tvState.getTextColors();
			holder.contract_org = (TextView) convertView
					.findViewById(R.id.contract_org);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContractListInfo currentinfo = mData.get(position);
		holder.contract_detail.setText(currentinfo.getSubject_name());
		// The range is joined with the literal 至 between the start and end dates. A missing date
		// appears as "null" through string concatenation.
		holder.tvDate.setText(currentinfo.getStartDate() + "至"
				+ currentinfo.getContract_end_date());
		holder.contract_org.setText(currentinfo.getOrganization());
		holder.tvState.setText(currentinfo.getState());
		// The color is chosen by exact match on the state text; any other value gets the
		// layout's default color.
		if ("履行中".equals(currentinfo.getState())) {
			holder.tvState.setTextColor(mContext.getResources()
					.getColorStateList(R.color.main_yellow));
		} else if ("已终止".equals(currentinfo.getState())) {
			holder.tvState.setTextColor(mContext.getResources()
					.getColorStateList(R.color.main_scarlet));
		} else if ("已完毕".equals(currentinfo.getState())) {
			holder.tvState.setTextColor(mContext.getResources()
					.getColorStateList(R.color.main_green));
		} else if ("未生效".equals(currentinfo.getState())) {
			holder.tvState.setTextColor(mContext.getResources()
					.getColorStateList(R.color.main_grey));
		} else {
			// Restoring the saved colours is needed because a recycled row otherwise keeps the
			// colour its last contract set.
			holder.tvState.setTextColor(holder.defaultStateColor);
		}
		return convertView;
	}
}
