/*
 * Shows superior approver entries, one name per row. getView reuses a recycled row's holder from
 * its tag, or inflates item_superior and caches the name TextView. It then writes the entry's
 * name. setItems replaces the backing list and notifies the list view so that it rebinds.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ApprovalSuperiorVo.DatalistVo;

import java.util.List;

public class ApprovalSuperiorAdapter extends BaseAdapter {
	/** 数据 */
	private List<DatalistVo> items;
	/** 上下文 */
	private Context context;

	@Override
	public Object getItem(int position) {
		return getDataAt(position);
	}

	public ApprovalSuperiorAdapter(Context context, List<DatalistVo> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 根据指定位置获取数据
	 * 
	 * @param position
	 * @return
	 */
	public DatalistVo getDataAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an entry's id changes when the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApprovalSuperiorViewHolder holder = null;
		if (convertView == null) {
			holder = new ApprovalSuperiorViewHolder();
			convertView = View.inflate(context, R.layout.item_superior, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);

			// The holder travels with the row, so later calls with this row as convertView find
			// the cached TextView.
			convertView.setTag(holder);
		} else {
			holder = (ApprovalSuperiorViewHolder) convertView.getTag();
		}

		DatalistVo info = items.get(position);
		StringUtils.setText(holder.nameView, info.getName());

		return convertView;
	}

	/**
	 * 刷新业务数据
	 * 
	 * @param items
	 */
	public void setItems(List<DatalistVo> items) {
		this.items = items;
		// Without this notify, the list view would keep drawing rows from the old list.
		notifyDataSetChanged();
	}

	/**
	 * 审批上级列表
	 * 
	 */
	private class ApprovalSuperiorViewHolder {
		/** 名称 */
		private TextView nameView;
	}
}
