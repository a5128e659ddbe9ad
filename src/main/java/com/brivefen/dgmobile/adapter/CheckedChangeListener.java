/*
 * Keeps a record's checked flag in step with its row's check box. After each toggle it rescans the
 * adapter's records and tells the adapter's listener whether every record is now checked.
 */
package com.brivefen.dgmobile.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.brivefen.dgmobile.vo.InteregListVo.DatalistVo;

class CheckedChangeListener implements OnCheckedChangeListener {
	final DatalistVo item;
	final InteregListAdapter outer;
	
	CheckedChangeListener(InteregListAdapter paramOuter, DatalistVo paramItem)
	{
		this.outer = paramOuter;
		this.item = paramItem;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkButton, boolean isChecked) {
		this.item.setChecked(isChecked);
		boolean allChecked = true;
		// Every record is checked again on each toggle; no running count is kept. An empty list
		// leaves allChecked true.
		for (DatalistVo p : outer.items) {
			if (p.isChecked()) {
				continue;
			}
			allChecked = false;
		}
		
		if( outer.listener != null )
		{
			outer.listener.onCheckAllChanged(allChecked);
		}
	}
}
