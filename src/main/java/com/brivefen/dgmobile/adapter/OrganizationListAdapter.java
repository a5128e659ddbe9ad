/*
 * Shows organization entries as rows with a title and a check image, and stores the selection as a
 * flag on each ListSearchSecondInfo item. When mType is 0, getView asks LocalOrganizationDao for
 * the children of the item's key and hides the check image if any exist. Clicks on such entries do
 * nothing, while other clicks on the row or the image go to SetSingleSelect. In multi-select mode
 * SetSingleSelect toggles one item; in single-select mode it makes that item the only selected
 * one. Because selection lives in the items, getData hands the caller the list with its flags.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.sqldata.LocalOrganizationDao;

import java.util.List;

public class OrganizationListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ListSearchSecondInfo> mList;
	private int mType = 0;
	/**
	 * Only 0 gives multi-select; any other value behaves as single-select in SetSingleSelect.
	 */
	private int mIsRadio = 1;// 0多选，1单选
	private LocalOrganizationDao localOrganizationDao;
	/**
	 * Holds the child list from the latest DAO lookup. It is shared across getView calls and read
	 * when the click listeners are built.
	 */
	private List<ListSearchSecondInfo> zeroList;
	public OrganizationListAdapter(Context context,
			List<ListSearchSecondInfo> list, int type, int isRadio) {
		mContext = context;
		this.mList = list;
		this.mType = type;
		this.mIsRadio = isRadio;
		// Created once per adapter, then queried on each getView call while mType is 0.
		localOrganizationDao = new LocalOrganizationDao(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ListSearchSecondInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder holder;
		if (convertView == null) {
			holder = new SearchViewHolder();
			convertView = View.inflate(mContext,
					R.layout.list_organization_item, null);

			holder.link_linear = (LinearLayout) convertView
					.findViewById(R.id.link_linear);
			holder.link_img = (ImageView) convertView
					.findViewById(R.id.link_img);
			holder.title = (TextView) convertView.findViewById(R.id.title);

			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		ListSearchSecondInfo info = mList.get(position);

		if (mType == 0) {
			// A failing lookup is ignored, and zeroList then keeps the value it got for an earlier
			// row.
			try {
				zeroList = localOrganizationDao.GetOrganizationDataBypid(info.getKey());
			} catch (Exception e) {
			}
			if (zeroList != null && zeroList.size() >0) {
				holder.link_img.setVisibility(View.INVISIBLE);
			} else {
				holder.link_img.setVisibility(View.VISIBLE);
			}

		}

		// The row index is stored as a tag and reset on every bind, so the listener reads the
		// right position even after the view is recycled.
		holder.link_linear.setTag(position);
		// Captured as final at bind time so the listeners see this row's child state. It is only
		// consulted when mType is 0.
		final boolean hasChildren = zeroList != null && zeroList.size() >0;
		holder.link_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When mType is 0, a tap on an entry with children does nothing; otherwise the
				// tapped position is toggled.
				int pos = Integer.valueOf(v.getTag().toString());
				if (mType == 0) {
					if (hasChildren) {

					} else {
						SetSingleSelect(pos);
					}
				} else {
					SetSingleSelect(pos);
				}

			}
		});

		holder.link_img.setTag(position);
		holder.link_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = Integer.valueOf(v.getTag().toString());
				if (mType == 0) {
					if (hasChildren) {

					} else {
						SetSingleSelect(pos);
					}
				} else {
					SetSingleSelect(pos);
				}
			}
		});

		if (info.isSelect()) {
			holder.link_img
					.setImageResource(R.drawable.single_check_click_pressed);
		} else {
			holder.link_img.setImageResource(R.drawable.single_check_click_normal);
		}
		holder.title.setText(info.getName());

		return convertView;
	}
	
	/**
	 * Single-select example: A is selected and B is not. Tapping B clears A and selects B. Tapping
	 * B again clears it, so nothing is selected. In multi-select mode only the tapped item flips.
	 * notifyDataSetChanged then redraws the check images from the flags.
	 */
	public void SetSingleSelect(int position) {
		// 处理checkbox的选中状态
		if (mIsRadio == 0) {
			// 多选
			ListSearchSecondInfo info = mList.get(position);
			if (info.isSelect()) {
				info.setSelect(false);
			} else {
				info.setSelect(true);
			}
		} else {
			// 单选
			for (int i = 0; i < mList.size(); i++) {
				ListSearchSecondInfo info = mList.get(i);
				if (i == position) {
					if (info.isSelect()) {
						info.setSelect(false);
					} else {
						info.setSelect(true);
					}
				} else {
					info.setSelect(false);
				}
			}
		}

		notifyDataSetChanged();
	}

	public void refreshData(List<ListSearchSecondInfo> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	public List<ListSearchSecondInfo> getData() {
		return mList;
	}

	private class SearchViewHolder {
		public LinearLayout link_linear;
		public TextView title;
		public ImageView link_img;
	}

}
