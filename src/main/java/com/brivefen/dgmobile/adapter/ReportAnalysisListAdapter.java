/*
 * Binds report analysis entries into rows showing name, level, period type, creation time and
 * whether the analysis is open. Row views are found once and cached in a ViewHolder on the row
 * tag, then filled through StringUtils.setText on every bind. getData exposes the backing list,
 * and refreshData swaps it for a new one and redraws.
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

public class ReportAnalysisListAdapter extends BaseAdapter {

	private Context mContext;
	private List<DatalistVo> mList;

	public ReportAnalysisListAdapter(Context context, List<DatalistVo> list) {
		mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public DatalistVo getItem(int position) {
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
					R.layout.item_report_analysis, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tvName);
			holder.tvOpen = (TextView) convertView
					.findViewById(R.id.tvOpen);
			holder.tvLevel = (TextView) convertView
					.findViewById(R.id.tvLevel);
			holder.tvCreate = (TextView) convertView
					.findViewById(R.id.tvCreate);
			holder.tvPeriodType = (TextView) convertView
					.findViewById(R.id.tvPeriodType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Uses the typed getItem override, so no cast is needed.
		DatalistVo datalistVo = getItem(position);
		StringUtils.setText(holder.tvName,datalistVo.getName());
		StringUtils.setText(holder.tvLevel,datalistVo.getLevel());
		StringUtils.setText(holder.tvPeriodType,datalistVo.getPeriodType());
		StringUtils.setText(holder.tvCreate,datalistVo.getCreate());
		// The boolean open flag is turned into one of two fixed labels instead of being shown raw.
		StringUtils.setText(holder.tvOpen,datalistVo.isOpen() ? "开放" : "不开放");

		return convertView;
	}

	/**
	 * Returns the live list, so the caller's changes affect what the adapter shows after the next
	 * redraw.
	 */
	public List<DatalistVo> getData(){
		return mList;
	}
	/**
	 * Keeps the passed list as it is; the previous list is no longer referenced by this adapter.
	 */
	public void refreshData(List<DatalistVo> mList){
		this.mList = mList;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		/**姓名*/
		TextView tvName;
		/**级别*/
		TextView tvLevel;
		/**创建时间*/
		TextView tvCreate;
		/**分析类型*/
		TextView tvPeriodType;
		/**开放分析*/
		TextView tvOpen;
	}

}
