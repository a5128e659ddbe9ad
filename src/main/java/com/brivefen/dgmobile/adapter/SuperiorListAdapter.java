/*
 * Adapts a list of ApprovalSuperiorVo.DatalistVo entries for an Android list view, showing each
 * entry's name in the item_superior row. getView reuses recycled rows through a ViewHolder stored
 * as the row's tag, and refreshList swaps in a new list.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ApprovalSuperiorVo;

import java.util.List;

/**
 * 领导查询
 * 
 */
public class SuperiorListAdapter extends BaseAdapter {

	private List<ApprovalSuperiorVo.DatalistVo> mData;

	private Context mContext;

	public SuperiorListAdapter(Context context,
			List<ApprovalSuperiorVo.DatalistVo> data) {
		mData = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ApprovalSuperiorVo.DatalistVo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// A null convertView means there is no recycled row, so one is inflated and its holder is
		// tagged; otherwise the holder tagged earlier is read back.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_superior, null);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ApprovalSuperiorVo.DatalistVo vo = mData.get(position);

		StringUtils.setText(viewHolder.tvName, vo.getName());

		return convertView;
	}

	private class ViewHolder {
		private TextView tvName;
	}
	
	public void refreshList(List<ApprovalSuperiorVo.DatalistVo> data){
		// The list reference is replaced rather than copied, and notifyDataSetChanged makes the
		// view call getCount and getView again against it.
		this.mData = data;
		notifyDataSetChanged();
	}
}
