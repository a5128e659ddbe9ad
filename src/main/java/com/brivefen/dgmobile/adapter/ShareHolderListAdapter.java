/*
 * Adapts a list of shareholder records to list rows, reusing the dividend row layout and the same
 * five text views. getView inflates a row only when there is no recycled one, keeps a ViewHolder
 * in the row's tag, and returns the row.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ShareholderListInfo;

import java.util.List;

public class ShareHolderListAdapter extends BaseAdapter {
	private List<ShareholderListInfo> mData;
	private Context mContext;

	public ShareHolderListAdapter(Context mContext,
			List<ShareholderListInfo> mData) {
		this.mData = mData;
		this.mContext = mContext;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Overload without a position that returns the whole backing list.
	 */
	public List<ShareholderListInfo> getItem() {
		return mData;
	}

	public long getItemId(int position) {
		// The row id is just the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the lookups of the views happen once per new row; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.shareholderdividendlist_item, null);
			holder.TVBonusMoney = (TextView) convertView
					.findViewById(R.id.TVBonusMoney);
			holder.TVStatus = (TextView) convertView
					.findViewById(R.id.TVStatus);
			holder.TVCreateTime = (TextView) convertView
					.findViewById(R.id.TVCreateTime);
			holder.TVBankStatus = (TextView) convertView
					.findViewById(R.id.TVBankStatus);
			holder.TVRemark = (TextView) convertView
					.findViewById(R.id.TVRemark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShareholderListInfo info = mData.get(position);
		return convertView;
	}

	private class ViewHolder {
		private TextView TVBonusMoney, TVStatus, TVCreateTime, TVBankStatus,TVRemark;
	}
}
