/*
 * Binds guide entries to recycled item_online_guide rows and fills the title, author and time
 * through StringUtils.setText. The list is held by reference: setGuides swaps it and refreshes the
 * view, and getGuides returns that same list.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.OnlineGuideVo;
import com.brivefen.dgmobile.vo.OnlineGuideVo.DatalistVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞买指南Adapter
 */
public class GuideListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Must not be null, since getCount reads its size. The constructor takes an ArrayList, but
	 * setGuides accepts any List.
	 */
	private List<OnlineGuideVo.DatalistVo> guides;

	public GuideListAdapter(Context context, ArrayList<OnlineGuideVo.DatalistVo> guides) {
		this.context = context;
		this.guides = guides;
	}

	@Override
	public int getCount() {
		return this.guides.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getGuideAt(position);
	}

	public DatalistVo getGuideAt(int position) {
		return this.guides.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuideViewHolder holder;
		// A new row is inflated and its three text views are cached in a holder stored as the tag;
		// recycled rows reuse that holder.
		if (null == convertView) {
			holder = new GuideViewHolder();

			convertView = View.inflate(context, R.layout.item_online_guide, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.authorView = (TextView) convertView.findViewById(R.id.tvAuthor);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);

		} else {
			holder = (GuideViewHolder) convertView.getTag();
		}
		// Reads the list directly, which gives the same item as getGuideAt.
		DatalistVo guide = this.guides.get(position);
		StringUtils.setText(holder.titleView, guide.getTitle());
		StringUtils.setText(holder.authorView, guide.getAuthor());
		StringUtils.setText(holder.timeView, guide.getTime());
		return convertView;
	}

	/**
	 * No copy is made, so later changes to the passed list show after the next
	 * notifyDataSetChanged.
	 */
	public void setGuides(List<DatalistVo> guides) {
		this.guides = guides;
		this.notifyDataSetChanged();
	}

	public List<DatalistVo> getGuides() {
		return this.guides;
	}

	class GuideViewHolder {
		TextView titleView;
		TextView authorView;
		TextView timeView;
	}
}
