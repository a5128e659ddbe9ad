/*
 * Shows the user's bid entries as list rows with title, price, deposit, image and a state line.
 * Taps on the row and on two text links open the detail, record or user-info screen for the
 * entry's ids. The row layout is inflated once per recycled view, and its views are cached in a
 * ViewHolder. Which state line and action button appear depends on whether the entry's state text
 * equals one of two strings read from resources in the constructor. The action button hands the
 * entry back through the tvBtnCallback passed in at construction. refershDate swaps in a new list
 * and asks the list view to redraw.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.MyBidUserInfoActivity;
import com.brivefen.dgmobile.OnlineTradeDetailActivity;
import com.brivefen.dgmobile.OnlineTradeRecordActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.vo.BidListVo.DatalistVo;

import java.util.List;

public class MyBidListAdapter extends BaseAdapter {

	private Context mContext;
	private List<DatalistVo> mList;
	private tvBtnCallback callback;
	private String endTime = "";
	private String startTime = "";
	private String zzjt = "";
	private String jjjt = "";
	private String record = "";
	private String trade = "";
	private String vote_jxz = "";

	public MyBidListAdapter(Context mContext, List<DatalistVo> mList,
			tvBtnCallback callback) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		// Labels and state strings are read once here. getView compares entry states against zzjt
		// and jjjt and uses endTime and startTime as format patterns.
		endTime = mContext.getString(R.string.onlinetrade_endTime_title);
		startTime = mContext.getString(R.string.onlinetrade_startTime_title);
		zzjt = mContext.getString(R.string.onlinetrade_stute_zzjt);
		jjjt = mContext.getString(R.string.onlinetrade_stute_jjjt);
		record = mContext.getString(R.string.onlinetrade_detail_Deposit);
		trade = mContext.getString(R.string.trade);
		vote_jxz = mContext.getString(R.string.vote_jxz);
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public DatalistVo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 点击按钮回调函数、接口，在要想访问该按钮回调的类中进行实现接口
	public interface tvBtnCallback {
		void ClickCallback(DatalistVo vo);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final DatalistVo info = getItem(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_my_bid, null);
			holder.tvStateOrDate = (TextView) convertView
					.findViewById(R.id.tvStateOrDate);
			holder.tvBidRecord = (TextView) convertView
					.findViewById(R.id.tvBidRecord);
			holder.tvBidInfo = (TextView) convertView
					.findViewById(R.id.tvBidInfo);
			holder.ivImage = (ImageView) convertView
					.findViewById(R.id.ivImage);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvNowPrice = (TextView) convertView
					.findViewById(R.id.tvNowPrice);
			holder.tvRecord = (TextView) convertView
					.findViewById(R.id.tvRecord);
			holder.tvBtn = (TextView) convertView.findViewById(R.id.tvBtn);
			holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			holder.llBtn = (LinearLayout) convertView.findViewById(R.id.llBtn);
			holder.llItem = (LinearLayout) convertView
					.findViewById(R.id.llItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvTitle.setText(CommonUtils.toFullWidth(info.getTitle()));
		holder.tvNowPrice.setText(info.getNowPrice());

		// Reset to visible because the zzjt branch below may have hidden it on a recycled row.
		holder.tvNowPrice.setVisibility(View.VISIBLE);

		holder.tvRecord.setText(record + "  "
				+ info.getDeposit());

		// The listeners are replaced on every bind. Each one captures the final info of the
		// current position, so a recycled row never opens the previous entry.
		holder.tvBidRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						OnlineTradeRecordActivity.class);
				intent.putExtra("bidPersonId", info.getBidPersonId());
				mContext.startActivity(intent);
			}
		});

		holder.tvBidInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MyBidUserInfoActivity.class);
				intent.putExtra("projId", info.getProjId());
				mContext.startActivity(intent);
			}
		});

		holder.llItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						OnlineTradeDetailActivity.class);
				intent.putExtra("projId", info.getProjId());
				mContext.startActivity(intent);
			}
		});
		// States are matched by exact string equality with the resource texts. A state equal to
		// zzjt shows the end-time countdown and the button area. One equal to jjjt shows the start
		// time. Anything else shows the raw state text and removes the button area.
		if (info.getState().equals(zzjt)) {
			holder.tvNowPrice.setVisibility(View.INVISIBLE);
			// Fills the endTime pattern with the entry's day, hour, minute and second, in that
			// order.
			holder.tvStateOrDate.setText(String.format(endTime, info.getMday(),
					info.getMhour(), info.getMmin(), info.getMsecond()));

			// The button area is shown only for these two state2 values. Otherwise it is
			// INVISIBLE, which still reserves its space, unlike the GONE used in the other
			// branches.
			if ("4".equals(info.getState2()) || "8".equals(info.getState2())) {
				holder.llBtn.setVisibility(View.VISIBLE);
			} else {
				holder.llBtn.setVisibility(View.INVISIBLE);
			}
			holder.tvBtn.setText(trade);
			holder.tvBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With a null callback the button does nothing.
					if (callback != null) {
						callback.ClickCallback(info);
					}
				}
			});

			holder.tvState.setText(vote_jxz);

		} else if (info.getState().equals(jjjt)) {
			holder.tvStateOrDate.setText(String.format(startTime,
					info.getMday(), info.getMhour(), info.getMmin(),
					info.getMsecond()));
			holder.llBtn.setVisibility(View.GONE);
		} else {
			holder.tvStateOrDate.setText(info.getState());
			holder.llBtn.setVisibility(View.GONE);
		}

		// Cleared first so that a recycled row does not keep the previous entry's picture when
		// image_state matches none of the cases or the bitmap is null.
		holder.ivImage.setImageDrawable(null);
		if (info.getImage_state() == 9990) {
			holder.ivImage.setImageResource(R.drawable.home_list_image);
		} else if (info.getImage_state() == 9991) {
			holder.ivImage.setImageResource(R.drawable.image_loading);
		} else if (info.getImage_state() == 9992) {
			if (info.getBmp() != null) {
				holder.ivImage.setImageBitmap(info.getBmp());
			}
		}
		holder.ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
		return convertView;
	}

	/**
	 * Replaces the list reference and triggers a redraw, so getCount, getItem and getView read the
	 * new list from then on.
	 */
	public void refershDate(List<DatalistVo> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvStateOrDate;
		TextView tvBtn;
		TextView tvNowPrice;
		TextView tvRecord;
		TextView tvBidRecord;
		TextView tvBidInfo;
		TextView tvState;
		ImageView ivImage;
		LinearLayout llBtn;
		LinearLayout llItem;
	}
}
