/*
 * Binds AssetListVo.AssetDatasVo records to rows inflated from item_list_village_assets, reusing
 * recycled rows through a view holder kept in the row tag. Each bind builds a styled title in
 * which the asset's state is drawn as a rounded badge ahead of its name. It fills the
 * organization, and shows land nature, big resource asset type and year only when each one is
 * non-empty. setAssets swaps in a new list and asks the list view to redraw.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.ui.RoundBackgroundSpan;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.AssetListVo;

import java.util.List;

public class AssetListAdapter extends BaseAdapter {
	private Context context;
	private List<AssetListVo.AssetDatasVo> assets;
	
	public AssetListAdapter(Context context, List<AssetListVo.AssetDatasVo> assets) {
		this.context = context;
		this.assets = assets;
	}
	
	@Override
	public int getCount() {
		return assets.size();
	}

	@Override
	public Object getItem(int position) {
		return getAsset(position);
	}

	public AssetListVo.AssetDatasVo getAsset(int position) {
		return assets.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<AssetListVo.AssetDatasVo> getAssets() {
		return assets;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		AssetListVo.AssetDatasVo t = getAsset(position);
		AssetViewHolder holder = null; 
		if (convertView == null) { 
			holder = new AssetViewHolder(); 
			convertView = View.inflate(context, R.layout.item_list_village_assets, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.landNatureView = (TextView) convertView.findViewById(R.id.tvBelong);
			holder.bigResAssetTypeView = (TextView) convertView.findViewById(R.id.tvBigResAssetType);
			holder.organizationView = (TextView) convertView.findViewById(R.id.tvOrganization);
			holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
			
			convertView.setTag(holder);
		} else { 
			holder = (AssetViewHolder) convertView.getTag(); 
		}
		
		// Example: for state S and name N, colStr is " S " (length 3) and titleStr is " S     N".
		// Offsets 0 to 3 get the badge and the state style, and offsets 3 to the end get the title
		// style.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String colStr = " "+t.getState()+" ";
		String titleStr = colStr + "    " + t.getName();
		SpannableString sbText = new SpannableString(titleStr);
		ColorStateList titleCSL = context.getResources().getColorStateList(R.color.black);
		ColorStateList colCSL = context.getResources().getColorStateList(R.color.black);
    	// Both text-appearance spans pass no font family, style 0 and the same R.color.black list
    	// for text and link color; only their ranges differ.
    	sbText.setSpan(new TextAppearanceSpan(null, 0, -2, colCSL, colCSL), 0, colStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	sbText.setSpan(new TextAppearanceSpan(null, 0, -2, titleCSL, titleCSL), colStr.length(), sbText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The rounded background covers only colStr, so the spaces padded around the state sit
		// inside the badge.
		sbText.setSpan(new RoundBackgroundSpan(Color.parseColor("#38cbe6")), 0, colStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(sbText);
		holder.titleView.setText(builder);
		
		holder.organizationView.setText(t.getOrganization());
		// Each optional view is hidden when StringUtils.isEmpty reports its value empty and is
		// explicitly made visible otherwise, because a recycled row may still be hidden from an
		// earlier item.
		if(StringUtils.isEmpty(t.getLandNature())) {
			holder.landNatureView.setVisibility(View.GONE);
		} else {
			holder.landNatureView.setText(t.getLandNature());
			holder.landNatureView.setVisibility(View.VISIBLE);
		}
		if(StringUtils.isEmpty(t.getBigResAssetType())) {
			holder.bigResAssetTypeView.setVisibility(View.GONE);
		} else {
			holder.bigResAssetTypeView.setText(t.getBigResAssetType());
			holder.bigResAssetTypeView.setVisibility(View.VISIBLE);
		}
		if(StringUtils.isEmpty(t.getYear())) {
			holder.dateView.setVisibility(View.GONE);
		} else {
			SpannableString sds = new SpannableString(String.format(context.getString(R.string.asset_date), t.getYear()));
			// Both spans start at the first space in the formatted text. Example: if it read "A
			// 12B", the red color covers " 12B", while the 1.6x size stops one character early and
			// covers " 12", leaving the last character at normal size.
			sds.setSpan(new ForegroundColorSpan(Color.parseColor("#F44236")), sds.toString().indexOf(" "), sds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sds.setSpan(new RelativeSizeSpan(1.6f), sds.toString().indexOf(" "), sds.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.dateView.setText(sds);
			holder.dateView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	} 

	class AssetViewHolder {
		TextView bigResAssetTypeView;
		TextView titleView;
		TextView landNatureView;
		TextView organizationView;
		TextView dateView;
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the list view rebinds its rows
	 * from the new list.
	 */
	public void setAssets(List<AssetListVo.AssetDatasVo> assets) {
		this.assets = assets;
		notifyDataSetChanged();
	}
}
