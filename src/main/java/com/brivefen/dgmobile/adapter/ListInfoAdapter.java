/*
 * Turns parallel key and value string lists into list rows holding one or two key/value pairs,
 * then shows those rows in recycled item views. createList walks both lists, converts full-width
 * characters with ToDBC, and measures text with getTextWidth against the screen width read in the
 * constructor. It pairs entry i with entry i+1 when the text is narrow enough, and uses num to
 * skip the entry that was paired. getView shows the second pair only when key2 and value2 are both
 * non-null, and doSomeMethod picks each value's view, color and click listener by comparing keys
 * with two resource strings.
 */
package com.brivefen.dgmobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class ListInfoAdapter extends BaseAdapter {
	/**
	 * createList clears and refills this same list on every call, so a list it returned earlier
	 * changes when createList runs again.
	 */
	private final List<ListInfo> infos = new ArrayList<ListInfo>();
	private List<ListInfo> mList;
	private Context mContext;
	/**
	 * In createList this holds the index already used as the second half of a pair; it is reset to
	 * -1 before the loop, so the starting 100 is never read.
	 */
	private int num = 100;
	private ColorStateList yellow, black;
	private int screenWidth, screenHeight;
	private String asset_basic_located, asset_contract_mark;

	/**
	 * The context must be an Activity, because the cast is needed to read the display metrics that
	 * createList measures against.
	 */
	public ListInfoAdapter(Context context, List<ListInfo> list) {
		this.mContext = context;
		this.mList = list;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Log.d("asset", "屏幕宽度: " + screenWidth + "\n" + "屏幕高度： "
				+ screenHeight);
		yellow = mContext.getResources().getColorStateList(
				R.color.asset_yellow);
		black = mContext.getResources().getColorStateList(R.color.black);
		asset_basic_located = mContext.getResources().getString(
				R.string.asset_basic_located);
		asset_contract_mark = mContext.getResources().getString(
				R.string.asset_contract_mark);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ListInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View vi = convertView;
		// A view is inflated only when none is recycled; the holder kept in the tag lets reused
		// rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			// 获取listItem布局
			vi = View.inflate(mContext, R.layout.item_linear_asset, null);
			holder.asset_key1 = (TextView) vi.findViewById(R.id.asset_key1);
			holder.asset_key2 = (TextView) vi.findViewById(R.id.asset_key2);
			holder.asset_value1 = (TextView) vi.findViewById(R.id.asset_value1);
			holder.asset_value1_lan = (TextView) vi
					.findViewById(R.id.asset_value1_lan);
			holder.asset_value2 = (TextView) vi.findViewById(R.id.asset_value2);
			holder.asset_value2_lan = (TextView) vi
					.findViewById(R.id.asset_value2_lan);
			holder.asset_linear = (LinearLayout) vi
					.findViewById(R.id.asset_linear);
			holder.asset_linear2 = (LinearLayout) vi
					.findViewById(R.id.asset_linear2);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		ListInfo item = getItem(position);
		// 设置数据
		if (item.getKey2() != null && item.getValue2() != null) {
			holder.asset_linear2.setVisibility(View.VISIBLE);
			holder.asset_key1.setText(item.getKey1());
			holder.asset_key2.setText(item.getKey2());
			doSomeMethod(holder, item, true);
		} else {
			holder.asset_key1.setText(item.getKey1());
			holder.asset_value1.setText(item.getValue1());
			holder.asset_linear2.setVisibility(View.GONE);
			doSomeMethod(holder, item, false);
		}
		return vi;
	}

	class ViewHolder {
		TextView asset_key1, asset_key2, asset_value1, asset_value1_lan,
				asset_value2, asset_value2_lan;
		LinearLayout asset_linear, asset_linear2;
	}

	/**
	 * Each branch sets visibility, text color and click listener every time, because recycled
	 * views would otherwise keep the state of an earlier row. A key equal to asset_basic_located
	 * sends its value to the _lan view and hides the plain one; boo also handles the second pair.
	 */
	private void doSomeMethod(ViewHolder holder, ListInfo item, boolean boo) {
		if (asset_basic_located.equals(item.getKey1())) {
			holder.asset_value1_lan.setVisibility(View.VISIBLE);
			holder.asset_value1.setVisibility(View.GONE);
			holder.asset_value1_lan.setText(item.getValue1());
		} else {
			holder.asset_value1_lan.setVisibility(View.GONE);
			holder.asset_value1.setVisibility(View.VISIBLE);
			holder.asset_value1.setText(item.getValue1());
		}
		// 合同标记字段使用黄色字体
		if (asset_contract_mark.equals(item.getKey1())) {
			if (yellow != null) {
				holder.asset_value1.setTextColor(yellow);
			}
			holder.asset_value1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		} else {
			if (black != null) {
				holder.asset_value1.setTextColor(black);
			}
			holder.asset_value1.setOnClickListener(null);
		}
		if (boo) {
			if (asset_basic_located.equals(item.getKey2())) {
				holder.asset_value2_lan.setVisibility(View.VISIBLE);
				holder.asset_value2.setVisibility(View.GONE);
				holder.asset_value2_lan.setText(item.getValue2());
			} else {
				holder.asset_value2_lan.setVisibility(View.GONE);
				holder.asset_value2.setVisibility(View.VISIBLE);
				holder.asset_value2.setText(item.getValue2());
			}
			// 合同标记字段使用黄色字体
			if (asset_contract_mark.equals(item.getKey2())) {
				if (yellow != null) {
					holder.asset_value2.setTextColor(yellow);
				}
				holder.asset_value2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
			} else {
				if (black != null) {
					holder.asset_value2.setTextColor(black);
				}
				holder.asset_value2.setOnClickListener(null);
			}
		}
	}

	/**
	 * 刷新列表
	 */
	public void refershList(List<ListInfo> list) {
		// The adapter keeps the given list itself and redraws from it.
		this.mList = list;
		this.notifyDataSetChanged();
	}

	public List<ListInfo> createList(List<String> key, List<String> value) {
		if (infos.size() > 0) {
			infos.clear();
		}
		num = -1;
		for (int i = 0; i < key.size(); i++) {
			// Skips the entry that was paired on the previous pass. Example with keys A, B, C: i=0
			// pairs A with B and sets num=1, i=1 is skipped, and i=2 has no next entry, so C gets
			// a single row.
			if (num != i) {
				String text = "";
				String key1 = ToDBC(key.get(i) == null ? "" : key.get(i));
				// value must be at least as long as key, because value.get(i) runs for every key
				// index.
				String value1 = ToDBC(value.get(i) == null ? "" : value.get(i));
				String key2, value2;
				if ((i + 1) < key.size() && (i + 1) < value.size()) {
					key2 = ToDBC(key.get(i + 1) == null ? "" : key.get(i + 1));
					value2 = ToDBC(value.get(i + 1) == null ? "" : value.get(i + 1));
				} else {
					key2 = null;
					value2 = null;
				}
				boolean width = false;
				if (key2 == null && value2 == null) {
					width = true;
				} else {
					text = key1 + key2 + value1 + value2;
				}
				// 文字过宽时单独占一行
				if ((screenWidth / 2) < (5 * getTextWidth(key1 + value1, 12))) {
					width = true;
				}
				if ((screenWidth / 2) < (5 * getTextWidth(key2 + value2, 12))) {
					width = true;
				}
				float textWidth = getTextWidth(text, 12);
				ListInfo info1 = new ListInfo();
				// Pairing also needs three times the combined width to be less than the screen
				// width (below 360 at 1080 px). Otherwise entry i+1 is not consumed and gets its
				// own pass.
				if (!width && (screenWidth > (3 * textWidth))) {
					Log.d("screenWidth>textwidth", screenWidth + "=="
							+ ":" + (textWidth));
					info1.setKey1(key1);
					info1.setKey2(key2);
					info1.setValue1(value1);
					info1.setValue2(value2);
					infos.add(info1);
					num = i + 1;
				} else {
					Log.d("screenWidth<=textwidth", screenWidth + "=="
							+ ":" + (textWidth));
					info1.setKey1(key1);
					info1.setValue1(value1);
					info1.setKey2(null);
					info1.setValue2(null);
					infos.add(info1);
				}
			}

		}
		return infos;
	}

	public float getTextWidth(String text, float textFont) {
		float width = 0;
		// A new TextPaint is made on each call, and setTextSize takes pixels, so 12 means 12 px in
		// the default typeface.
		TextPaint paint = new TextPaint();
		paint.setTextSize(textFont);
		width = paint.measureText(text);
		return width;
	}

	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// U+3000, the ideographic space, becomes an ASCII space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// U+FF01 to U+FF5E are shifted down by 0xFEE0 to ASCII; for example, U+FF21 (65313)
			// becomes 65, 'A'.
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}
