/*
 * Renders selectable name entries as single text rows whose background and text color follow each
 * entry's own state. Rows are recycled through a holder in the view tag. No refresh method exists,
 * so callers that change getData's list must call notifyDataSetChanged themselves.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.List;

public class OnlineListSelectAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<ListSearchSecondInfo> mList;
	
	public OnlineListSelectAdapter(Context context,
			List<ListSearchSecondInfo> mList) {
		super();
		this.mContext = context;
		this.mList = mList;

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
		SearchViewHolder holder = null;
		if (convertView == null) {		
			holder = new SearchViewHolder();
			convertView = View.inflate(mContext, R.layout.item_online_list_select, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		ListSearchSecondInfo entity = getItem(position);
		holder.tvName.setText(entity.getName());
		// Both branches set the background, so a recycled row never keeps the previous entry's
		// selection look.
		if(entity.isSelect()){
			holder.tvName.setBackgroundResource(R.drawable.btn_pre);
		}else{
			holder.tvName.setBackgroundResource(R.drawable.btn);	
		}
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
		// entry needs a valid color string such as "#717171".
		holder.tvName.setTextColor(Color.parseColor(entity.getTextColor()));
		return convertView;
	}
	
	public List<ListSearchSecondInfo> getData() {
		return mList;
	}

	private class SearchViewHolder {
		public TextView tvName;
	}
}
