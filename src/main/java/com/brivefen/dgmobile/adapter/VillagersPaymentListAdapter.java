/*
 * Adapts a list of VillagersPaymentListInfo records for an Android list view, filling five
 * labelled TextViews per row with amount, status, creation time, bank status and remark. getView
 * inflates a row only when no recycled one is given, caching its views in a tagged ViewHolder. It
 * turns the numeric status and bank status codes into display words before setting them.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.VillagersPaymentListInfo;

import java.util.List;

/**
 * 代扣查询适配器
 * 
 */
public class VillagersPaymentListAdapter extends BaseAdapter {

	private List<VillagersPaymentListInfo> mData;

	private Context mContext;

	public VillagersPaymentListAdapter(Context context,
			List<VillagersPaymentListInfo> data) {
		mData = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * This overload returns the adapter's own backing list, so changes made through it also change
	 * what the adapter shows.
	 */
	public List<VillagersPaymentListInfo> getItem() {
		return mData;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// Rows are recycled, so the ViewHolder built here is reused for later positions, and every
		// field is set again below each time.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.villagerspaymentlist_item, null);
			viewHolder.TVBonusMoney = (TextView) convertView
					.findViewById(R.id.TVBonusMoney2);
			viewHolder.TVStatus = (TextView) convertView
					.findViewById(R.id.TVStatus2);
			viewHolder.TVCreateTime = (TextView) convertView
					.findViewById(R.id.TVCreateTime2);
			viewHolder.TVBankStatus = (TextView) convertView
					.findViewById(R.id.TVBankStatus2);
			viewHolder.TVRemark = (TextView) convertView
					.findViewById(R.id.TVRemark2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		VillagersPaymentListInfo info = mData.get(position);

		viewHolder.TVBonusMoney.setText("代扣金额："
				+ info.getBonusMoney() + "元");
		viewHolder.TVCreateTime.setText("创建时间："
				+ info.getCreatTime());
		viewHolder.TVRemark.setText("备注："
				+ info.getRemark());
		// Both strings start empty, so a code that no branch matches still shows its label, just
		// with no value after it.
		String tvText="";
		String tvBankStatusString="";
		// Status codes "0" to "5" each map to a stage word; for example "3" gives 审批不通过 and "4"
		// gives 代扣中, while any other code, or null, leaves tvText empty.
		if("0".equals(info.getStatus())){
			tvText="新建";
		}else if("1".equals(info.getStatus())){
			tvText="审批中";
		}else if("2".equals(info.getStatus())){
			tvText="审批通过";
		}else if("3".equals(info.getStatus())){
			tvText="审批不通过";
		}else if("4".equals(info.getStatus())){
			tvText="代扣中";
		}else if("5".equals(info.getStatus())){
			tvText="代扣完成";
		}
		viewHolder.TVStatus.setText("代扣状态："+tvText);
		
		
		// Only bank status "1" (成功) and "2" (失败) are mapped; any other value shows the bank-status
		// label alone.
		if("1".equals(info.getBankStatus())){
			tvBankStatusString="成功";
		}else if("2".equals(info.getBankStatus())){
			tvBankStatusString="失败";
		}
		viewHolder.TVBankStatus.setText("银行状态："
				+ tvBankStatusString);

		return convertView;
	}

	private class ViewHolder {
		private TextView TVBonusMoney, TVStatus, TVCreateTime, TVBankStatus,
				TVRemark;
	}
}
