/*
 * Backs three kinds of home list, chosen by the viewType given to the constructor. Type 1 uses
 * item_list_deal with title, target unit and amount, and types 2 and 3 use item_list_notice and
 * item_list_news with title and date. getView inflates and caches the matching views only for a
 * fresh row, then picks the image by the item's image state and fills the text fields for the same
 * type. viewType is fixed per adapter, so all recycled rows share one layout and their cached
 * holders fit.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.SHMainListInfo.DatalistVo;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.List;

public class ShMainListAdapter extends BaseAdapter {
	/** 数据 */
	private List<DatalistVo> items;
	/** 上下文 */
	private Context context;
	/**
	 * Layout selector, set only by the constructor, which overwrites this default of 1.
	 */
	private int viewType = 1;

	@Override
	public Object getItem(int position) {
		return getDataAt(position);
	}

	/**
	 * viewType决定列表项布局：1-item_list_deal，2-item_list_notice，3-item_list_news
	 */
	public ShMainListAdapter(Context context, List<DatalistVo> items, int viewType) {
		this.context = context;
		this.items = items;
		this.viewType = viewType;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShMainListViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ShMainListViewHolder();
			// Only the views the chosen layout holds are looked up; type 2, for example, leaves
			// unitView and amountView null, and the type 2 binding below never touches them.
			if (viewType == 1) {
				convertView = View.inflate(context, R.layout.item_list_deal, null);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ivImage);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
				viewHolder.unitView = (TextView) convertView.findViewById(R.id.tvUnit);
				viewHolder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
			} else if (viewType == 2) {
				convertView = View.inflate(context, R.layout.item_list_notice, null);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ivImage);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
				viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
			} else if (viewType == 3) {
				convertView = View.inflate(context, R.layout.item_list_news, null);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ivImage);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
				viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShMainListViewHolder) convertView.getTag();
		}

		DatalistVo item = getDataAt(position);
		// 9990 shows the home_list_image placeholder, 9991 the loading drawable, and 9992 the
		// item's bitmap, or the placeholder when it is null; any other state sets no image, so a
		// recycled row keeps its previous one.
		if (item.getImage_state() == 9990) {
			viewHolder.imageView.setImageResource(R.drawable.home_list_image);
		} else if (item.getImage_state() == 9991) {
			viewHolder.imageView.setImageResource(R.drawable.image_loading);
		} else if (item.getImage_state() == 9992) {
			if (item.getBmp() != null) {
				viewHolder.imageView.setImageBitmap(item.getBmp());
			} else {
				viewHolder.imageView.setImageResource(R.drawable.home_list_image);
			}
		}

		if (viewType == 1) {
			// Deal titles are converted to a string and trimmed, and the amount gets the ￥ sign in
			// front, so an amount of 1200 shows as ￥1200.
			StringUtils.setText(viewHolder.titleView, item.getTitle().toString().trim());
			StringUtils.setText(viewHolder.unitView, item.getTargetUnit());
			StringUtils.setText(viewHolder.amountView, "￥" + item.getAmount());
		} else if (viewType == 2) {
			// Notice and news rows bind the same two fields from the upper-case getters.
			StringUtils.setText(viewHolder.titleView, item.getTITLE());
			StringUtils.setText(viewHolder.dateView, item.getADD_TIME());
		} else if (viewType == 3) {
			StringUtils.setText(viewHolder.titleView, item.getTITLE());
			StringUtils.setText(viewHolder.dateView, item.getADD_TIME());
		}

		return convertView;
	}

	/**
	 * 刷新数据
	 * 
	 * @param items
	 */
	public void setItems(List<DatalistVo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	class ShMainListViewHolder {
		ImageView imageView;
		TextView titleView, unitView, amountView, dateView;
	}

	/**
	 * Lets callers tell which of the three list kinds this adapter backs.
	 */
	public int getViewType() {
		return viewType;
	}

	public List<DatalistVo> getItems() {
		return items;
	}
}
