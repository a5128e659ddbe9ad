/*
 * Fills account list rows using the view-holder pattern. A new row is inflated once, its four text
 * views are looked up and kept in an AccountViewHolder stored as the view's tag. A recycled row
 * reuses that holder. Each call then sets the title, account type, year and type text from the
 * AccountInfo at the given position in the activity adapter's items, and returns the base
 * adapter's getView result.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.AccountInfo;

import java.util.List;

class AccountListAdapter extends BaseListAdapter {

	final AccountListActivity activity;
	
	AccountListAdapter(AccountListActivity activity, List list) {
		super(list);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountListActivity.AccountViewHolder holder;
		// Only a fresh row pays for inflation and findViewById; the holder saved as the tag lets
		// later reuse skip both lookups.
		if (convertView == null) {
			holder = activity.new AccountViewHolder();
			convertView = View.inflate(activity, R.layout.item_account, null);
			holder.title = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.accountType = (TextView)convertView.findViewById(R.id.tvAccountType);
			holder.year = (TextView)convertView.findViewById(R.id.tvYear);
			holder.type = (TextView)convertView.findViewById(R.id.tvType);
			convertView.setTag(holder);
		} else {
			holder = (AccountListActivity.AccountViewHolder)convertView.getTag();
		}
		
		AccountInfo info = (AccountInfo) activity.adapter.getItems().get(position);
		holder.title.setText(info.getTitle());
		holder.accountType.setText(info.getAccounttype());
		holder.year.setText(info.getYear());
		holder.type.setText(info.getType());
		return super.getView(position, convertView, parent);
	}
}
