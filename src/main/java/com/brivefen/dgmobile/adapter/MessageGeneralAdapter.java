/*
 * Adapter for a message list where each row shows either a title or, when the item's showtype is
 * 1, an empty-state layout instead. For showtype 0 a non-empty subtitle (ftitle) replaces the
 * title, with its start time appended in parentheses as a date when present. removeItem deletes
 * from the caller's own list and refreshes the view.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.MessageGeneralVo;

import java.util.List;

/** 消息列表Adapter */
public class MessageGeneralAdapter extends BaseAdapter {
	private Context context;
	private List<MessageGeneralVo.DatalistVo> data;

	public MessageGeneralAdapter(Context context,
			List<MessageGeneralVo.DatalistVo> data) {
		this.context = context;
		// Stored without copying, so getItems and removeItem act on the caller's list; a null list
		// fails at the first getCount.
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return getMessage(position);
	}

	public MessageGeneralVo.DatalistVo getMessage(int position)
	{
		return data.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回列表数据
	 */
	public List<MessageGeneralVo.DatalistVo> getItems() {
		return data;
	}

	private class ViewHolder {
		public TextView titleText;
		public LinearLayout contentLayout;
		public LinearLayout emptyLayout;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_message_general,
					null);
			viewHolder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.llMessage);
			viewHolder.emptyLayout = (LinearLayout) convertView
					.findViewById(R.id.llNotData);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MessageGeneralVo.DatalistVo item = data.get(position);
		
		//类型为0 数据容器显示 类型为1 无数据容器显示
		if(item.getShowtype() == 0){
			viewHolder.contentLayout.setVisibility(View.VISIBLE);
			viewHolder.emptyLayout.setVisibility(View.GONE);
			StringUtils.setText(viewHolder.titleText, item.getTitle());
			
			//有副标题时改为显示副标题(及开始日期)
			if(!TextUtils.isEmpty(item.getFtitle()))
			{
				if(!TextUtils.isEmpty(item.getFstart_time())){
					// For example, a subtitle "X" with a start time is shown as "X(" plus the
					// formatted date plus ")".
					StringUtils.setText(viewHolder.titleText, item.getFtitle()+"("+CommonUtils.formatDateTimeToDate(item.getFstart_time())+")");
				}else{
					StringUtils.setText(viewHolder.titleText, item.getFtitle());
				}
			}
			
		}else if(item.getShowtype() == 1){
			viewHolder.contentLayout.setVisibility(View.GONE);
			viewHolder.emptyLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	public void removeItem(int index)
	{
		// The index must be in range or List.remove throws; later rows shift up by one.
		data.remove(index);
		notifyDataSetChanged();
	}
	
}
