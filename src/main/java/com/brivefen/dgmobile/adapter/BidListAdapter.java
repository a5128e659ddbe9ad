/*
 * Binds a list of bids to recycled item_my_bid rows, one DatalistVo per position. The constructor
 * reads the localized labels once. getView compares each bid's state text with two of those labels
 * to pick the ongoing, pending or other layout, and fills the date line from a format label. Row
 * taps go to three listener classes that start activities through the shared context field. The
 * trade button calls the optional BidActionListener held in listener.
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
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.vo.BidListVo.DatalistVo;

import java.util.List;

/**
 * 竞买名录
 */
public class BidListAdapter extends BaseAdapter {

	/**
	 * Backing list that getCount and getBidItem read directly, so it must not be null; setDataList
	 * replaces it.
	 */
	private List<DatalistVo> dataList;
	private String endTimeText = "";
	private String startTimeText = "";
	/**
	 * An item's getState() must equal this text exactly to get the ongoing layout with its button
	 * row.
	 */
	private String ongoingStateText = "";
	private String pendingStateText = "";
	private String depositText = "";
	private String tradeText = "";
	private String votingText = "";

	/**
	 * Package-private so that the click listener classes in this package can start activities from
	 * it.
	 */
	Context context;

	/**
	 * Swaps the list reference and refreshes the view; no copy is made here.
	 */
	public void setDataList(List<DatalistVo> dataList) {
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}

	public BidListAdapter(Context ctx, List<DatalistVo> dataList,
			BidActionListener listener) {
		this.context = ctx;
		this.dataList = dataList;
		endTimeText = ctx.getString(R.string.onlinetrade_endTime_title);
		startTimeText = ctx.getString(R.string.onlinetrade_startTime_title);
		ongoingStateText = ctx.getString(R.string.onlinetrade_stute_zzjt);
		pendingStateText = ctx.getString(R.string.onlinetrade_stute_jjjt);
		depositText = ctx.getString(R.string.onlinetrade_detail_Deposit);
		tradeText = ctx.getString(R.string.trade);
		votingText = ctx.getString(R.string.vote_jxz);
		this.listener = listener;

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getBidItem(position);
	}

	public DatalistVo getBidItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DatalistVo item = this.getBidItem(position);
		BidViewHolder holder = null;
		// Only a new row inflates its layout and looks up its views; the holder kept as the tag
		// lets a recycled row skip findViewById.
		if (null == convertView) {
			holder = new BidViewHolder();
			convertView = View.inflate(context, R.layout.item_my_bid, null);
			holder.stateOrDateView = (TextView) convertView
					.findViewById(R.id.tvStateOrDate);
			holder.bidRecordView = (TextView) convertView
					.findViewById(R.id.tvBidRecord);
			holder.bidInfoView = (TextView) convertView
					.findViewById(R.id.tvBidInfo);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.ivImage);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvTitle);
			holder.nowPriceView = (TextView) convertView
					.findViewById(R.id.tvNowPrice);
			holder.recordView = (TextView) convertView
					.findViewById(R.id.tvRecord);
			holder.btnView = (TextView) convertView.findViewById(R.id.tvBtn);
			holder.stateView = (TextView) convertView.findViewById(R.id.tvState);
			holder.btnLayout = (LinearLayout) convertView
					.findViewById(R.id.llBtn);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.llItem);
			convertView.setTag(holder);
		} else {
			holder = (BidViewHolder) convertView.getTag();
		}

		holder.titleView.setText(CommonUtils.toFullWidth(item.getTitle()));
		holder.nowPriceView.setText(item.getNowPrice());
		holder.recordView.setText(depositText + "  " + item.getDeposit());

		// New listeners are built on every bind, so a recycled row acts on its current item and
		// not on the one it showed before.
		holder.bidRecordView.setOnClickListener(new BidRecordClickListener(this, item));

		holder.bidInfoView.setOnClickListener(new BidUserInfoClickListener(this, item));

		holder.itemLayout.setOnClickListener(new BidDetailClickListener(this, item));

		// The state text must be non-null, since equals is called on it.
		String time = item.getState();
		if (time.equals(this.ongoingStateText)) {
			// The end-time label is used as a format pattern and filled with the item's Mday,
			// Mhour, Mmin and Msecond values in that order.
			holder.stateOrDateView.setText(String.format(endTimeText,
					item.getMday(), item.getMhour(), item.getMmin(),
					item.getMsecond()));
			
			// The button row shows only when State2 is "4" or "8". INVISIBLE keeps the row's space
			// in the layout, while the other states use GONE and drop it.
			if( "4".equals(item.getState2()) || "8".equals(item.getState2()) ) 
			{
				holder.btnLayout.setVisibility(View.VISIBLE);
			}
			else {
				holder.btnLayout.setVisibility(View.INVISIBLE);
			}
			holder.btnView.setText(tradeText);
			holder.btnView.setOnClickListener(new BidActionClickListener(this, item));
			holder.stateView.setText(votingText);

		} else if (time.equals(pendingStateText)) {
			// A pending bid fills the start-time pattern with the same four values and hides the
			// button row entirely.
			holder.stateOrDateView.setText(String.format(startTimeText,
					item.getMday(), item.getMhour(), item.getMmin(),
					item.getMsecond()));
			holder.btnLayout.setVisibility(View.GONE);
		} else {
			// Any other state shows the raw state text in place of a date.
			holder.stateOrDateView.setText(item.getState());
			holder.btnLayout.setVisibility(View.GONE);
		}

		// 设置图片
		if (item.getImage_state() == 9990) {
			// 默认图片
			holder.imageView.setImageResource(R.drawable.home_list_image);

		} else if (item.getImage_state() == 9991) {
			// 图片正在下载
			holder.imageView.setImageResource(R.drawable.image_loading);

		} else if (item.getImage_state() == 9992) {
			// 图片下载成功，显示图片
			if (null != item.getBmp()) {
				// A null bitmap shows the default image. So does any image state other
				// than the three checked.
				holder.imageView.setImageBitmap(item.getBmp());
			} else {
				holder.imageView.setImageResource(R.drawable.home_list_image);
			}
		} else {
			holder.imageView.setImageResource(R.drawable.home_list_image);
		}
		// FIT_XY stretches every image, default or downloaded, to the view's bounds without
		// keeping its aspect ratio.
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		return convertView;
	}

	/**
	 * Caches a row's views and is stored as that row's tag.
	 */
	class BidViewHolder {
		TextView stateOrDateView;
		TextView bidRecordView;
		TextView bidInfoView;
		ImageView imageView;
		TextView titleView;
		TextView nowPriceView;
		TextView recordView;
		TextView btnView;
		TextView stateView;
		LinearLayout btnLayout;
		LinearLayout itemLayout;
	}
	
	
	/**
	 * May be null; BidActionClickListener checks it before calling.
	 */
	BidActionListener listener;
	public interface BidActionListener
	{
		public void onAction(DatalistVo bid);
	}
}
