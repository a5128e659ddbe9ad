/*
 * Binds sub-project records to list rows with the view-holder pattern. getView inflates
 * item_subproject only when no recycled row is offered, caches its four TextViews in a holder
 * stored as the row's tag, and then fills name, asset name and time from the record. One task
 * name, shared by every row, fills the fourth field. setItems swaps the list and triggers a
 * rebind; item ids are simply positions.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ApplySubProjectVo.DatalistVo;

import java.util.List;

public class ApplySubProjectAdapter extends BaseAdapter {
	/** 数据 */
	private List<DatalistVo> items;
	/**
	 * Task name given at construction and shown unchanged on every row.
	 */
	private String taskName;
	/**上下文 */
	private Context context;

	@Override
	public Object getItem(int position) {
		return getDataAt(position);
	}

	public ApplySubProjectAdapter(Context context, List<DatalistVo> items, String taskName) {
		this.items = items;
		this.context = context;
		this.taskName = taskName;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 根据指定位置获取数据
	 * @param position
	 * @return
	 */
	public DatalistVo getDataAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplySubProjectViewHolder holder = null;
		if (convertView == null) {
			holder = new ApplySubProjectViewHolder();
			convertView = View.inflate(context, R.layout.item_subproject, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.assetNameView = (TextView) convertView.findViewById(R.id.tvAssetName);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			holder.taskNameView = (TextView) convertView.findViewById(R.id.tvTaskName);
			
			// Storing the holder as the tag lets recycled rows skip findViewById; the else branch
			// depends on every row made here carrying this tag.
			convertView.setTag(holder);
		} else {
			holder = (ApplySubProjectViewHolder) convertView.getTag();
		}

		DatalistVo info = items.get(position);
		StringUtils.setText(holder.nameView, info.getName());
		StringUtils.setText(holder.assetNameView, info.getAssetName());
		StringUtils.setText(holder.timeView, info.getTime());
		// The same task name is written to every row, whatever the record.
		StringUtils.setText(holder.taskNameView, taskName);
		
		return convertView;
	}

	/**
	 * 刷新数据
	 * @param items
	 */
	public void setItems(List<DatalistVo> items) {
		// The list is kept by reference; notifyDataSetChanged makes the list view call getView
		// again for the visible rows.
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * 子项目ViewHolder
	 */
	private class ApplySubProjectViewHolder {

		/**名称*/
		private TextView nameView;

		/**资产名称*/
		private TextView assetNameView;

		/**时间*/
		private TextView timeView;
		
		/**任务名称*/
		private TextView taskNameView;

	}
}
