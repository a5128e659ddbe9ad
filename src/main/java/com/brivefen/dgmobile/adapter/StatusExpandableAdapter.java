/*
 * Drives an expandable list of approval process steps. Each OneStatusInfo is a group row showing
 * an underlined title, a translated state and a point icon, and the entries of its getTwoList are
 * the key and value child rows. Group and child views each keep their own holder in the row tag.
 * Ids are plain positions and hasStableIds is false, so the list rebinds by position after
 * setGroups swaps the data and notifies. Child rows are reported as not selectable.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.OneStatusInfo;
import com.brivefen.dgmobile.data.TwoStatusInfo;

import java.util.List;

public class StatusExpandableAdapter extends BaseExpandableListAdapter {
	/** 数据 */
	private List<OneStatusInfo> groups;
	/** 上下文 */
	private Context context;
	/** 视图生成器 */
	private LayoutInflater inflater = null;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildAt(groupPosition, childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupAt(groupPosition);
	}

	public StatusExpandableAdapter(Context context, List<OneStatusInfo> groups) {
		this.groups = groups;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null reports zero children, so the list view has no child
		// positions to request for it.
		return groups.get(groupPosition).getTwoList() == null ? 0
				: groups.get(groupPosition).getTwoList().size();
	}

	/**
	 * 根据指定位置获取数据
	 * 
	 * @param groupPosition
	 * @return
	 */
	public OneStatusInfo getGroupAt(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * 根据指定位置获取数据
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	public TwoStatusInfo getChildAt(int groupPosition, int childPosition) {
		// Precondition: the group's child list is non-null and childPosition is below its size,
		// which holds for the positions getChildrenCount allows.
		return groups.get(groupPosition).getTwoList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so the first child of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh holder is built on each call, but for a recycled row the one from the tag
		// replaces it, so only newly inflated rows keep it.
		StatusGroupViewHolder holder = new StatusGroupViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_one_status, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.stateView = (TextView) convertView.findViewById(R.id.tvRstate);
			holder.pointView = (ImageView) convertView.findViewById(R.id.ivPoint);
			convertView.setTag(holder);
		}else {
			holder = (StatusGroupViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(groups.get(groupPosition).getTitle());
		
		// setFlags replaces all of the paint's flags with underline alone, which is why
		// anti-aliasing is switched back on right after; doing both on every bind keeps recycled
		// rows looking the same.
		holder.titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
 		holder.titleView.getPaint().setAntiAlias(true);

 		String rstate = groups.get(groupPosition).getRstate();
 		String value = "";
		// rstate must be non-null here, since equals is called on it; each of the five known
		// values maps to a string resource, and an unknown value leaves the state text empty.
		if(rstate.equals("completed")){
			value = context.getString(R.string.approval_completed);
		}else if(rstate.equals("terminated")){
			value = context.getString(R.string.approval_terminated);
		}else if(rstate.equals("inactive")){
			value = context.getString(R.string.approval_inactive);
		}else if(rstate.equals("running")){
			value = context.getString(R.string.approval_running);
		}else if(rstate.equals("initiated")){
			value = context.getString(R.string.approval_initiated);
		}
		 
		holder.stateView.setText(value);
		// Only completed steps get icon_point1; every other state, unknown ones included, gets
		// icon_point2.
		if ("completed".equals(rstate)) {
			holder.pointView.setImageResource(R.drawable.icon_point1);
		} else {
			holder.pointView.setImageResource(R.drawable.icon_point2);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// The child data is fetched first, so the getChildAt precondition applies before any view
		// work.
		TwoStatusInfo info = getChildAt(groupPosition, childPosition);
		StatusChildViewHolder holder = null;
		if (convertView != null) {
			holder = (StatusChildViewHolder) convertView.getTag();
		} else {
			holder = new StatusChildViewHolder();
			convertView = this.inflater.inflate(R.layout.item_two_status, null);
			holder.keyView = (TextView) convertView.findViewById(R.id.tvKey);
			holder.valueView = (TextView) convertView.findViewById(R.id.tvValue);
			holder.linkView = convertView.findViewById(R.id.link);
			holder.bottomView = convertView.findViewById(R.id.bottom);
			holder.driverView = convertView.findViewById(R.id.driver);

			convertView.setTag(holder);
		}

		holder.keyView.setText(info.getKey());
		holder.valueView.setText(info.getValue());
		// Finished steps show the bottom and driver views and hide the link view, and unfinished
		// ones do the reverse; both branches set all three because a recycled row keeps the
		// previous child's visibility.
		if(info.isIsfinished()){
			holder.bottomView.setVisibility(View.VISIBLE);
			holder.linkView.setVisibility(View.GONE);
			holder.driverView.setVisibility(View.VISIBLE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
			holder.linkView.setVisibility(View.VISIBLE);
			holder.driverView.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false marks every child row as not selectable, so tapping a detail row does
		// not select it.
		return false;
	}

	/**
	 * 刷新数据
	 * 
	 * @param groups
	 */
	public void setGroups(List<OneStatusInfo> groups) {
		this.groups = groups;
		// Group and child counts are read again from the new list after this notify.
		notifyDataSetChanged();
	}

	/**
	 * 流程列表ViewHolder
	 */
	private class StatusGroupViewHolder {

		TextView titleView; /* 标题 */
		
		TextView stateView; /* 执行状态 */
		
		ImageView pointView; /* 圆点图标 */

	}

	/**
	 * 流程列表ViewHolder
	 */
	private class StatusChildViewHolder {

		/**
		 * The link, bottom and driver views only have their visibility switched, so they are held
		 * as plain View.
		 */
		public View linkView, bottomView, driverView;

		public TextView keyView;/* key */

		public TextView valueView;/* value */

	}
}
