/*
 * Renders TanderInfo items as rows from item_list_tander, with a holder cached in each row's tag.
 * On each bind getView sets the asset type, title, town and release time. It styles the trade-type
 * badge by comparing the trade type with two string resources, picks the picture from the item's
 * image state and bitmap, and colors the state label. Binding also writes a trade-type number back
 * into the item, so items change as they are shown. setTanders swaps the list and refreshes the
 * view.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.TanderInfo;

import java.util.List;

public class TanderListAdapter extends BaseAdapter
{
	private Context context;
	private List<TanderInfo> tanders;

	public TanderListAdapter(Context context, List<TanderInfo> tanders)
	{
		this.context = context;
		this.tanders = tanders;
	}

	@Override
	public int getCount()
	{
		return tanders.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getTanderInfo(position);
	}

	/**
	 * Out-of-range positions yield a fresh empty TanderInfo instead of throwing; for example, with
	 * 3 items, position 3 returns a new TanderInfo holding its default field values.
	 */
	public TanderInfo getTanderInfo(int position)
	{
		return tanders.size() > position ? tanders.get(position) : new TanderInfo();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TanderViewHolder holder = null;
		if (convertView == null)
		{
			holder = new TanderViewHolder();
			convertView = View.inflate(context, R.layout.item_list_tander, null);
			holder.image = (ImageView) convertView.findViewById(R.id.ivImage);
			holder.assetType = (TextView) convertView.findViewById(R.id.tvAssetType);
			holder.transactionType = (TextView) convertView.findViewById(R.id.tvTransactionType);
			// The badge's background and text colors are captured right after inflation, before
			// any branch below changes them. This lets the fallback branch restore the layout's
			// own look on a row recycled from an offline or online item.
			holder.transactionTypeBackground = holder.transactionType.getBackground();
			holder.transactionTypeColors = holder.transactionType.getTextColors();
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.unit = (TextView) convertView.findViewById(R.id.tvUnit);
			holder.date = (TextView) convertView.findViewById(R.id.tvDate);
			holder.state = (TextView) convertView.findViewById(R.id.tvState);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TanderViewHolder) convertView.getTag();
		}

		TanderInfo tander = getTanderInfo(position);

		holder.assetType.setText(tander.getAssets_type());
		
		// Compared against a localized string resource, so a match depends on the trade type text
		// equaling that resource in the current locale.
		if(tander.getTrade_type().equals(context.getString(R.string.tander_trade_offline)))
		{
			// Side effect on the data item: items matching the offline resource get 2, items
			// matching the online resource get 3, and items matching neither keep whatever value
			// they had.
			tander.setTrade_type_int(2);
			holder.transactionType.setBackgroundResource(R.drawable.tab_boder_both_gred_r);
			holder.transactionType.setText(tander.getTrade_type());
			holder.transactionType.setTextColor(context.getResources().getColor(R.color.drak_red));
		}
		else if(tander.getTrade_type().equals(context.getString(R.string.tander_trade_online)))
		{
			tander.setTrade_type_int(3);
			holder.transactionType.setBackgroundResource(R.drawable.tab_boder_both_org_r);
			holder.transactionType.setText(tander.getTrade_type());
			holder.transactionType.setTextColor(context.getResources().getColor(R.color.orrigzon));
		}
		else
		{
			holder.transactionType.setBackgroundDrawable(holder.transactionTypeBackground);
			holder.transactionType.setText(tander.getTrade_type());
			holder.transactionType.setTextColor(holder.transactionTypeColors);
		}

		holder.title.setText(tander.getTitle());
		holder.unit.setText(tander.getTown());
		holder.date.setText(tander.getRelease_time());
		
		// image state: 9990 no image, 9991 loading, 9992 loaded
		if(tander.getImage_state() == 9990)
		holder.image.setImageResource(R.drawable.home_list_image);
		else if(tander.getImage_state() == 9991)
		holder.image.setImageResource(R.drawable.image_loading);
		else if(tander.getImage_state() == 9992 && tander.getBmp() != null)
		holder.image.setImageBitmap(tander.getBmp());
		else
		holder.image.setImageResource(R.drawable.home_list_image);
		// Applied after every branch, so each image is stretched to the view bounds whatever its
		// source.
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		
		holder.state.setText(tander.getState());
		// Only the first literal state gets the tander_org background; the second literal and
		// every other state get tander_red.
		if (tander.getState().equals("交易中"))
		{
			holder.state.setBackgroundColor(context.getResources().getColor(R.color.tander_org));
		}
		else if (tander.getState().equals("已成交"))
		{
			holder.state.setBackgroundColor(context.getResources().getColor(R.color.tander_red));
		}
		else
		{
			holder.state.setBackgroundColor(context.getResources().getColor(R.color.tander_red));
		}

		return convertView;
	}

	/**
	 * Replaces the backing list by reference and triggers notifyDataSetChanged.
	 */
	public void setTanders(List<TanderInfo> tanders)
	{
		this.tanders = tanders;
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<TanderInfo> getTanders()
	{
		return tanders;
	}

	private class TanderViewHolder
	{
		public ImageView image;
		public TextView title;
		public TextView assetType;
		public TextView transactionType;
		public Drawable transactionTypeBackground;
		public ColorStateList transactionTypeColors;
		public TextView unit;
		public TextView date;
		public TextView state;
	}
}
