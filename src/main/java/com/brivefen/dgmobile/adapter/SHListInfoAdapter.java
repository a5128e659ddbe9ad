/*
 * Shows SH asset info entries as name and value pairs. Each row is inflated once and its two text
 * views are reused through a ViewHolder on the row tag. refreshData replaces the list reference
 * and triggers a redraw, after which getCount and getView read from the new list.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.SHAssetInfoVo.DatalistVo;

import java.util.List;

public class SHListInfoAdapter extends BaseAdapter {

	private Context mContext;
	private List<DatalistVo> mList;


	public SHListInfoAdapter(Context context, List<DatalistVo> list) {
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
					R.layout.item_list_info_sh, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tvName);
			holder.tvValue = (TextView) convertView
					.findViewById(R.id.tvValue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DatalistVo datalistVo = getItem(position);
		// Both values go straight to TextView.setText, without the StringUtils helper used by the
		// other adapters.
		holder.tvName.setText(datalistVo.getName());
		holder.tvValue.setText(datalistVo.getValue());

		return convertView;
	}

	public  void refreshData(List<DatalistVo> mList){
		this.mList = mList;
		notifyDataSetChanged();
	}

	/**
	 * Caches the name and value views of one row.
	 */
	class ViewHolder {
		TextView tvName,tvValue;
	}

}
