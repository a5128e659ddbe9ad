/*
 * Builds each contract row in code rather than from a layout: a horizontal head holding a
 * checkbox, a 64dp image and three stacked text views, followed by a vertical block of entry rows.
 * A row and its ContractViewHolder are created only when convertView is null; later binds reuse
 * them from the tag. On every bind the entry block is refilled from a fresh
 * ContractPayEntryAdapter and the checkbox is restored from selectedMap. A tap records the new
 * state and reports it to the listener along with the parsed shouldTotal.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ContractPayVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the contracts to pay: image, name, unit and amount due, with the contract's entries
 * (ContractPayEntryAdapter rows) below. In displayMode 0 each row has a checkbox whose state is
 * kept in the selection map by row index; displayMode 1 shows the rows without checkboxes.
 */
public class ContractPayAdapter extends BaseAdapter {

	/**
	 * Told when a row's checkbox changes, with the row's amount due.
	 */
	public interface SelectionChangeListener {
		void onSelectionChanged(boolean selected, double amount);
	}

	private Context context;
	private List<ContractPayVo.DatalistVo> contracts;
	private int displayMode;
	/**
	 * Keys are row positions, not contract ids; a missing key reads as unselected.
	 */
	private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
	private SelectionChangeListener selectionChangeListener;

	public ContractPayAdapter(Context context, List<ContractPayVo.DatalistVo> contracts, int displayMode) {
		this.context = context;
		this.contracts = contracts;
		this.displayMode = displayMode;
	}

	public void setSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
		this.selectionChangeListener = selectionChangeListener;
	}

	/**
	 * Hands out the live map, not a copy, so callers see taps as they happen.
	 */
	public Map<Integer, Boolean> getSelectedMap() {
		return selectedMap;
	}

	/**
	 * Replaces the whole map and redraws, so every visible checkbox is reset from the new map.
	 */
	public void setSelectedMap(Map<Integer, Boolean> selectedMap) {
		this.selectedMap = selectedMap;
		notifyDataSetChanged();
	}

	public List<ContractPayVo.DatalistVo> getList() {
		return contracts;
	}

	public void setList(List<ContractPayVo.DatalistVo> contracts) {
		this.contracts = contracts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contracts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContract(position);
	}

	public ContractPayVo.DatalistVo getContract(int position) {
		return contracts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContractViewHolder holder;
		if (convertView == null) {
			holder = new ContractViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			LinearLayout head = new LinearLayout(context);
			head.setOrientation(LinearLayout.HORIZONTAL);
			holder.checkBox = new CheckBox(context);
			// The checkbox must not take the row's focus, or the list's item clicks stop.
			holder.checkBox.setFocusable(false);
			// Visibility is set only when the row is created. displayMode has no setter, so
			// recycled rows stay correct. Any value other than 1 shows the checkbox.
			holder.checkBox.setVisibility(displayMode == 1 ? View.GONE : View.VISIBLE);
			head.addView(holder.checkBox);
			holder.imageView = new ImageView(context);
			// Converts 64dp to pixels and truncates the result: a density of 1.5 gives 96, and a
			// density of 2.0 gives 128.
			int side = (int) (64 * context.getResources().getDisplayMetrics().density);
			head.addView(holder.imageView, new LinearLayout.LayoutParams(side, side));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			holder.nameView = addText(texts);
			holder.unitView = addText(texts);
			holder.totalView = addText(texts);
			// Zero width with weight 1 lets the text column take whatever width the checkbox and
			// image leave.
			head.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(head);
			holder.entryLayout = new LinearLayout(context);
			holder.entryLayout.setOrientation(LinearLayout.VERTICAL);
			row.addView(holder.entryLayout);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ContractViewHolder) convertView.getTag();
		}

		final ContractPayVo.DatalistVo contract = contracts.get(position);
		StringUtils.setText(holder.nameView, contract.getName());
		StringUtils.setText(holder.unitView, contract.getUnit());
		StringUtils.setText(holder.totalView, "\uffe5 " + contract.getShouldTotal());
		// A loaded state without a bitmap falls through to the default picture, as does any state
		// other than 9991 and 9992.
		if (contract.getImage_state() == 9992 && contract.getBmp() != null) {
			holder.imageView.setImageBitmap(contract.getBmp());
		} else if (contract.getImage_state() == 9991) {
			holder.imageView.setImageResource(R.drawable.image_loading);
		} else {
			holder.imageView.setImageResource(R.drawable.home_list_image);
		}

		// The entry rows are rebuilt on every bind, since a recycled row may hold another contract.
		holder.entryLayout.removeAllViews();
		if (contract.getList() != null) {
			// The entry adapter serves only as a view factory: each entry view is made with a null
			// convertView and added directly, so nothing inside the block is recycled.
			ContractPayEntryAdapter entryAdapter = new ContractPayEntryAdapter(context, contract.getList(), displayMode);
			for (int i = 0; i < entryAdapter.getCount(); i++) {
				holder.entryLayout.addView(entryAdapter.getView(i, null, holder.entryLayout));
			}
		}

		// Only a tap changes the selection; setting the state while binding tells no one.
		holder.checkBox.setChecked(Boolean.TRUE.equals(selectedMap.get(position)));
		// A new listener on each bind replaces the old one, so the captured position and contract
		// always match the item now shown. The checkbox has already toggled when onClick runs, so
		// isChecked gives the new state. A shouldTotal that is not a number makes parseDouble
		// throw on the tap.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean selected = ((CheckBox) v).isChecked();
				selectedMap.put(position, selected);
				if (selectionChangeListener != null) {
					selectionChangeListener.onSelectionChanged(selected, Double.parseDouble(contract.getShouldTotal()));
				}
			}
		});
		return convertView;
	}

	/**
	 * Appends a black TextView to parent; the order of calls in getView sets the stacking order of
	 * name, unit and total.
	 */
	private TextView addText(LinearLayout parent) {
		TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		parent.addView(textView);
		return textView;
	}

	private class ContractViewHolder {
		private CheckBox checkBox;
		private ImageView imageView;
		private TextView nameView;
		private TextView unitView;
		private TextView totalView;
		private LinearLayout entryLayout;
	}
}
