/*
 * Displays CancelAccountReasonDetailsListInfo entries as list rows, each with a title and a
 * details text, over the caller's own list rather than a copy. A row layout is inflated only when
 * no view is offered for reuse; otherwise the cached ViewHolder is taken from the view's tag, so
 * the lookups by id happen once per row view.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.CancelAccountReasonDetailsListInfo;

import java.util.List;

public class CancelAccountReasonDetailsAdapter extends BaseAdapter {
	private List<CancelAccountReasonDetailsListInfo> mData;
	private Context mContext;

	public CancelAccountReasonDetailsAdapter(Context context, List<CancelAccountReasonDetailsListInfo> mData) {
		this.mData = mData;
		this.mContext = context;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int turnPosition) {
		return mData.get(turnPosition);
	}

	public List<CancelAccountReasonDetailsListInfo> getItem() {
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
			mView = View.inflate(this.mContext, R.layout.item_list_cancel_account_reason_info_details, null);
			mHolder.tvTitle = ((TextView) mView.findViewById(R.id.tvTitle));
			mHolder.tvDetails = ((TextView) mView.findViewById(R.id.tvDetails));
			mView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) mView.getTag();
		}

		// Both texts are rewritten for each position, which clears whatever a recycled row showed
		// before.
		CancelAccountReasonDetailsListInfo mInfo = mData.get(turnPosition);
		mHolder.tvTitle.setText(mInfo.getTitle());
		mHolder.tvDetails.setText(mInfo.getDetails());
		return mView;
	}

	private class ViewHolder {
		private TextView tvTitle;
		private TextView tvDetails;
	}
}
