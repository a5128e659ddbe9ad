/*
 * Lists SListVo reports by title in rows inflated from item_report_attach, reusing recycled rows
 * through the holder in the row tag. setReports swaps in a new list and refreshes the view.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.SListVo;

import java.util.List;

public class ReportAttachAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Read by index on every bind, so it must not be null.
	 */
	private List<SListVo> reports;
	
	public ReportAttachAdapter(Context context, List<SListVo> reports) {
		this.context = context;
		this.reports = reports;
	}
	
	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return getReport(position);
	}

	public SListVo getReport(int position) {
		return reports.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ReportAttachViewHolder holder = null; 
		if (convertView == null) { 
			holder = new ReportAttachViewHolder(); 
			convertView = View.inflate(context, R.layout.item_report_attach, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.stateView = (TextView) convertView.findViewById(R.id.tvState);
			
			convertView.setTag(holder);
		} else { 
			holder = (ReportAttachViewHolder) convertView.getTag(); 
		}
		
		holder.nameView.setText(getReport(position).getTitle());
		// The state view is always INVISIBLE rather than GONE, so it still takes up its space in
		// the row layout.
		holder.stateView.setVisibility(View.INVISIBLE);
		
		return convertView;
	} 

	class ReportAttachViewHolder {
		TextView nameView;
		TextView stateView;
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the shown rows rebind from the
	 * new list.
	 */
	public void setReports(List<SListVo> reports) {
		this.reports = reports;
		notifyDataSetChanged();
	}
}
