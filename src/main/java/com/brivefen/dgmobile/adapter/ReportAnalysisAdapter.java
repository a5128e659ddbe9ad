/*
 * Renders report analysis entries as rows showing name, level, period type, creation value and an
 * open flag. getView follows the holder pattern: a new row is inflated from item_report_analysis
 * and its five TextViews are cached in a holder tagged onto the row, while recycled rows reuse
 * that tag. getItems exposes the backing list, and setItems replaces it and triggers a rebind.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ReportAnalysisVo.DatalistVo;

import java.util.List;

public class ReportAnalysisAdapter extends BaseAdapter {
	/**数据 */
	private List<DatalistVo> items;
	/**上下文 */
	private Context context;

	@Override
	public Object getItem(int position) {
		return getDataAt(position);
	}

	public ReportAnalysisAdapter(Context context, List<DatalistVo> items) {
		this.context = context;
		this.items = items;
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
		ReportAnalysisViewHolder viewHolder = null;
		if (convertView == null) {

			convertView = View.inflate(context, R.layout.item_report_analysis, null);

			viewHolder = new ReportAnalysisViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.openView = (TextView) convertView.findViewById(R.id.tvOpen);
			viewHolder.levelView = (TextView) convertView.findViewById(R.id.tvLevel);
			viewHolder.createView = (TextView) convertView.findViewById(R.id.tvCreate);
			viewHolder.periodTypeView = (TextView) convertView.findViewById(R.id.tvPeriodType);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReportAnalysisViewHolder) convertView.getTag();
		}

		// getDataAt is a plain List.get, so the position must be below getCount.
		DatalistVo item = getDataAt(position);
		StringUtils.setText(viewHolder.nameView, item.getName());
		StringUtils.setText(viewHolder.levelView, item.getLevel());
		StringUtils.setText(viewHolder.periodTypeView, item.getPeriodType());
		StringUtils.setText(viewHolder.createView, item.getCreate());
		// The boolean open flag is turned into text here: true shows 开放, false shows 不开放.
		StringUtils.setText(viewHolder.openView, item.isOpen()?"开放":"不开放");
		
		return convertView;
	}

	/**
	 * Returns the live list; edits made through it appear only after notifyDataSetChanged.
	 */
	public List<DatalistVo> getItems() {
		return items;
	}

	public void setItems(List<DatalistVo> items) {
		this.items = items;
		// Rebinding is what makes the list view pick up the new list.
		notifyDataSetChanged();
	}

	private class ReportAnalysisViewHolder {
		TextView nameView;
		TextView levelView, openView, periodTypeView, createView;
	}
}
