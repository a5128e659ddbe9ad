/*
 * Fills single-line list rows, one per NamesVo, by putting the name into a cached title view.
 * Recycled rows reuse the ViewHolder stored in the view's tag.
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

public class OneTitleAdapter extends BaseAdapter {
	private List<NamesVo> mData;
	private Context mContext;

	public OneTitleAdapter(Context context, List<NamesVo> data) {
		super();
		this.mData = data;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public NamesVo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	private class ViewHolder {
		TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.one_title_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.title);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NamesVo vo = mData.get(position);
		// Leading and trailing whitespace is trimmed before display, so " Total " shows as
		// "Total". A null name throws NullPointerException here.
		holder.title.setText(vo.getName().trim());

		return convertView;
	}
}
