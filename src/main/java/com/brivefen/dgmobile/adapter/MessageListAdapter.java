/*
 * Adapter for a list of message categories. For showtype 0 a row shows a name, plus a count only
 * when the total is above zero; for showtype 1 it shows an empty-state layout. An icon is always
 * chosen from the item's integer code. getInfoAt returns a fresh default MessageListInfo for any
 * position past the end of the list, and getView reads rows through it.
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
import com.brivefen.dgmobile.data.MessageListInfo;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private Context context;
	private List<MessageListInfo> data;
	

	public MessageListAdapter(Context context, List<MessageListInfo> data) {
		this.context = context;
		// Stored without copying; getItems returns this same list.
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return getInfoAt(position);
	}

	public MessageListInfo getInfoAt(int position)
	{
		// Only an index at or past the end is guarded. For example, with 3 items, position 5
		// yields a new default MessageListInfo instead of throwing.
		if(data.size() > position)
			return data.get(position);
		else
			return new MessageListInfo();
	}
	
	public long getItemId(int position) {
		return position;
	}

	public List<MessageListInfo> getItems() {
		return data;
	}

	class ViewHolder {
		public LinearLayout contentLayout;
		public LinearLayout emptyLayout;
		public TextView titleText;
		public TextView totalText;
		public TextView remarkText;
		public ImageView icon;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_message_list,
					null);
			viewHolder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.llMessage);
			viewHolder.emptyLayout = (LinearLayout) convertView
					.findViewById(R.id.llNotData);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.totalText = (TextView) convertView.findViewById(R.id.tvTotal);
			viewHolder.remarkText = (TextView) convertView.findViewById(R.id.tvRem);
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.ivImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Read through getInfoAt, so an out-of-range position binds a default item.
		MessageListInfo info = getInfoAt(position);
		
		//类型为0 数据容器显示 类型为1 无数据容器显示
		if(info.getShowtype() == 0){
			viewHolder.contentLayout.setVisibility(View.VISIBLE);
			viewHolder.emptyLayout.setVisibility(View.GONE);
			StringUtils.setText(viewHolder.titleText, info.getName());
			// A total of 0 or less hides the count view; a total of 5 shows "5", with the
			// empty-string concatenation turning the number into text.
			if(info.getTotal() > 0){
				StringUtils.setText(viewHolder.totalText, "" + info.getTotal());
				viewHolder.totalText.setVisibility(View.VISIBLE);
			}else{
				viewHolder.totalText.setVisibility(View.GONE);
			}
			
		}else if(info.getShowtype() == 1){
			viewHolder.contentLayout.setVisibility(View.GONE);
			viewHolder.emptyLayout.setVisibility(View.VISIBLE);
		}
		
		//设置图标
		if(info.getCode() == 103){
			viewHolder.icon.setImageResource(R.drawable.icon_items_message);
		}else if(info.getCode() == 104){
			viewHolder.icon.setImageResource(R.drawable.icon_bargain_message);
		}else if(info.getCode() == 105){
			viewHolder.icon.setImageResource(R.drawable.icon_deal_message);
		}else if(info.getCode() == 106){
			viewHolder.icon.setImageResource(R.drawable.icon_demand_message);
		}else if(info.getCode() == 107){
			viewHolder.icon.setImageResource(R.drawable.icon_government_message);
		}else if(info.getCode() == 108){
			viewHolder.icon.setImageResource(R.drawable.icon_auction_message);
		}else if(info.getCode() == 109){
			viewHolder.icon.setImageResource(R.drawable.icon_onlinebid_message);
		}else if(info.getCode() == 110){
			viewHolder.icon.setImageResource(R.drawable.icon_tander_tj_message);
		}else if(info.getCode() == 112){
			viewHolder.icon.setImageResource(R.drawable.icon_compact_end_message);
		}else if(info.getCode() == 113){
			viewHolder.icon.setImageResource(R.drawable.icon_unused_message);
		}else if(info.getCode() == 114){
			viewHolder.icon.setImageResource(R.drawable.icon_rental_message);
		}else if(info.getCode() == 115){
			viewHolder.icon.setImageResource(R.drawable.icon_property_zhina_message);
		}else if(info.getCode() == 116){
			viewHolder.icon.setImageResource(R.drawable.icon_pay_success_message);
		}else if(info.getCode() == 119){
			viewHolder.icon.setImageResource(R.drawable.icon_forms_message);
		}else if(info.getCode() == 120){
			viewHolder.icon.setImageResource(R.drawable.icon_email_message);
		}else if(info.getCode() == 121){
			viewHolder.icon.setImageResource(R.drawable.icon_news_message);
		}else if(info.getCode() == 122){
			viewHolder.icon.setImageResource(R.drawable.icon_conturynotice_message);
		}else if(info.getCode() == 123){
			viewHolder.icon.setImageResource(R.drawable.icon_uncalled_message);
		}else if(info.getCode() == 124){
			viewHolder.icon.setImageResource(R.drawable.icon_notice_message);
		}else if(info.getCode() == 125){
			viewHolder.icon.setImageResource(R.drawable.icon_inform_message);
		}
		//党务消息
		else if(info.getCode() == 133){
			viewHolder.icon.setImageResource(R.drawable.icon_star2);
		}
		// 合同消息提醒
		else if(info.getCode() == 1110){
			viewHolder.icon.setImageResource(R.drawable.icon_compact_message);
		}
		// 到期提醒
		else if(info.getCode() == 1111){
			viewHolder.icon.setImageResource(R.drawable.icon_property_message);
		}
		// 领导消息提醒
		else if(info.getCode() == 1112){
			viewHolder.icon.setImageResource(R.drawable.icon_leader_message);
		}
		// 表格消息提醒
		else if(info.getCode() == 1191){
			viewHolder.icon.setImageResource(R.drawable.icon_forms_message);
		}else{
			// Any unlisted code clears the drawable so a recycled row does not keep an old icon.
			viewHolder.icon.setImageDrawable(null);
		}
		
		return convertView;
	}
}
