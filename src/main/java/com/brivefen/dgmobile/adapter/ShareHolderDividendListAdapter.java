/*
 * Binds a list of dividend records to list rows, each showing the amount, creation time, remark, a
 * dividend status and a bank status. The two statuses arrive as code strings and are turned into
 * labels in getView. Rows are recycled, with a ViewHolder kept in each row's tag so the text views
 * are looked up only once.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ShareholderDividendListInfo;

import java.util.List;

public class ShareHolderDividendListAdapter extends BaseAdapter {
	private List<ShareholderDividendListInfo> mData;
	private Context mContext;

	public ShareHolderDividendListAdapter(Context mContext,
			List<ShareholderDividendListInfo> mData) {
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
	 * Overload without a position that returns the whole backing list rather than one record.
	 */
	public List<ShareholderDividendListInfo> getItem() {
		return mData;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its holder attached only when there is no recycled view; a
		// recycled row already carries its holder in the tag.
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

		ShareholderDividendListInfo info = mData.get(position);
		// String concatenation prints the word null if a getter returns null.
		holder.TVBonusMoney.setText("分红金额：" + info.getBonusMoney() + "元");
		holder.TVCreateTime.setText("创建时间：" + info.getCreatTime());
		holder.TVRemark.setText("备注："+info.getRemark());
		String status = "";
		// Codes "0" to "5" map to the six dividend stages; any other code, null included, leaves
		// the label empty after the prefix.
		if ("0".equals(info.getStatus())) {
			status = "新建";
		} else if ("1".equals(info.getStatus())) {
			status = "审批中";
		} else if ("2".equals(info.getStatus())) {
			status = "审批通过";
		} else if ("3".equals(info.getStatus())) {
			status = "审批不通过";
		} else if ("4".equals(info.getStatus())) {
			status = "分红中";
		}else if("5".equals(info.getStatus())){
			status = "分红完成";
		}
		
		
		holder.TVStatus.setText("分红状态：" + status);
		String bankStatus = "";
		// Only "1" and "2" have labels; any other bank status shows the prefix alone.
		if ("1".equals(info.getBankStatus())) {
			bankStatus = "成功";
		} else if ("2".equals(info.getBankStatus())) {
			bankStatus = "失败";
		}
		holder.TVBankStatus.setText("银行状态：" + bankStatus);
		return convertView;
	}

	private class ViewHolder {
		private TextView TVBonusMoney, TVStatus, TVCreateTime, TVBankStatus,TVRemark;
	}
}
