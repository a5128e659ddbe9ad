/*
 * Shows guide entries as rows with title, author and time, reusing row views through a ViewHolder
 * kept in each row's tag. refreshList replaces the backing list and redraws; getList and getItems
 * both return that same list object.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.OnlineGuideVo;

import java.util.ArrayList;
import java.util.List;

public class OnlineGuideListAdapter extends BaseAdapter{

	private Context ctx;
	private List<OnlineGuideVo.DatalistVo> list;
	
	/**
	 * Takes an ArrayList here, but refreshList accepts any List, so after a refresh the field may
	 * hold another List type.
	 */
	public OnlineGuideListAdapter(Context ctx,
			ArrayList<OnlineGuideVo.DatalistVo> list) {
		super();
		this.ctx = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OnlineGuideVo.DatalistVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Lookups by id happen only when a fresh row is inflated. Recycled rows reuse the cached
		// TextViews, so the three setText calls below must run on every bind to overwrite the old
		// content.
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(ctx, R.layout.item_online_guide, null);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.tvAuthor = (TextView) convertView.findViewById(R.id.tvAuthor);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}
		OnlineGuideVo.DatalistVo vo = list.get(position);
		StringUtils.setText(holder.tvTitle, vo.getTitle());
		StringUtils.setText(holder.tvAuthor, vo.getAuthor());
		StringUtils.setText(holder.tvTime, vo.getTime());
		return convertView;
	}
	
	public void refreshList(List<OnlineGuideVo.DatalistVo> list) {	
	        this.list = list;
	        notifyDataSetChanged();  
	}

    public List<OnlineGuideVo.DatalistVo> getList() {
		return list;
	}

	public List<OnlineGuideVo.DatalistVo> getItems() {
		return list;
	}
	
	class ViewHolder{
		TextView tvTitle;
		TextView tvAuthor;
		TextView tvTime;
	}

}
