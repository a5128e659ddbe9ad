/*
 * Binds online trade entries to onlinetrade_item rows: prices, counts, a state badge before the
 * title, a countdown line, an optional action button, an image, and font sizes that depend on a
 * stored preference. Label and state strings are read from resources once in the constructor, and
 * each item's state is matched against them to pick how the row looks. A touch on a row sets
 * IsClick, which makes the overridden notifyDataSetChanged drop redraws until ClickHandle clears
 * the flag 500 ms later. refreshData, addItem and insert change the backing list; only refreshData
 * notifies.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.OnlineTradeInfo;
import com.brivefen.dgmobile.ui.RoundBackgroundSpan;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.List;

public class OnlineTradeListAdapter extends BaseAdapter {
	/**
	 * Base text sizes passed to setTextSize, which reads them as scaled pixels. getView multiplies
	 * each by 1.2 when the IsOldVersion preference is true, so a title of 17 becomes 20.4.
	 */
	static final float tvBtnSize = 14.0f;
	static final float tvNowPriceSize = 14.0f;
	static final float tvOnlookersSize = 14.0f;
	static final float tvOrgNameSize = 14.0f;
	static final float tvRealBidPersonSizeSize = 14.0f;
	static final float tvStartPriceSize = 14.0f;
	static final float tvStateOrDateSize = 14.0f;
	static final float tvTitleSize = 17.0f;

	private Context mContext;
	private List<Object> mData;

	private String red = "#F44336";
	private String green = "#0D8C67";
	private String grey = "#717171";
	/**
	 * Parsed once here from the hex strings above. red and green also stay as strings because
	 * covTitleState takes its badge color as a string.
	 */
	private int greyColor = Color.parseColor(grey);
	private int redColor = Color.parseColor(red);
	private String pricounts = "";
	private String startPriceString = "";
	private String nowPriceString = "";
	private String lb = "";
	private String jsjt = "";
	private String wcjy = "";
	private String zzjt = "";
	private String jjjt = "";
	private String xmzz = "";
	private String goReport = "";
	private String lastTime = "";
	/**
	 * Shared by all rows: set on any ACTION_DOWN and read by notifyDataSetChanged.
	 */
	private boolean IsClick = false;
	/**
	 * A Handler built without a Looper argument binds to the constructing thread's Looper, so the
	 * adapter must be created on a thread that has one, normally the main thread.
	 */
	private ClickHandle clickHandle = new ClickHandle();



	public OnlineTradeListAdapter(Context mContext, List<Object> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
		// pricounts is used as a format with one argument. Several spans below index from its end,
		// so its formatted text must be at least three characters long.
		pricounts= this.mContext.getString(R.string.onlinetrade_pricounts);
		startPriceString = this.mContext
				.getString(R.string.onlinetrade_startPrice_title);
		nowPriceString = this.mContext
				.getString(R.string.onlinetrade_nowPrice_title);
		// These are the state names matched against each item's getState in getView; since plain
		// equals is used, a state must equal the resource text exactly.
		lb = this.mContext.getString(R.string.onlinetrade_stute_lb);
		jsjt = this.mContext.getString(R.string.onlinetrade_stute_jsjt);
		wcjy = this.mContext.getResources().getString(
				R.string.onlinetrade_stute_wcjy);
		zzjt = this.mContext.getString(R.string.onlinetrade_stute_zzjt);
		jjjt = this.mContext.getString(R.string.onlinetrade_stute_jjjt);
		lastTime = this.mContext.getString(R.string.onlinetrade_last_time);
		goReport = this.mContext.getString(R.string.go_report);
		xmzz = this.mContext.getString(R.string.onlinetrade_stute_xmzz);
	}
	

	public String getJjjt() {
		return jjjt;
	}


	public String getJsjt() {
		return jsjt;
	}


	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.onlinetrade_item,
					null);
			holder.main_linear = (LinearLayout) convertView
					.findViewById(R.id.main_linear);
			holder.ivImage = (ImageView) convertView
					.findViewById(R.id.ivImage);
			holder.tvStartPrice = (TextView) convertView
					.findViewById(R.id.tvStartPrice);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvNowPrice = (TextView) convertView
					.findViewById(R.id.tvNowPrice);
			holder.tvBtn = (TextView) convertView.findViewById(R.id.tvBtn);
			holder.tvOnlookers = (TextView) convertView
					.findViewById(R.id.tvOnlookers);
			holder.tvRealBidPersonSize = (TextView) convertView
					.findViewById(R.id.tvRealBidPersonSize);
			holder.tvStateOrDate = (TextView) convertView
					.findViewById(R.id.tvStateOrDate);
			holder.tvOrgName = (TextView) convertView
					.findViewById(R.id.tvOrgName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cast assumes every element of mData is an OnlineTradeInfo, although the list is
		// typed as Object.
		final OnlineTradeInfo items = (OnlineTradeInfo) mData.get(position);
		// 按下后 500ms 内暂停刷新列表
		holder.main_linear.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					IsClick = true;
					// Each down event posts a new message without removing earlier ones. The first
					// pending message therefore clears IsClick 500 ms after the first press of a
					// series, not the last.
					clickHandle.sendEmptyMessageDelayed(0, 500);
				}
				// Returning false leaves the event unconsumed, so the row's normal click handling
				// still runs.
				return false;
			}
		});
		SpannableString sColor = new SpannableString(startPriceString
				+ items.getStartPrice());
		// Only the label prefix is greyed; the price text after it keeps the view's own color.
		sColor.setSpan(new ForegroundColorSpan(greyColor), 0,
				startPriceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString spanNow = new SpannableString(nowPriceString
				+ items.getNowPrice());
		spanNow.setSpan(new ForegroundColorSpan(greyColor), 0,
				nowPriceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvStartPrice.setText(sColor);
		holder.tvNowPrice.setText(spanNow);
		holder.tvNowPrice.setVisibility(View.VISIBLE);
		SpannableString sSize;
		sSize = new SpannableString(String.format(pricounts,
				items.getLink_offer_right_count()));
		// Colors all but the last three characters: for a formatted text of 10 characters, indexes
		// 0 to 6 turn red and 7 to 9 keep the default color. A text shorter than three characters
		// gives a negative end, and setSpan throws.
		sSize.setSpan(new ForegroundColorSpan(redColor), 0, sSize.length() - 3,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.tvBtn.setText(sSize);
		sSize = new SpannableString(String.format(pricounts,
				items.getLink_offer_left_count()));
		sSize.setSpan(new ForegroundColorSpan(redColor), 0, sSize.length() - 3,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sSize = new SpannableString(String.format(
				mContext.getString(R.string.onlinetrade_wgcount),
				items.getWg_count()));
		holder.tvOnlookers.setText(sSize);

		sSize = new SpannableString(String.format(
				mContext.getString(R.string.onlinetrade_realBidPersonSize),
				items.getRealBidPersonSize()));
		sSize.setSpan(new ForegroundColorSpan(redColor), 0, sSize.length() - 3,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.tvRealBidPersonSize.setText(sSize);
		// getState must not be null here and in the chain below, or equals throws
		// NullPointerException.
		if (items.getState().equals(jjjt) || items.getState().equals(zzjt)) {
			holder.tvRealBidPersonSize.setVisibility(View.GONE);
		} else {
			holder.tvRealBidPersonSize.setVisibility(View.VISIBLE);
		}
		holder.tvStateOrDate.setTextColor(greyColor);
		if (!StringUtils.isBlank(items.getOrgName())) {
			holder.tvOrgName.setText(items.getOrgName());
			holder.tvOrgName.setVisibility(View.VISIBLE);
		} else {
			holder.tvOrgName.setVisibility(View.GONE);
		}

		// The three finished states share one fixed literal label and a grey badge, and hide the
		// button.
		if (items.getState().equals(lb)) {
			holder.tvStateOrDate.setText("已结束");
			holder.tvTitle.setText(covTitleState(items.getState(),
					items.getTitle(), grey));
			holder.tvBtn.setVisibility(View.GONE);

		} else if (items.getState().equals(jsjt)) {
			holder.tvStateOrDate.setText("已结束");
			holder.tvTitle.setText(covTitleState(items.getState(),
					items.getTitle(), grey));
			holder.tvBtn.setVisibility(View.GONE);
		} else if (items.getState().equals(wcjy)) {
			holder.tvStateOrDate.setText("已结束");
			holder.tvTitle.setText(covTitleState(items.getState(),
					items.getTitle(), grey));
			holder.tvBtn.setVisibility(View.GONE);
		} else if (items.getState().equals(zzjt)) {
			holder.tvTitle.setText(covTitleState(items.getState(),
					items.getTitle(), red));
			// lastTime is formatted with days, hours, minutes and seconds; the five-argument
			// covTitleState then colors characters at fixed positions in the result.
			String payStr = String.format(lastTime, items.getMday(),
					items.getMhour(), items.getMmin(), items.getMsecond());
			holder.tvStateOrDate.setText(covTitleState(payStr, items.getMday()
					+ "", items.getMhour() + "", items.getMmin() + "",
					items.getMsecond() + ""));

			holder.tvBtn.setVisibility(View.GONE);
			holder.tvBtn.setText(init_link_offer_count(items
					.getLink_offer_right_count()));
			holder.tvBtn.setBackgroundColor(redColor);
			// INVISIBLE rather than GONE keeps the price view's space in the layout, so the row
			// keeps its height.
			holder.tvNowPrice.setVisibility(View.INVISIBLE);
		} else if (items.getState().equals(jjjt)) {
			holder.tvTitle.setText(covTitleState(items.getState(),
					items.getTitle(), green));
			String payStr = String.format(lastTime, items.getMday(),
					items.getMhour(), items.getMmin(), items.getMsecond());
			holder.tvStateOrDate.setText(covTitleState(payStr, items.getMday()
					+ "", items.getMhour() + "", items.getMmin() + "",
					items.getMsecond() + ""));
			// The report button appears only when getState3 is exactly "1"; a null value takes the
			// else branch.
			if ("1".equals(items.getState3())) {
				holder.tvBtn.setVisibility(View.VISIBLE);
				holder.tvBtn.setText(goReport);
				holder.tvBtn.setBackgroundColor(mContext.getResources()
						.getColor(R.color.green));
			} else {
				holder.tvBtn.setVisibility(View.GONE);
			}

			holder.tvNowPrice.setVisibility(View.INVISIBLE);
		} else if (items.getState().equals(xmzz)) {
			holder.tvStateOrDate.setText("项目终止");
			holder.tvTitle.setText(covTitleState(items.getState(),
					items.getTitle(), grey));
			holder.tvBtn.setVisibility(View.GONE);
		} else {
			holder.tvStateOrDate.setText("");
			holder.tvTitle.setText(items.getTitle());
			holder.tvBtn.setVisibility(View.GONE);
		}
		// Only these three image_state values change the image. With any other value, or 9992 with
		// a null bitmap, the ImageView keeps whatever the recycled row showed last.
		if (items.getImage_state() == 9990) {
			holder.ivImage.setImageResource(R.drawable.home_list_image);
		} else if (items.getImage_state() == 9991) {
			holder.ivImage.setImageResource(R.drawable.image_loading);
		} else if (items.getImage_state() == 9992) {
			if (items.getBmp() != null) {
				holder.ivImage.setImageBitmap(items.getBmp());

			}
		}

		holder.ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Every size is set on every bind, in both branches, so a recycled row never keeps the
		// other mode's size.
		if (SharedPrefs.getBoolean2(mContext, "IsOldVersion", false)) {
			holder.tvTitle.setTextSize(tvTitleSize * 1.2f);
			holder.tvStartPrice.setTextSize(tvStartPriceSize * 1.2f);
			holder.tvNowPrice.setTextSize(tvNowPriceSize * 1.2f);
			holder.tvBtn.setTextSize(tvBtnSize * 1.2f);
			holder.tvOnlookers.setTextSize(tvOnlookersSize * 1.2f);
			holder.tvRealBidPersonSize.setTextSize(tvRealBidPersonSizeSize * 1.2f);
			holder.tvStateOrDate.setTextSize(tvStateOrDateSize * 1.2f);
			holder.tvOrgName.setTextSize(tvOrgNameSize * 1.2f);
		} else {
			holder.tvTitle.setTextSize(tvTitleSize);
			holder.tvStartPrice.setTextSize(tvStartPriceSize);
			holder.tvNowPrice.setTextSize(tvNowPriceSize);
			holder.tvBtn.setTextSize(tvBtnSize);
			holder.tvOnlookers.setTextSize(tvOnlookersSize);
			holder.tvRealBidPersonSize.setTextSize(tvRealBidPersonSizeSize);
			holder.tvStateOrDate.setTextSize(tvStateOrDateSize);
			holder.tvOrgName.setTextSize(tvOrgNameSize);

		}
		return convertView;
	}

	class ViewHolder {
		public LinearLayout main_linear;
		public ImageView ivImage;
		public TextView tvStartPrice;
		public TextView tvTitle;
		public TextView tvNowPrice;
		public TextView tvBtn;
		public TextView tvOnlookers;
		public TextView tvRealBidPersonSize;
		public TextView tvStateOrDate;
		public TextView tvOrgName;

	}

	/**
	 * Builds the state badge followed by the title. The state is padded with one space on each
	 * side and painted white over a RoundBackgroundSpan of the given color, followed by four
	 * spaces and the title in black. For state "S" the badge covers " S " at indexes 0 to 2, and
	 * the black span runs from 3 to the end.
	 */
	private SpannableStringBuilder covTitleState(String stute, String title,
			String color) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String str = " " + stute + " ";
		SpannableString spannableStrings = new SpannableString(str + "    "
				+ title);
		ColorStateList csl = mContext.getResources().getColorStateList(
				R.color.black);
		ColorStateList csll = mContext.getResources().getColorStateList(
				R.color.white);
		spannableStrings.setSpan(new TextAppearanceSpan(null, 0, -2, csll,
				csll), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStrings.setSpan(new TextAppearanceSpan(null, 0, -2, csl, csl),
				str.length(), spannableStrings.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStrings.setSpan(new RoundBackgroundSpan(
				Color.parseColor(color)), 0, str.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(spannableStrings);
		return builder;

	}

	/**
	 * Colors four two-character windows with online_time_red: indexes 2-3, 5-6, 8-9 and 11-12. The
	 * formatted countdown must put its numbers there and be at least 13 characters long; a shorter
	 * string makes setSpan throw.
	 */
	private SpannableStringBuilder covTitleState(String stute, String d,
			String h, String m, String s) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		SpannableString spannableStrings = new SpannableString(stute);
		@SuppressWarnings("unused")
		ColorStateList csl = mContext.getResources().getColorStateList(
				R.color.black);
		ColorStateList csll = mContext.getResources().getColorStateList(
				R.color.online_time_red);

		spannableStrings.setSpan(new TextAppearanceSpan(null, 0, -2, csll,
				csll), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStrings.setSpan(new TextAppearanceSpan(null, 0, -2, csll,
				csll), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStrings.setSpan(new TextAppearanceSpan(null, 0, -2, csll,
				csll), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStrings.setSpan(new TextAppearanceSpan(null, 0, -2, csll,
				csll), 11, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(spannableStrings);
		return builder;

	}

	/**
	 * A call made while IsClick is true is dropped, not deferred; only a later notification after
	 * the flag clears redraws the list.
	 */
	@Override
	public void notifyDataSetChanged() {
		if (IsClick) {
			return;
		}
		super.notifyDataSetChanged();
	}

	public interface BtnItemClickInterface {
		public void jjjtClick(String gid);

		public void zzjtClick(String gid, String lastTime);
	}

	public List<Object> getItem() {
		return mData;
	}

	/**
	 * mData is replaced even when the overridden notifyDataSetChanged skips the redraw during a
	 * press. A change in size is always notified.
	 */
	public void refreshData(List<Object> list) {
		// When the item count differs, the base notification bypasses the press check so the list
		// view learns the new count at once. A list of 5 replaced by one of 6 always redraws,
		// while 5 replaced by 5 may be skipped during a press.
		boolean sizeChanged = mData == null || list == null
				|| mData.size() != list.size();
		mData = list;
		if (sizeChanged) {
			super.notifyDataSetChanged();
		} else {
			notifyDataSetChanged();
		}
	}

	/**
	 * Neither addItem nor insert notifies, so callers must call refreshData or
	 * notifyDataSetChanged afterwards.
	 */
	public void addItem(OnlineTradeInfo item) {
		mData.add(item);
	}

	/**
	 * Moves an item by removing its first equal element and then adding it at pos in the shortened
	 * list: with [A, B, C], insert(0, C) gives [C, A, B]. An item that is not present is simply
	 * added, and pos must not exceed the size after removal.
	 */
	public void insert(int pos, Object item) {
		mData.remove(item);
		mData.add(pos, item);
	}

	/**
	 * Shrinks the last three characters of the formatted count to 60 percent of the text size.
	 */
	private SpannableString init_link_offer_count(int count) {
		SpannableString sSize;
		sSize = new SpannableString(String.format(pricounts, count));
		sSize.setSpan(new RelativeSizeSpan(0.6f), sSize.length() - 3,
				sSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sSize;
	}
	private class ClickHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Clears the press flag for any message; the message content is ignored.
			IsClick = false;
			super.handleMessage(msg);
		}
	}
}
