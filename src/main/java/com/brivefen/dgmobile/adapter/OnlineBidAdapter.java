/*
 * Binds a list of bid rounds to rows of the item_bid_menoy layout for an AdapterView. getView
 * inflates a row once, keeps its child views in a ViewHolder stored as the view's tag, and on
 * every reuse only rebinds data. A round with a nonzero nothing value becomes a placeholder row.
 * Any other round shows bid number, price and offer time, and the row at position 0 gets extra
 * highlighting. refreshData swaps in a new list and asks the view to redraw.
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
import com.brivefen.dgmobile.vo.OnlineBidVo;

import java.util.List;

public class OnlineBidAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Held by reference, not copied, and getData hands out the same list, so changes made through
	 * it show only after notifyDataSetChanged.
	 */
	private List<OnlineBidVo.BidRoundVo> mList;
	
	
	public OnlineBidAdapter(Context mContext, List<OnlineBidVo.BidRoundVo> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public OnlineBidVo.BidRoundVo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views looked up once; a reused row brings its holder back through getTag.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_bid_menoy, null);
			holder = new ViewHolder();
			holder.llOffer = (LinearLayout)convertView.findViewById(R.id.llOffer);
			holder.llNotData = (LinearLayout)convertView.findViewById(R.id.llNotData);
			holder.vPlace1 = convertView.findViewById(R.id.vPlace1);
			holder.vPlace2 = convertView.findViewById(R.id.vPlace2);
			holder.tvBidNo = (TextView)convertView.findViewById(R.id.tvBidNo);
			holder.tvPrice = (TextView)convertView.findViewById(R.id.tvPrice);
			holder.tvOfferTime = (TextView)convertView.findViewById(R.id.tvOfferTime);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		OnlineBidVo.BidRoundVo entity = getItem(position);
		// A nonzero nothing value shows llNotData and hides the other three parts. llNotData is
		// hidden in the other branch.
		if(entity.getNothing() != 0){
			holder.llNotData.setVisibility(View.VISIBLE);
			holder.llOffer.setVisibility(View.GONE);
			holder.vPlace1.setVisibility(View.GONE);
			holder.vPlace2.setVisibility(View.GONE);
		}else{
			holder.llNotData.setVisibility(View.GONE);
			holder.llOffer.setVisibility(View.VISIBLE);
			// Each branch sets the background and both spacer visibilities, because a recycled row
			// may still carry the state of the position it showed before. Position 0 gets the
			// shallow_gray background with both vPlace views shown; any other position gets white
			// with them hidden.
			if(position == 0){
				holder.llOffer.setBackgroundColor(mContext.getResources().getColor(R.color.shallow_gray));
				holder.vPlace1.setVisibility(View.VISIBLE);
				holder.vPlace2.setVisibility(View.VISIBLE);
			}else{
				holder.llOffer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.vPlace1.setVisibility(View.GONE);
				holder.vPlace2.setVisibility(View.GONE);
			}
			StringUtils.setText(holder.tvBidNo, entity.getBidNo());
			StringUtils.setText(holder.tvPrice, entity.getPrice());
			StringUtils.setText(holder.tvOfferTime, entity.getOfferTime());
		}
		
		return convertView;
	}

	 public List<OnlineBidVo.BidRoundVo> getData() {
		return mList;
	}

	public void refreshData(List<OnlineBidVo.BidRoundVo> list) {	
	        mList = list;
	        notifyDataSetChanged();  
	}



	private class ViewHolder{
		LinearLayout llOffer;
		LinearLayout llNotData;
		View vPlace1;
		View vPlace2;
		TextView tvBidNo;
		TextView tvPrice;
		TextView tvOfferTime;
	}

}
