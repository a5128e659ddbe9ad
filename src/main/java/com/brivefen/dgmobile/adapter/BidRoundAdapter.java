/*
 * Binds bid rounds to recycled item_bid_menoy rows. A round whose getNothing() is non-zero becomes
 * a placeholder row, with the offer area and both spacer views hidden. Any other round shows its
 * number, price and offer time, and the row at position 0 is drawn on a grey background with the
 * spacers shown. Every branch sets each visibility it touches, because a recycled row keeps the
 * state of the row it showed before.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.OnlineBidVo.BidRoundVo;

import java.util.List;

public class BidRoundAdapter extends BaseAdapter {

	/**
	 * Must not be null, because getCount reads its size; setRounds replaces it and refreshes the
	 * view.
	 */
	private List<BidRoundVo> rounds;
	private Context context;

	public BidRoundAdapter(Context context, List<BidRoundVo> rounds) {
		this.context = context;
		this.rounds = rounds;
	}

	@Override
	public int getCount() {
		return this.rounds.size();
	}

	/**
	 * Returns the live list, not a copy, so changes made to it appear only after
	 * notifyDataSetChanged.
	 */
	public List<BidRoundVo> getRounds() {
		return this.rounds;
	}

	public void setRounds(List<BidRoundVo> rounds) {
		this.rounds = rounds;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return this.getRoundAt(position);
	}

	public BidRoundVo getRoundAt(int position) {
		return this.rounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BidRoundViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_bid_menoy, null);

			holder = new BidRoundViewHolder();
			holder.offerLayout = (LinearLayout) convertView
					.findViewById(R.id.llOffer);
			holder.noDataLayout = (LinearLayout) convertView
					.findViewById(R.id.llNotData);
			holder.place1View = convertView.findViewById(R.id.vPlace1);
			holder.place2View = convertView.findViewById(R.id.vPlace2);
			holder.bidNoView = (TextView) convertView.findViewById(R.id.tvBidNo);
			holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.offerTimeView = (TextView) convertView.findViewById(R.id.tvOfferTime);

		
			// The holder is saved as the tag so that recycled rows skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (BidRoundViewHolder) convertView.getTag();
		}

		// Example: with non-empty rounds A, B and C, row A at position 0 is grey with both spacers
		// shown, and rows B and C are white without them.
		BidRoundVo round = this.getRoundAt(position);

		// 如果没有竞标数据，之显示一行提示信息
		if (round.getNothing() != 0) {
			holder.noDataLayout.setVisibility(View.VISIBLE);
			holder.offerLayout.setVisibility(View.GONE);

			// 如果没有竞标数据，则去掉前面的两块区域
			holder.place1View.setVisibility(View.GONE);
			holder.place2View.setVisibility(View.GONE);
		} else {
			// 有竞标数据
			holder.noDataLayout.setVisibility(View.GONE);
			holder.offerLayout.setVisibility(View.VISIBLE);

			// 第一行高亮显示
			if (0 == position) {
				// The background is set in both branches, so a recycled first row does not leave
				// its grey on a later row.
				holder.offerLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.shallow_gray));

				// 启用前端的两个空白区域
				holder.place1View.setVisibility(View.VISIBLE);
				holder.place2View.setVisibility(View.VISIBLE);
			} else {
				// 普通显示
				holder.offerLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.white));

				// 禁用前端的两个空白区域
				holder.place1View.setVisibility(View.GONE);
				holder.place2View.setVisibility(View.GONE);
			}

			StringUtils.setText(holder.bidNoView, round.getBidNo());
			StringUtils.setText(holder.priceView, round.getPrice());
			StringUtils.setText(holder.offerTimeView, round.getOfferTime());
		}

		return convertView;
	}

	private class BidRoundViewHolder {
		LinearLayout offerLayout;
		LinearLayout noDataLayout;
		View place1View;
		View place2View;
		TextView bidNoView;
		TextView priceView;
		TextView offerTimeView;
	}
}
