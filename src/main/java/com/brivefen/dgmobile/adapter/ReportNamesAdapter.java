/*
 * Shows each name from a report as a single line in recycled one_title_item rows, caching the
 * title view in a holder stored as the row's tag.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.ReportDetailVo.NamesVo;

import java.util.List;

public class ReportNamesAdapter extends BaseAdapter {

	/**
	 * Must not be null, because getCount reads its size.
	 */
	private List<NamesVo> names;

	private Context context;

	private class NamesViewHolder {
		TextView titleView;
	}

	public ReportNamesAdapter(Context context, List<NamesVo> names) {
		this.names = names;
		this.context = context;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getNamesItem(position);
	}

	public NamesVo getNamesItem(int position) {
		return this.names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		NamesViewHolder holder = null;
		if (null == convertView) {
			holder = new NamesViewHolder();
			convertView = View.inflate(this.context, R.layout.one_title_item, null);

			holder.titleView = (TextView) (convertView.findViewById(R.id.title));
			convertView.setTag(holder);
		} else {
			holder = (NamesViewHolder) convertView.getTag();
		}

		NamesVo name = names.get(position);
		// Each name must be non-null, since trim is called on it. trim drops leading and trailing
		// whitespace, so "  A  " shows as "A".
		holder.titleView.setText(name.getName().trim());

		return convertView;
	}

}
