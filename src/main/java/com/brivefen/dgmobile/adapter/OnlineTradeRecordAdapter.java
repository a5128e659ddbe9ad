/*
 * Binds a list of DateListVo trade records into list rows of three text views, and reuses row
 * views through a ViewHolder kept as the view's tag. getView turns the numeric type into one of
 * three string resources and passes the amount and time through StringUtils.setText. refreshData
 * swaps in a whole new list and asks the list view to redraw.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.BidRecordVo.DateListVo;

import java.util.List;

public class OnlineTradeRecordAdapter extends BaseAdapter{
	private Context mContext;
	private List<DateListVo> mList;

	public OnlineTradeRecordAdapter(Context context, List<DateListVo> list) {
		mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public DateListVo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_trade_record, null);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.tvType);
			holder.tvOccur = (TextView) convertView
					.findViewById(R.id.tvOccur);
			holder.tvOccurTime = (TextView) convertView
					.findViewById(R.id.tvOccurTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DateListVo dateListVo = getItem(position);
		int type = dateListVo.getType();
		// Types 1, 2 and 3 each pick a label. Any other type leaves tvType unchanged, so a
		// recycled row keeps the label it last showed.
		if(type == 1){
			holder.tvType.setText(R.string.into);
		}else if(type == 2){
			holder.tvType.setText(R.string.roll_out);
		}else if(type == 3){
			holder.tvType.setText(R.string.back_to_the);
		}
		StringUtils.setText(holder.tvOccur,dateListVo.getOccur());
		StringUtils.setText(holder.tvOccurTime,dateListVo.getOccurTime());
		return convertView;
	}
	
	
	/**
	 * Keeps the caller's list reference itself, so later edits to that list show up after the next
	 * redraw.
	 */
	public void refreshData(List<DateListVo> mList){
		this.mList = mList;
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's text views so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		/**交易类型*/
		TextView tvType;
		/**交易金额*/
		TextView tvOccur;
		/**交易时间*/
		TextView tvOccurTime;
	}


}
