/*
 * Adapts a list of name/value pairs to rows inflated from the full-width item layout, each showing
 * name and value through StringUtils.setText. Row views are reused via a holder stored in the view
 * tag. The list is fixed when the adapter is built, since no setter exists.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.List;

public class KeyValueNameFullAdapter extends BaseAdapter {
	private List<KeyValueNameInfo> items;
	private Context context;

	public KeyValueNameFullAdapter(Context ctx, List<KeyValueNameInfo> list) {
		items = list;
		context = ctx;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public KeyValueNameInfo getInfo(int pos) {
		return items.get(pos);
	}

	@Override
	public Object getItem(int arg0) {
		return getInfo(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View item, ViewGroup arg2) {

		KeyValueFullViewHolder vo = null;

		// Only a fresh row is inflated and searched for its two text views. A recycled one returns
		// its holder from the tag.
		if (item == null) {
			vo = new KeyValueFullViewHolder();
			item = View.inflate(context, R.layout.keyvalunamefull_list_item, null);

			vo.nameView = (TextView) item.findViewById(R.id.names);
			vo.valueView = (TextView) item.findViewById(R.id.values);
			item.setTag(vo);
		} else {
			vo = (KeyValueFullViewHolder) item.getTag();
		}

		// Reads the pair at pos directly, so pos must lie between 0 and getCount()-1.
		KeyValueNameInfo info = items.get(pos);

		StringUtils.setText(vo.nameView, info.getName());
		StringUtils.setText(vo.valueView, info.getValue());

		return item;
	}

	private class KeyValueFullViewHolder {

		public TextView nameView;
		public TextView valueView;

	}

	public List<KeyValueNameInfo> getItems() {
		return items;
	}
}
