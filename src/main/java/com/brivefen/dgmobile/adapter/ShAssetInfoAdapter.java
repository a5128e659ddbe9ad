/*
 * Lists the name and value pairs of an asset, one pair per row. New rows are inflated from
 * item_list_info_sh with both TextViews cached in a holder set as the row tag. Recycled rows take
 * the holder back from the tag, and then the pair at that position is written in.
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

public class ShAssetInfoAdapter extends BaseAdapter {
	/**数据 */
	private List<DatalistVo> items;
	/**上下文 */
	private Context context;

	@Override
	public Object getItem(int position) {
		return getDataAt(position);
	}

	public ShAssetInfoAdapter(Context context, List<DatalistVo> items) {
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
		ShAssetInfoViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ShAssetInfoViewHolder();
			convertView = View.inflate(context, R.layout.item_list_info_sh, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.tvValue);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShAssetInfoViewHolder) convertView.getTag();
		}

		DatalistVo item = getDataAt(position);
		// Values go straight to TextView.setText here rather than through StringUtils.setText as
		// in the sibling adapters.
		viewHolder.nameView.setText(item.getName());
		viewHolder.valueView.setText(item.getValue());
		
		return convertView;
	}

	/**
	 * 刷新数据
	 * @param items
	 */
	public void setItems(List<DatalistVo> items) {
		this.items = items;
		// The new list is used by reference, and the notify makes visible rows rebind from it.
		notifyDataSetChanged();
	}

	class ShAssetInfoViewHolder {
		TextView nameView, valueView;
	}
}
