/*
 * Supplies EmailInfo rows for a swipe-menu list. getView inflates a fresh emaillist_item row and a
 * new holder on every call and ignores the convertView passed in, so no state carries over between
 * binds. The sender name gets a marker when the email is unread. A read-state label is shown only
 * for emails of type 2, where it reports either the unread count or that all are read. Each bound
 * label gets its own EmailItemClickListener tied to this adapter.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.EmailInfo;
import com.brivefen.dgmobile.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

/**
 * Email list for the swipe-menu list view. getSwipEnableByPosition allows swiping on every row.
 */
public class EmailListAdapter extends BaseSwipListAdapter {
	private List<EmailInfo> emails;
	private Context context; 
	/**
	 * The list is kept as given and read by index, so it must not be null.
	 */
	public EmailListAdapter (Context context, List<EmailInfo> emails) {
		this.emails = emails;
		this.context = context;
	}

	public int getCount() {
		return emails.size();
	}

	public Object getItem(int position) {
		return getEmail(position);
	}

	public List<EmailInfo> getEmails() {
		return emails;
	}
	
	public EmailInfo getEmail(int position) {
		return emails.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("getView", "EmailListAdapter");
		EmailViewHolder holder = null;
			holder = new EmailViewHolder();

			convertView = View.inflate(context, R.layout.emaillist_item, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_Avatar); 
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name); // 发送人
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title); // 主题
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content); // 正文
			holder.readStateView = (TextView) convertView.findViewById(R.id.tv_readstate); // 未读
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);

			convertView.setTag(holder);

		EmailInfo email = emails.get(position);
		holder.titleView.setText(email.getTitle());
		// Read state 1, and any value other than 0, show the plain name; only 0 adds the marker.
		if(email.getReadstate() == 1){ //已读
			holder.nameView.setText(email.getName());
		}else if(email.getReadstate() == 0){ //未读
			// The text is " ● " plus the name, and the span from 1 to 2 covers just the dot, so
			// only the dot turns red.
			SpannableString str = new SpannableString(" ● "+email.getName());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
			str.setSpan(colorSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameView.setText(str);
		}else{
			holder.nameView.setText(email.getName());
		}
		holder.contentView.setText(email.getContent());
		holder.dateView.setText(email.getDate());
		// The label is cleared and hidden first, so only type 2 emails end up with a visible
		// label.
		holder.readStateView.setText("");
		holder.readStateView.setVisibility(View.GONE);

		if(email.getType()==2){
			if(email.getUnreadnum()>0){
				// The count fills the inside_email_unread_count pattern; a count of zero or below
				// shows the all-read text instead.
				holder.readStateView.setText(String.format(context.getString(R.string.inside_email_unread_count),email.getUnreadnum()));
			}else{
				holder.readStateView.setText(context.getString(R.string.inside_email_allread));
			}
			holder.readStateView.setVisibility(View.VISIBLE);
		}
		holder.readStateView.setOnClickListener(new EmailItemClickListener(this));
		return convertView;
	}

	class EmailViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView titleView;
		TextView contentView;
		TextView readStateView;
		TextView dateView;
	}

	@Override
	public boolean getSwipEnableByPosition(int position) {
		return true;
	}
}
