/*
 * Binds a list of AnnouncementInfo items to item_list_merch rows, reusing row views through a
 * ViewHolder stored as the view tag. getView fills the text fields from the item and chooses the
 * image from the item's image state. It sets every text size from fixed base sizes, scaled by 1.2
 * when the IsOldVersion preference is true. refreshData swaps in a new list and notifies the view,
 * and getData returns the list currently held.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.AnnouncementInfo;
import com.brivefen.dgmobile.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 交易公告adapter
 */
public class AnnouncementListAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list reference as given. getCount and getItem read it directly, so it
	 * must not be null.
	 */
	private List<AnnouncementInfo> mList;
	private Context mContext;

	public AnnouncementListAdapter(Context context, List<AnnouncementInfo> list) {
		mContext = context;
		mList = list;
	}
	
	/**
	 * Base sizes passed to setTextSize(float), which treats them as scaled pixels. In the enlarged
	 * mode the title's 17 becomes 20.4 and the other fields' 14 becomes 16.8.
	 */
	static final float tvTitleSize = 17;
	static final float tvAssetTypeSize = 14;
	static final float tvTransactionTypeSize = 14;
	static final float tvUnitSize = 14;
	static final float tvDateSize = 14;
	static final float tvTenderReferenceSize = 14;
	
	private class ViewHolder {

		public ImageView ivImage;
		public TextView tvTenderReference;
		public TextView tvAssetType;
		public TextView tvTransactionType;
		public TextView tvTitle;
		public TextView tvUnit;
		public TextView tvDate;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new ViewHolder();

			view = View.inflate(mContext, R.layout.item_list_merch, null);
			
			viewHolder.ivImage = (ImageView)view.findViewById(R.id.ivImage);
			viewHolder.tvTenderReference = (TextView) view.findViewById(R.id.tvTenderReference);
			viewHolder.tvAssetType = (TextView) view.findViewById(R.id.tvAssetType);
			viewHolder.tvTransactionType = (TextView) view.findViewById(R.id.tvTransactionType);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			viewHolder.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
			viewHolder.tvDate = (TextView) view.findViewById(R.id.tvDate);

			// The tag lets the reuse branch recover the holder by casting getTag.
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AnnouncementInfo item = getItem(position);     

		viewHolder.tvAssetType.setText(item.getTown());
		// This field is always hidden in this list but is still resized below.
		viewHolder.tvTransactionType.setVisibility(View.GONE);
		viewHolder.tvTitle.setText(item.getTitle());		
		viewHolder.tvUnit.setText( item.getUnit());
		viewHolder.tvDate.setText(item.getRelease_time());	
		// String concatenation means a null tender reference shows as the prefix followed by
		// "null".
		viewHolder.tvTenderReference.setText(mContext.getString(R.string.tender_code1) + item.getTenderReference());
		// State 9990 selects home_list_image, 9991 selects image_loading, and 9992 shows the
		// item's bitmap when one exists. Any other state, or 9992 with no bitmap, leaves whatever
		// image the recycled row last displayed.
		if (item.getImage_state() == 9990)
			viewHolder.ivImage.setImageResource(R.drawable.home_list_image);
		else if (item.getImage_state() == 9991)
			viewHolder.ivImage.setImageResource(R.drawable.image_loading);
		else if (item.getImage_state() == 9992)
		{
			if(item.getBmp()!=null)
				viewHolder.ivImage.setImageBitmap(item.getBmp());
		}
		viewHolder.ivImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// 老年版字体放大1.2倍
		if (SharedPreferencesUtil.getBoolean(mContext, "IsOldVersion", false)) {
			viewHolder.tvTitle.setTextSize(tvTitleSize*1.2F);
			viewHolder.tvAssetType.setTextSize(tvAssetTypeSize*1.2F);
			viewHolder.tvDate.setTextSize(tvDateSize*1.2F);
			viewHolder.tvTransactionType.setTextSize(tvTransactionTypeSize*1.2F);
			viewHolder.tvUnit.setTextSize(tvUnitSize*1.2F);
			viewHolder.tvTenderReference.setTextSize(tvTenderReferenceSize*1.2F);
		} else {
			viewHolder.tvTitle.setTextSize(tvTitleSize);
			viewHolder.tvAssetType.setTextSize(tvAssetTypeSize);
			viewHolder.tvDate.setTextSize(tvDateSize);
			viewHolder.tvTransactionType.setTextSize(tvTransactionTypeSize);
			viewHolder.tvUnit.setTextSize(tvUnitSize);
			viewHolder.tvTenderReference.setTextSize(tvTenderReferenceSize);
		}
		return view;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public AnnouncementInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids are not stable across refreshData.
		return position;
	}

	/**
	 * Replaces the held reference outright; the previous list is not modified.
	 */
	public void refreshData(List<AnnouncementInfo> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}  
	
	public List<AnnouncementInfo> getData()
	{
		return mList;
	}
		
}
