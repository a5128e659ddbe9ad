/*
 * Shows sub-project entries as rows with a name, an asset name and a time, plus one task name that
 * every row repeats. getView recycles rows through a ViewHolder stored in the tag and sets each
 * text through StringUtils.setText. refreshList swaps in a new list and notifies the view, while
 * the task name given to the constructor stays the same.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ApplySubProjectVo;

import java.util.List;

public class SubProjectListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ApplySubProjectVo.DatalistVo> mList;
    /**
     * Set once in the constructor and shown on every row; refreshList does not change it.
     */
    private String mTaskName;

    public SubProjectListAdapter(Context context, List<ApplySubProjectVo.DatalistVo> list, String taskName) {
        this.mList = list;
        this.mContext = context;
        this.mTaskName = taskName;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ApplySubProjectVo.DatalistVo getItem(int position) {
        return mList.get(position);
    }

    /**
     * Overload without a position that returns the whole backing list.
     */
    public List<ApplySubProjectVo.DatalistVo> getItem() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are looked up only when a new row is inflated; a recycled row brings its holder in
        // the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_subproject, null);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            mHolder.tvAssetName = (TextView) convertView.findViewById(R.id.tvAssetName);
            mHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            mHolder.tvTaskName = (TextView) convertView.findViewById(R.id.tvTaskName);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        ApplySubProjectVo.DatalistVo mData = mList.get(position);
        StringUtils.setText(mHolder.tvName, mData.getName());
        StringUtils.setText(mHolder.tvAssetName, mData.getAssetName());
        StringUtils.setText(mHolder.tvTime, mData.getTime());
        // The task name comes from the adapter, not from the item, so it is identical on every
        // row.
        StringUtils.setText(mHolder.tvTaskName, mTaskName);

        return convertView;
    }

    /**
     * 刷新适配器
     *
     * @param list 新的数据
     */
    public void refreshList(List<ApplySubProjectVo.DatalistVo> list) {
        // Only the list reference is replaced; mTaskName keeps its constructor value.
        this.mList = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView tvName, tvAssetName, tvTime, tvTaskName;
    }
}
