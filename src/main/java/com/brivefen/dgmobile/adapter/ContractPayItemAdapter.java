/*
 * Shows a list of payment periods, each with a start and end time, an amount owed and a late fee
 * with its overdue days, and a checkbox on every row. Selection stays contiguous: a click on a
 * row's checkbox area marks every earlier row selected and every later row unselected, then flips
 * the clicked row. After the flags in mData are rewritten, the change goes to the
 * CBCheckItemPayInterface set through setCheckInterface, together with parsentPosition, and the
 * list redraws. Clicks do nothing until setCheckInterface has been called. An mType of 1 hides the
 * two placeholder views.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ContractPayVo;

import java.util.List;

public class ContractPayItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContractPayVo.ListVo> mData;
	private int mType;

	/**
	 * Stored only by setCheckInterface and passed back unchanged as the first argument of
	 * doCheckPayItem.
	 */
	private int parsentPosition;

	public ContractPayItemAdapter(Context context, List<ContractPayVo.ListVo> data, int type) {
		this.mData = data;
		this.mContext = context;
		this.mType = type;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ContractPayVo.ListVo getItem(int position) {
		return mData.get(position);
	}
	
	/**
	 * Returns the backing list itself, so callers read the isselect flags that the click handler
	 * writes.
	 */
	public List<ContractPayVo.ListVo> getItem() {
		return mData;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View mView = null;

		if (convertView == null) {
			holder = new ViewHolder();
			mView = View.inflate(mContext, R.layout.item_contract_pay1, null);
			holder.tvStart = (TextView) mView.findViewById(R.id.tvStart);
			holder.tvDebt = (TextView) mView.findViewById(R.id.tvDebt);
			holder.tvEnd = (TextView) mView.findViewById(R.id.tvEnd);
			holder.tvName = (TextView) mView.findViewById(R.id.tvName);
			holder.tvDebt1 = (TextView) mView.findViewById(R.id.tvDebt1);
			holder.tvName1 = (TextView) mView.findViewById(R.id.tvName1);
			holder.place1 = mView.findViewById(R.id.place1);
			holder.place2 = mView.findViewById(R.id.place2);
			holder.lloverdue = (LinearLayout) mView.findViewById(R.id.lloverdue);
			holder.checkBox = (CheckBox) mView.findViewById(R.id.cbCheck);
			holder.checkBoxliner = (LinearLayout) mView.findViewById(R.id.checkboxlin);
			
			// The placeholders are hidden only when a row is first inflated. Recycled rows keep
			// their visibility from creation, which agrees with the current setting because mType
			// is fixed for the adapter's life.
			if (mType == 1) {
				holder.place1.setVisibility(View.GONE);
				holder.place2.setVisibility(View.GONE);
			}
			mView.setTag(holder);

		} else {
			mView = convertView;
			holder = (ViewHolder) mView.getTag();
		}

		final ContractPayVo.ListVo info = mData.get(position);
		StringUtils.setText(holder.tvStart, ("开始时间:" + info.getStart()));
		StringUtils.setText(holder.tvDebt, ("￥ " + info.getDebt()));
		StringUtils.setText(holder.tvEnd, ("结束时间:" + info.getEnd()));
		StringUtils.setText(holder.tvName, info.getName());
		// The late fee is a decimal string, shown with two decimals: "3.5" becomes "￥ 3.50".
		double lateFees = Double.parseDouble(info.getLateFees());
		StringUtils.setText(holder.tvDebt1, ("￥ " + String.format("%1.2f", lateFees)));
		StringUtils.setText(holder.tvName1, ("滞纳金[逾期" + info.getOverdue() + "天]"));
		// Both branches set the visibility because a reused row may have shown a fee for a
		// different item.
		if (lateFees > 0) {
			holder.lloverdue.setVisibility(View.VISIBLE);
		} else {
			holder.lloverdue.setVisibility(View.GONE);
		}
		// The listener is attached to the surrounding LinearLayout rather than to the CheckBox.
		// The box's checked state comes only from info.getIsselect(), which is reapplied on each
		// bind below.
		holder.checkBoxliner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkInterface != null) {
					// 点击cb，根据checkbox状态设置对应item的doChecked节点
					// 同时如果某个item被选中了，其他比该item小的都要选中
					for (int i = 0; i < mData.size(); i++) {
						if (i < position) {
							mData.get(i).setIsselect(true);
						} else if (i > position) {
							mData.get(i)
									.setIsselect(false);
						}
					}
					// The flip uses row 2's earlier state. If it was already selected, rows 0 and
					// 1 stay selected while rows 2 and 3 end up cleared.
					info.setIsselect(!info.getIsselect());
					// Only the clicked row's new state is passed. Changes to the other rows are
					// visible to the listener through the shared list.
					checkInterface.doCheckPayItem(parsentPosition, position, info.getIsselect());
					notifyDataSetChanged();
				}
			}
		});
		// Set on every bind because a recycled row would otherwise keep the previous item's
		// checked state.
		holder.checkBox.setChecked(info.getIsselect());
		return mView;
	}
	
	/**
	 * 刷新数据
	 */
	public void refreshData(List<ContractPayVo.ListVo> mItem) {
		// Swaps in the new list reference and redraws. The click handler's flag updates then apply
		// to this new list.
		this.mData = mItem;
		notifyDataSetChanged();
	}
	

	private class ViewHolder {
		private TextView tvStart;
		private TextView tvDebt;
		private TextView tvEnd;
		private TextView tvName;
		private TextView tvDebt1;
		private TextView tvName1;
		private CheckBox checkBox;
		private LinearLayout lloverdue;
		private View place1;
		private View place2;
		private LinearLayout checkBoxliner;
	}
	
	// 选择回调接口
	public interface CBCheckItemPayInterface {
		public void doCheckPayItem(int pspositon, int cponsition, boolean ischeck);
	}
	private CBCheckItemPayInterface checkInterface = null;
	/**
	 * The listener and the position that is echoed back are replaced together.
	 */
	public void setCheckInterface(CBCheckItemPayInterface checkInterface, int position) {
		this.checkInterface = checkInterface;
		this.parsentPosition = position;
	}
}
