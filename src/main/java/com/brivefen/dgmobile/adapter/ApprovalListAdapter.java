/*
 * Displays one of two kinds of approval list, chosen by the type string given at construction.
 * When the type is "BBLB", rows use item_report_list and each entry is cast to
 * ReportListVo.DatalistVo. For any other type, rows use item_contractapproval_list and entries are
 * cast to ApprovalVo.ApprovalDVo. A shared ViewHolder holds the fields of whichever layout is in
 * use, and all text is written through StringUtils.setText.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ApprovalVo;
import com.brivefen.dgmobile.vo.ReportListVo;

import java.util.List;

public class ApprovalListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Entries must all be of the class matching mType, or the cast in getView throws
	 * ClassCastException.
	 */
	private List<Object> mList;
	private String mType;
	/**
	 * Label prefixes are loaded once from resources in the constructor and prepended to the period
	 * and submit-time values.
	 */
	private String period = "";
	private String submitTime = "";

	public ApprovalListAdapter(Context context, List<Object> list, String type) {
		mContext = context;
		mList = list;
		mType = type;
		period = mContext.getString(R.string.period);
		submitTime = mContext.getString(R.string.submit_time);
		
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<Object> getItem() {
		return mList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Only the views of the chosen layout are looked up; the holder's other fields stay
			// null. The bind step must therefore take the same branch, which holds because mType
			// is assigned only in the constructor.
			if(mType.equals("BBLB")){
				view = View.inflate(mContext, R.layout.item_report_list, null);
				viewHolder.tvOrgName = (TextView) view.findViewById(R.id.tvOrgName);
				viewHolder.tvName = (TextView) view.findViewById(R.id.tvName);
				viewHolder.tvCheck = (TextView) view.findViewById(R.id.tvCheck);
				viewHolder.tvCheckState = (TextView) view.findViewById(R.id.tvCheckState);
				viewHolder.tvInterval = (TextView) view.findViewById(R.id.tvInterval);
				viewHolder.tvDate = (TextView) view.findViewById(R.id.tvDate);
			}else{
				view = View.inflate(mContext, R.layout.item_contractapproval_list, null);
				viewHolder.tvOrgName = (TextView) view.findViewById(R.id.tvOrgName);
				viewHolder.tvProcess = (TextView) view.findViewById(R.id.tvProcess);
				viewHolder.tvSource = (TextView) view.findViewById(R.id.tvSource);
				viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
				viewHolder.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
				viewHolder.tvDate = (TextView) view.findViewById(R.id.tvDate);
			}
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		if(mType.equals("BBLB")){
			ReportListVo.DatalistVo item = (ReportListVo.DatalistVo) getItem(position);
			StringUtils.setText(viewHolder.tvOrgName,item.getSubmitOrg());
			StringUtils.setText(viewHolder.tvName, item.getSubmiter());
			StringUtils.setText(viewHolder.tvCheck, item.getState());
			StringUtils.setText(viewHolder.tvCheckState, item.getCheckContent());
			// Concatenation yields the period label followed by the qj value; a null value appears
			// as "null".
			StringUtils.setText(viewHolder.tvInterval, period+item.getQj());
			StringUtils.setText(viewHolder.tvDate, submitTime+item.getSubmitTime());
		}else{
			ApprovalVo.ApprovalDVo item = (ApprovalVo.ApprovalDVo)  getItem(position);
			StringUtils.setText(viewHolder.tvOrgName,item.getKsMc());
			StringUtils.setText(viewHolder.tvTitle, item.getTitle());
			StringUtils.setText(viewHolder.tvSource, item.getTaskName());
			StringUtils.setText(viewHolder.tvProcess, item.getProcess_name());
			StringUtils.setText(viewHolder.tvUnit, item.getLauncherInfo());
			StringUtils.setText(viewHolder.tvDate, item.getCreateedTime());
		}
		return view;
	}

	/**
	 * Replaces the held list and asks the view to rebind; the new entries must match the current
	 * mType.
	 */
	public void refreshDate(List<Object> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}
	
	
	//标签管理
	class  ViewHolder{
		TextView tvOrgName; //机构名称	
		TextView tvTitle; //标题
		TextView tvSource; //任务名称
		TextView tvProcess; //流程名称
		TextView tvUnit; //发起人的单位信息
		TextView tvName; //提交人
		TextView tvCheck; //审核状态
		TextView tvCheckState;//审核内容
		TextView tvDate; //提交日期
		TextView tvLink;
		TextView tvInterval; //期间
	}

}
