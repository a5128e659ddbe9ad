/*
 * Drives a two-level expandable list of approval progress. Groups are OneStatusInfo entries, each
 * with a title and a state code, and their children are the TwoStatusInfo key/value pairs from
 * getTwoList. A group row shows an underlined title, a localized label for the state and a point
 * icon chosen by whether the state is completed. A child row shows its key and value and switches
 * three decoration views on its finished flag. refershData swaps in a new group list and notifies
 * the view.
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

public class StatusExpandAdapter extends BaseExpandableListAdapter {

    private List<OneStatusInfo> oneList;
    /**
     * Obtained once in the constructor from the context's system service and used for every group
     * and child row.
     */
    private LayoutInflater inflater = null;

    private Context context;

    public StatusExpandAdapter(Context context, List<OneStatusInfo> oneList) {
        this.oneList = oneList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return oneList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having zero children instead of throwing.
        if (oneList.get(groupPosition).getTwoList() == null) {
            return 0;
        }
        return oneList.get(groupPosition).getTwoList().size();
    }


    @Override
    public OneStatusInfo getGroup(int groupPosition) {
        return oneList.get(groupPosition);
    }

    @Override
    public TwoStatusInfo getChild(int groupPosition, int childPosition) {
        List<TwoStatusInfo> mTwoList = oneList.get(groupPosition).getTwoList();
        return mTwoList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions; hasStableIds returning false tells the list not
        // to rely on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // This fresh holder is used only when a row is inflated; for a recycled row it is replaced
        // by the one in the tag.
        GroupViewHolder mGroupHoder = new GroupViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_one_status, null);
            mGroupHoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mGroupHoder.tvRstate = (TextView) convertView.findViewById(R.id.tvRstate);
            mGroupHoder.ivPoint = (ImageView) convertView.findViewById(R.id.ivPoint);
            convertView.setTag(mGroupHoder);
        } else {
            mGroupHoder = (GroupViewHolder) convertView.getTag();
        }
        mGroupHoder.tvTitle.setText(oneList.get(groupPosition).getTitle());
        //标题显示一条下划线
        mGroupHoder.tvTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be switched back on after it.
        mGroupHoder.tvTitle.getPaint().setAntiAlias(true);

        // getRstate must not be null here, because equals is called on it; any code other than the
        // five listed leaves the label empty.
        String Rstate = oneList.get(groupPosition).getRstate();
        String mRstate = "";
        if (Rstate.equals("completed")) {
            mRstate = context.getString(R.string.approval_completed);
        } else if (Rstate.equals("terminated")) {
            mRstate = context.getString(R.string.approval_terminated);
        } else if (Rstate.equals("inactive")) {
            mRstate = context.getString(R.string.approval_inactive);
        } else if (Rstate.equals("running")) {
            mRstate = context.getString(R.string.approval_running);
        } else if (Rstate.equals("initiated")) {
            mRstate = context.getString(R.string.approval_initiated);
        }
        mGroupHoder.tvRstate.setText(mRstate);
        // Only "completed" gets icon_point1; every other state, known or not, gets icon_point2.
        if ("completed".equals(Rstate)) {//审批完成
            mGroupHoder.ivPoint.setImageResource(R.drawable.icon_point1);
        }else{
            mGroupHoder.ivPoint.setImageResource(R.drawable.icon_point2);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // The child is fetched before the holder, so a group with a null child list must not be
        // asked for children.
        TwoStatusInfo child = getChild(groupPosition, childPosition);
        ChildViewHolder mChildHoder;
        if (convertView != null) {
            mChildHoder = (ChildViewHolder) convertView.getTag();
        } else {
            mChildHoder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_two_status, null);
            mChildHoder.tvKey = (TextView) convertView.findViewById(R.id.tvKey);
            mChildHoder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);
            mChildHoder.link = convertView.findViewById(R.id.link);
            mChildHoder.bottom = convertView.findViewById(R.id.bottom);
            mChildHoder.driver = convertView.findViewById(R.id.driver);
            convertView.setTag(mChildHoder);
        }

        mChildHoder.tvKey.setText(child.getKey());
        mChildHoder.tvValue.setText(child.getValue());

        // A finished step shows bottom and driver and hides link, and an unfinished one does the
        // reverse; all three views are set on both paths so recycled rows never keep another
        // child's layout.
        if (child.isIsfinished()) {
            mChildHoder.bottom.setVisibility(View.VISIBLE);
            mChildHoder.link.setVisibility(View.GONE);
            mChildHoder.driver.setVisibility(View.VISIBLE);
        } else {
            mChildHoder.bottom.setVisibility(View.GONE);
            mChildHoder.link.setVisibility(View.VISIBLE);
            mChildHoder.driver.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //二级列表项不可选中
        return false;
    }

    private class GroupViewHolder {
        TextView tvTitle;
        TextView tvRstate;
        ImageView ivPoint;
    }

    private class ChildViewHolder {
        public TextView tvKey;
        public TextView tvValue;
        public View link;
        public View bottom;
        public View driver;
    }

    /**
     * Replaces the reference without copying, then notifies so both groups and children are
     * rebuilt from the new list.
     */
    public void refershData(List<OneStatusInfo> oneList) {
        this.oneList = oneList;
        notifyDataSetChanged();
    }

}
