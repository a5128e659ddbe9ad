/*
 * Feeds a list of selectable MyRBEntity rows into an AdapterView. It inflates one
 * shareholderlist_item view per position and keeps it in a position-keyed cache, so later getView
 * calls for that position reuse the same view. Each call fills the text fields and the radio
 * button from the entity at that position. It then colours the text red when the button is checked
 * and grey otherwise. A static helper shrinks a TextView's font until a string fits a given pixel
 * width.
 */
package com.brivefen.dgmobile.shareholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivefen.dgmobile.R;

import java.util.List;

public class MyRBAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyRBEntity> myRBEntitys;
	private LayoutInflater mInflater;

	/**
	 * Views keyed by list position: once a position has been inflated, that view is returned for
	 * it on every later call, and the recycled convertView passed by the list is not used.
	 */
	private SparseArray<View> lmap = new SparseArray<View>();
	private String red = "#F44336";// 选中状态下的颜色
	private String green = "#0D8C67";
	private String grey = "#717171";// 默认状态下的颜色
	/**
	 * Parsed once per adapter, so getView does not reparse the hex strings on every call.
	 */
	private int greyColor = Color.parseColor(grey);
	private int redColor = Color.parseColor(red);

	public MyRBAdapter(Context context, List<MyRBEntity> myRBEntitys) {
		this.myRBEntitys = myRBEntitys;
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return myRBEntitys.size();
	}

	@Override
	public MyRBEntity getItem(int position) {
		return myRBEntitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewholder = null;

		if (lmap.get(position) == null) {// 加载可见页面，并存入lmap，以供加载过的取值。
			view = mInflater.inflate(R.layout.shareholderlist_item, null);
			viewholder = new ViewHolder();

			viewholder.name = (TextView) view
					.findViewById(R.id.tv_item_dialog_name);
			viewholder.company = (TextView) view
					.findViewById(R.id.tv_item_dialog_name02);
			viewholder.number = (TextView) view
					.findViewById(R.id.tv_item_dialog_name03);
			viewholder.tv_item = (TextView) view.findViewById(R.id.tv_item);
			viewholder.radioButton = (RadioButton) view
					.findViewById(R.id.rb_item_dialog);

			lmap.put(position, view);
			// The holder is stored as the tag so a cached view's children can be reached again
			// without repeating the findViewById lookups.
			view.setTag(viewholder);
		} else {// 加载不可见页面
			view = lmap.get(position);
			viewholder = (ViewHolder) view.getTag();
		}

		// When the list is null or empty, the text and checked state are left as they were, but
		// the colouring and visibility below are still applied.
		if (myRBEntitys != null && myRBEntitys.size() > 0) {

			viewholder.name.setText(myRBEntitys.get(position).getName());

			viewholder.company.setText(myRBEntitys.get(position).getCompany());
			viewholder.number.setText(myRBEntitys.get(position).getNumber());
			// Combined line such as "Name  Company  Number", with two spaces between parts; it is
			// hidden further down.
			viewholder.tv_item.setText(myRBEntitys.get(position).getName()
					+ "  " + myRBEntitys.get(position).getCompany() + "  "
					+ myRBEntitys.get(position).getNumber());
			myRBEntitys.get(position);
			viewholder.radioButton.setChecked(myRBEntitys.get(position)
					.isChecked());
		}

		// Colour follows the checked state just copied from the entity, so flipping an entity's
		// flag and refreshing the list recolours its row.
		if (viewholder.radioButton.isChecked()) {
			viewholder.name.setTextColor(redColor);
			viewholder.company.setTextColor(redColor);
			viewholder.number.setTextColor(redColor);
			viewholder.tv_item.setTextColor(redColor);
		} else {
			viewholder.name.setTextColor(greyColor);
			viewholder.company.setTextColor(greyColor);
			viewholder.number.setTextColor(greyColor);
			viewholder.tv_item.setTextColor(greyColor);
		}
		// Only the company field and the radio button stay visible; name, number and the combined
		// line are filled but hidden.
		viewholder.name.setVisibility(View.GONE);
		viewholder.number.setVisibility(View.GONE);
		viewholder.tv_item.setVisibility(View.GONE);
		return view;
	}

	private class ViewHolder {
		public TextView name;
		public TextView company, number;
		public TextView tv_item;
		public RadioButton radioButton;
		public ImageView img;
	}

	/**
	 * 自动缩小TextView文字大小
	 * 
	 * @param textView
	 *            需要进行缩小的TextView
	 * @param realWidth
	 *            TextView的宽度(px)
	 * @param text
	 *            TextView中的显示内容
	 * @return 返回计算后的TextView的最终字体尺寸(px)
	 */
	public static float adjustTvTextSize(final TextView textView,
			int realWidth, final String text) {
		// acquire the maximum displayable width in px
		final int widthPx = realWidth - textView.getPaddingLeft()
				- textView.getPaddingRight() - 10;
		// With no text, or no room left after padding and the 10 px margin, nothing changes and
		// the current size is returned.
		if (widthPx > 0 && !TextUtils.isEmpty(text)) {
			// Measuring is done on a copy of the view's paint, so the view keeps its size until
			// the final value is known.
			final TextPaint textPaint = new TextPaint(textView.getPaint());
			float textSize = textPaint.getTextSize();
			// decrease textSize while the measured text width > view width
			while (textPaint.measureText(text) > widthPx) {
				// Steps down one px at a time. For example, realWidth 300 with 8 px padding on
				// each side gives widthPx 274, so a string measuring 290 px at size 40 is retried
				// at 39, 38 and so on until it measures 274 or less.
				--textSize;
				textPaint.setTextSize(textSize);
			}

			// set new textSize in px to textView
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			return textSize;
		} else {
			return textView.getPaint().getTextSize();
		}
	}

}
