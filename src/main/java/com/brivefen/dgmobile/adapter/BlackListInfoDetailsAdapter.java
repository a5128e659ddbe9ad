/*
 * Feeds a list of BlackListInfoDetails records to an Android list view, with one row per record
 * showing its code, record and name. The adapter keeps the caller's list rather than a copy, and
 * the no-argument getItem() hands that same list back. Rows are recycled: a layout is inflated
 * only when no old view is passed in, and its three text views are cached in a ViewHolder stored
 * as the view's tag.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.BlackListInfoDetails;

import java.util.List;

public class BlackListInfoDetailsAdapter extends BaseAdapter{
    private List<BlackListInfoDetails> mData;
    private Context mContext;

    public BlackListInfoDetailsAdapter(Context context, List<BlackListInfoDetails> mData) {
        this.mData = mData;
        this.mContext = context;
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int turnPosition) {
        return mData.get(turnPosition);
    }

    public List<BlackListInfoDetails> getItem() {
        return mData;
    }

    public long getItemId(int turnPosition) {
        return turnPosition;
    }

    @Override
    public View getView(final int turnPosition, View mView, ViewGroup mParent) {
        ViewHolder mHolder = null;
        if (mView == null) {
            mHolder = new ViewHolder();
            mView = View.inflate(this.mContext, R.layout.item_list_black_info_details, null);
            mHolder.TVCode = ((TextView) mView.findViewById(R.id.TVCode));
            mHolder.TVRecord = ((TextView) mView.findViewById(R.id.TVRecord));
            mHolder.TVName = ((TextView) mView.findViewById(R.id.TVName));
            mView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) mView.getTag();
        }

        // All three texts are set on every bind, so a recycled row never keeps the previous
        // record's values.
        BlackListInfoDetails mInfo = mData.get(turnPosition);
        mHolder.TVCode.setText(mInfo.getCode());
        mHolder.TVRecord.setText(mInfo.getRecord());
        mHolder.TVName.setText(mInfo.getName());
        return mView;
    }

    private class ViewHolder {
        private TextView TVCode;
        private TextView TVRecord;
        private TextView TVName;
    }
}
