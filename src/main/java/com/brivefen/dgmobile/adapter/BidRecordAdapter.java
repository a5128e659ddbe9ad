/*
 * Shows trade records in list rows, mapping each record's numeric type to a string resource and
 * writing its amount and time through StringUtils.setText. Rows reuse a holder kept in the view
 * tag, and setDates replaces the list and refreshes.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.BidRecordVo;

import java.util.List;

public class BidRecordAdapter extends BaseAdapter {
	private Context context;
	private List<BidRecordVo.DateListVo> dates;

	public BidRecordAdapter(Context context, List<BidRecordVo.DateListVo> dates) {
		this.context = context;
		this.dates = dates;
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return getDate(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		if (convertView == null) {
			convertView =  View.inflate(context, R.layout.item_trade_record, null);
			holder = new RecordViewHolder();
			holder.typeView = (TextView) convertView.findViewById(R.id.tvType);
			holder.occurView = (TextView) convertView.findViewById(R.id.tvOccur);
			holder.occurTimeView = (TextView) convertView.findViewById(R.id.tvOccurTime);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		
		BidRecordVo.DateListVo date = getDate(position);
		/*
		 * 流进、流出、回馈 1流进 2流出 3回馈
		 */
		int type = date.getType();
		// Types 1, 2 and 3 pick the three labels; any other type sets nothing, so a recycled row
		// keeps the label of the record it showed before.
		if (type == 1) {
			holder.typeView.setText(R.string.into);
		}else if (type == 2) {
			holder.typeView.setText(R.string.roll_out);
		}else if (type == 3) {
			holder.typeView.setText(R.string.back_to_the);
		}
		StringUtils.setText(holder.occurView, date.getOccur());
		StringUtils.setText(holder.occurTimeView, date.getOccurTime());
		return convertView;
	}
	
	/**
	 * Keeps the passed list itself and notifies, so the list view calls getCount and getView again
	 * against it.
	 */
	public void setDates(List<BidRecordVo.DateListVo> dates) {
		this.dates = dates;
		this.notifyDataSetChanged();
	}

	private class RecordViewHolder {
		TextView typeView;
		TextView occurView;
		TextView occurTimeView;

	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
	 */
	public BidRecordVo.DateListVo getDate(int position) {
		return dates.get(position);
	}
}
