/*
 * Lists watched DatalistVo entries from item_watch, each with a name and an unwatch button. When
 * an OnUnwatchListener has been set, each bind attaches a WatchUnwatchClickListener holding this
 * adapter and the row's entry. A tap then reports that entry's id to the listener.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.WatchVo.DatalistVo;

import java.util.List;

public class WatchListAdapter extends BaseAdapter {
	private Context context;
	private List<DatalistVo> watches;
	/**
	 * Package-private so WatchUnwatchClickListener can read it when a tap happens; set through
	 * setListener.
	 */
	OnUnwatchListener listener;

	public WatchListAdapter(Context context, List<DatalistVo> watches) {
		this.context = context;
		this.watches = watches;
	}

	public void setListener(OnUnwatchListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return watches.size();
	}

	@Override
	public Object getItem(int position) {
		return getWatch(position);
	}

	public DatalistVo getWatch(int position) {
		return watches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WatchViewHolder holder = null;
		if (convertView == null) {
			holder = new WatchViewHolder();
			convertView = View.inflate(context, R.layout.item_watch, null);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.unwatchButton = (TextView) convertView.findViewById(R.id.tvUnWatch);
			convertView.setTag(holder);
		} else {
			holder = (WatchViewHolder) convertView.getTag();
		}

		DatalistVo Watch = getWatch(position);
		holder.title.setText(Watch.getName());
		// A new click listener is attached on every bind, so a recycled button points at the
		// current row's entry.
		if (listener != null) {
			holder.unwatchButton.setOnClickListener(new WatchUnwatchClickListener(this, Watch));
		}

		return convertView;
	}

	public void setWatches(List<DatalistVo> watches) {
		this.watches = watches;
		this.notifyDataSetChanged();
	}

	private class WatchViewHolder {
		public TextView title;
		public TextView unwatchButton;
	}

	public List<DatalistVo> getWatches() {
		return watches;
	}

	public interface OnUnwatchListener {
		/**
		 * Receives the value of getZbid from the tapped entry.
		 */
		public void onUnwatch(String acno);
	}
}
