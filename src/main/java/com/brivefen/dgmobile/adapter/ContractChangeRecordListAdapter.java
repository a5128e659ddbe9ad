/*
 * Lists ContractChangeRecordListInfo change records as rows showing the contract code, change
 * type, operator, result, reason and date. Row views are recycled through a ViewHolder stored in
 * the view tag, and each bind rewrites every field from the record at that position. The result
 * text is coloured red when it equals "不通过" and green otherwise.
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

public class ContractChangeRecordListAdapter extends BaseAdapter {
	private List<ContractChangeRecordListInfo> mData;
	private Context mContext;

	public ContractChangeRecordListAdapter(Context context, List<ContractChangeRecordListInfo> mData) {
		this.mData = mData;
		this.mContext = context;
	}

	public int getCount() {
		return mData.size();
	}

	/**
	 * Narrows the Object return type of BaseAdapter.getItem, so callers get the record without a
	 * cast.
	 */
	public ContractChangeRecordListInfo getItem(int turnPosition) {
		return mData.get(turnPosition);
	}

	public List<ContractChangeRecordListInfo> getItem() {
		return mData;
	}

	public long getItemId(int turnPosition) {
		return turnPosition;
	}

	@Override
	public View getView(final int turnPosition, View mView, ViewGroup mParent) {
		ViewHolder mHolder = null;
		if (mView == null) {
			mHolder = new ViewHolder();
			mView = View.inflate(this.mContext, R.layout.contractchangerecordlist_item_v1, null);
			mHolder.date = ((TextView) mView.findViewById(R.id.date));
			mHolder.link_detail = ((TextView) mView.findViewById(R.id.link_detail));
			mHolder.operator = ((TextView) mView.findViewById(R.id.operator));
			mHolder.type = ((TextView) mView.findViewById(R.id.type));
			mHolder.result = ((TextView) mView.findViewById(R.id.result));
			mHolder.reason = ((TextView) mView.findViewById(R.id.reason));
			mView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) mView.getTag();
		}

		ContractChangeRecordListInfo mInfo = mData.get(turnPosition);
		mHolder.link_detail.setText(mInfo.getContract_code());
		mHolder.type.setText(mInfo.getType());
		mHolder.operator.setText(mInfo.getOperator());
		mHolder.result.setText(mInfo.getResult());
		// The match is exact, so any other text, including an empty one, is coloured green; a null
		// result would throw here because equals is called on it.
		if (mInfo.getResult().equals("不通过")) {
			// A colour is set in both branches because a recycled row would otherwise keep the
			// previous record's colour.
			mHolder.result.setTextColor(mContext.getResources().getColor(R.color.tab_red));
		} else {
			mHolder.result.setTextColor(mContext.getResources().getColor(R.color.vote_green));
		}
		mHolder.reason.setText(mInfo.getReason());
		mHolder.date.setText(mInfo.getDate());
		return mView;
	}

	private class ViewHolder {
		private TextView date;
		private TextView link_detail;
		private TextView operator;
		private TextView type;
		private TextView result;
		private TextView reason;
	}
}
