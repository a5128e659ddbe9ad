/*
 * Binds a list of AnnouncementInfo objects to rows inflated from item_list_merch. getView reuses a
 * recycled row when one is passed in, reading its view holder back from the row's tag. It creates
 * the row and holder only when convertView is null. Each bind fills town, title, unit, release
 * time and the prefixed tender reference, hides the transaction-type view, and picks the picture
 * from the item's image state. getAnnouncements returns the same list object the adapter reads
 * from.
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

import java.util.List;

public class AnnouncementAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must not be null, because getCount calls size() on it and getAnnouncement indexes into it
	 * directly.
	 */
	private List<AnnouncementInfo> announcements;
	
	public AnnouncementAdapter(Context context, List<AnnouncementInfo> announcements) {
		this.context = context;
		this.announcements = announcements;
	}
	
	public int getCount() {
		return announcements.size();
	}
	
	public Object getItem(int position) {
		return getAnnouncement(position);
	}

	public AnnouncementInfo getAnnouncement(int position) {
		return announcements.get(position);
	}
	
	public long getItemId(int position) {
		// The position itself is the id, so ids shift whenever items are inserted or removed ahead
		// of a row.
		return position;
	}
	
	public List<AnnouncementInfo> getAnnouncements() {
		return announcements;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnnouncementViewHolder holder = null; 
		if (convertView == null) { 
			holder = new AnnouncementViewHolder(); 
			convertView = View.inflate(context, R.layout.item_list_merch, null);
			
			holder.image = (ImageView) convertView.findViewById(R.id.ivImage);
			holder.tenderReference = (TextView) convertView.findViewById(R.id.tvTenderReference);
			holder.town = (TextView) convertView.findViewById(R.id.tvAssetType);
			holder.transactionType = (TextView) convertView.findViewById(R.id.tvTransactionType);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.unit = (TextView) convertView.findViewById(R.id.tvUnit);
			holder.releaseTime = (TextView) convertView.findViewById(R.id.tvDate);
			
			convertView.setTag(holder);
		} else { 
			holder = (AnnouncementViewHolder) convertView.getTag(); 
		}
		
		AnnouncementInfo t = getAnnouncement(position);
		holder.town.setText(t.getTown());
		holder.transactionType.setVisibility(View.GONE);
		holder.title.setText(t.getTitle());
		holder.unit.setText(t.getUnit());
		holder.releaseTime.setText(t.getRelease_time());
		// The label is the tender_code1 string resource with the reference appended directly; no
		// separator is added between them.
		holder.tenderReference.setText(context.getString(R.string.tender_code1) + t.getTenderReference());
		// 9990: default image, 9991: loading, 9992: bitmap loaded
		if (t.getImage_state() == 9990) {
			holder.image.setImageResource(R.drawable.home_list_image);
		} else if (t.getImage_state() == 9991) {
			holder.image.setImageResource(R.drawable.image_loading);
		} else if (t.getImage_state() == 9992) {
			if (t.getBmp() != null) {
				holder.image.setImageBitmap(t.getBmp());
			}
		}
		// FIT_XY stretches whichever picture was set to fill the view, without keeping its aspect
		// ratio.
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		
		return convertView;
	} 
	
	/**
	 * Caches a row's child views so that binding a recycled row skips the findViewById lookups; it
	 * is stored as the row's tag.
	 */
	private class AnnouncementViewHolder { 
		public ImageView image;
		public TextView town;
		public TextView transactionType;
		public TextView title;
		public TextView unit;
		public TextView releaseTime;
		public TextView tenderReference;
	}
}
