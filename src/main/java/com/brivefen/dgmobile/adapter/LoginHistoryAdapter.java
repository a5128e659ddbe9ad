/*
 * Lists saved login usernames, each row with a close button that removes that entry. The adapter
 * builds a LoginHistoryDao from its context. LoginHistoryDeleteListener uses that DAO, together
 * with the package-private items list, to delete both the stored record and the row.
 */
package com.brivefen.dgmobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.LoginHistoryInfo;
import com.brivefen.dgmobile.database.LoginHistoryDao;

import java.util.List;

public class LoginHistoryAdapter extends BaseAdapter {
	List<LoginHistoryInfo> items = null;

	private Context context;

	LoginHistoryDao helper;

	public LoginHistoryAdapter(Context context, List<LoginHistoryInfo> list) {
		this.context = context;
		this.items = list;
		// The cast means the context passed in must be an Activity, or construction throws
		// ClassCastException.
		helper = new LoginHistoryDao((Activity)this.context);
	}

	@Override
	public int getCount() {
		return items.size();

	}

	public LoginHistoryInfo getInfo(int pos) {
		return items.get(pos);

	}

	@Override
	public Object getItem(int position) {
		return getInfo(position);

	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoginHistoryViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_login_history, null);
			viewHolder = new LoginHistoryViewHolder();
			viewHolder.historyText = (TextView) convertView.findViewById(R.id.tvHis);
			viewHolder.closeButton = (ImageView) convertView.findViewById(R.id.ivClose);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LoginHistoryViewHolder) convertView.getTag();
		}
		
		viewHolder.historyText.setText(getInfo(position).getUsername());
		// The listener captures the row position at bind time. After a removal,
		// notifyDataSetChanged rebinds the rows so the captured positions match the shortened
		// list.
		viewHolder.closeButton.setOnClickListener(new LoginHistoryDeleteListener(LoginHistoryAdapter.this,position));
		
		return convertView;
	}

	private class LoginHistoryViewHolder{
		TextView historyText;
		ImageView closeButton;
	}
}
