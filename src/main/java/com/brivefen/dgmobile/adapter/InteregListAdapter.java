/*
 * Binds a list of records to check-box rows and reuses row views through a holder kept in each
 * view's tag. Each bind attaches a new CheckedChangeListener and a new ItemClickListener. The
 * first writes the row's checked flag into the record and reports to OnCheckAllListener whether
 * all records are checked. The second opens the detail screen for the record. Both read the
 * package-private items, listener and context fields directly, so replacing the list with setItems
 * also changes what they scan.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.InteregListVo.DatalistVo;

import java.util.List;

public class InteregListAdapter extends BaseAdapter {

	/**
	 * Optional. CheckedChangeListener skips the callback while this is null.
	 */
	OnCheckAllListener listener = null;
	
	Context context;
	/**
	 * Scanned by CheckedChangeListener to work out the all-checked state. It must not be null,
	 * since getCount calls size on it.
	 */
	List<DatalistVo> items;

	public InteregListAdapter(Context ctx, List<DatalistVo> list) {
		context = ctx;
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	public DatalistVo getVo(int index) {
		return items.get(index);
	}

	@Override
	public Object getItem(int arg0) {
		return getVo(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so it shifts when the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		InteregViewHolder viewHolder;

		// Views are inflated and looked up only for a fresh row. A recycled row returns the same
		// views through the holder stored in its tag.
		if (view == null) {
			viewHolder = new InteregViewHolder();
			view = View.inflate(context, R.layout.item_intereg_list, null);
			viewHolder.detailLayout = (LinearLayout) view.findViewById(R.id.llDetail);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb);
			viewHolder.typeText = (TextView) view.findViewById(R.id.tvTypeText);
			viewHolder.passText = (TextView) view.findViewById(R.id.tvPassText);
			viewHolder.nameAndContact = (TextView) view.findViewById(R.id.tvNameAndContactUser);
			viewHolder.infoIntactness = (TextView) view.findViewById(R.id.tvInfoIntactness);
			viewHolder.contactPhone = (TextView) view.findViewById(R.id.tvContactPhone);
			viewHolder.receptionNo = (TextView) view.findViewById(R.id.tvReceptionNo);
			viewHolder.sourceTypeText = (TextView) view.findViewById(R.id.tvSourceTypeText);
			viewHolder.printedText = (TextView) view.findViewById(R.id.tvPrintedText);
			view.setTag(viewHolder);
		} else {
			viewHolder = (InteregViewHolder) view.getTag();
		}

		DatalistVo vo = getVo(position);

		viewHolder.checkBox.setChecked(vo.isChecked());
		viewHolder.typeText.setText(vo.getTypeText());
		viewHolder.nameAndContact.setText(vo.getName() + "   " + vo.getContactUser());
		viewHolder.infoIntactness.setText(vo.getInfoIntactness());
		// Intact records clear any icon a recycled row may still show. Other records get an error
		// icon at its minimum size, because setCompoundDrawables draws only drawables whose bounds
		// are set.
		if (vo.isInfoIntactnessType()) {
			viewHolder.infoIntactness.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable mError = context.getResources().getDrawable(R.drawable.icon_inter_error);
			mError.setBounds(0, 0, mError.getMinimumWidth(), mError.getMinimumHeight());
			viewHolder.infoIntactness.setCompoundDrawables(mError, null, null, null);
			viewHolder.infoIntactness.setCompoundDrawablePadding(10);
		}
		viewHolder.passText.setText(vo.getPassText());
		// Both branches set a colour, so a recycled row never keeps the previous record's colour.
		if (vo.isPass()) {
			viewHolder.passText.setTextColor(context.getResources().getColorStateList(R.color.intereg_green));
		} else {
			viewHolder.passText.setTextColor(context.getResources().getColorStateList(R.color.onlinetrade_middle_yellow));
		}
		viewHolder.contactPhone.setText(vo.getContactPhone());
		viewHolder.receptionNo.setText(vo.getReceptionNo());
		viewHolder.sourceTypeText.setText(vo.getSourceTypeText());
		viewHolder.printedText.setText(vo.getPrintedText());
		// New listeners are made on every bind so each one refers to the record now shown in this
		// row.
		viewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(InteregListAdapter.this,vo));
		viewHolder.detailLayout.setOnClickListener(new ItemClickListener(InteregListAdapter.this, vo));

		
		return view;
	}

	private class InteregViewHolder {
		LinearLayout detailLayout;
		CheckBox checkBox;
		TextView typeText;
		TextView passText;
		TextView nameAndContact;
		TextView infoIntactness;
		TextView contactPhone;
		TextView receptionNo;
		TextView sourceTypeText;
		TextView printedText;
	}

	/**
	 * Swaps the list reference and redraws. The old list is no longer read by the adapter or its
	 * listeners.
	 */
	public void setItems(List<DatalistVo> list) {
		items = list;
		this.notifyDataSetChanged();
	}

	public List<DatalistVo> getItems() {
		return items;
	}
	
	public void setListener(OnCheckAllListener listener){
		this.listener = listener;
	}

	/**
	 * Receives true only when every record in items is checked after a row toggle.
	 */
	public static interface OnCheckAllListener{
		void onCheckAllChanged(boolean allChecked);
	}
}
