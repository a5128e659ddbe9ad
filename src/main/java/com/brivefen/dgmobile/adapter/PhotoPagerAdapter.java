/*
 * Supplies banner pages to a ViewPager. Each page is a fresh view inflated from a BannerInfo and
 * added to the pager container. The image shows a blank, a loading drawable or the item's bitmap
 * according to its image state, and a tap opens one of three activities depending on the URL.
 * getItemPosition returns POSITION_NONE, so after refreshData the pager rebuilds every page and
 * newly loaded bitmaps appear.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.ImageView_Activity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.RegulationsListActivity;
import com.brivefen.dgmobile.WebViewActivity;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<BannerInfo> mList;

	public PhotoPagerAdapter(Context context, List<BannerInfo> list) {
		mContext = context;
		this.mList = list;
	}
	public List<BannerInfo> getItems() {

		return mList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = View.inflate(mContext, R.layout.main_banner_item, null);
		final BannerInfo info = mList.get(position);

		ImageView iv = (ImageView) view.findViewById(R.id.main_image);
		// State 9990 clears the background. 9991 and any unlisted state show the loading drawable.
		// 9992 shows the bitmap, or clears the background when the bitmap is null.
		if (info.getImage_state() == 9990) {
			iv.setBackgroundResource(0);
		} else if (info.getImage_state() == 9991) {
			iv.setBackgroundResource(R.drawable.image_loading);
		} else if (info.getImage_state() == 9992) {
			if ( info.getImg() != null  ){
				iv.setImageBitmap(info.getImg());
			}
			else{
				iv.setBackgroundResource(0);
			}
		} else {
			iv.setBackgroundResource(R.drawable.image_loading);
		}
		iv.setScaleType(ImageView.ScaleType.FIT_XY);

		TextView tv = (TextView) view.findViewById(R.id.main_text);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!StringUtils.isEmpty(info.getUrl())) {

					// A URL containing "CODE:" is split on colons and only the second field is
					// checked. For example, "CODE:300" gives str[1] = "300", which opens the
					// regulations list with that code; any other code does nothing.
					if (info.getUrl().indexOf("CODE:") >= 0) {
						String[] str = info.getUrl().split(":");
						if ("300".equals(str[1])) {
							Intent mIntent = new Intent();
							mIntent.setClass(mContext,
									RegulationsListActivity.class);
							mIntent.putExtra("title", "党建学习园地");
							mIntent.putExtra("code", str[1]);
							mContext.startActivity(mIntent);
						}

					} else {
						// Any other non-empty URL opens in WebViewActivity with the banner's
						// title.
						Log.v("debugText", info.getUrl());

						Intent mIntent = new Intent();
						mIntent.setClass(mContext, WebViewActivity.class);
						mIntent.putExtra("url", info.getUrl());
						mIntent.putExtra("title", info.getTitle());
						mContext.startActivity(mIntent);
					}

				} else {
					// Without a URL, a loaded image opens full screen. The bitmap is passed
					// through a static field on ImageView_Activity, not through the intent.
					if (info.getImage_state() == 9992) {
						Intent mIntent = new Intent();
						mIntent.setClass(mContext, ImageView_Activity.class);
						ImageView_Activity.bitmap = info.getImg();
						mContext.startActivity(mIntent);
					}

				}
			}
		});
		// Banners whose type is "2" get no title text set from code.
		if (!info.getType().equals("2")) {
			tv.setText(info.getTitle());
		}

		((ViewPager) container).addView(view);

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void refreshData(List<BannerInfo> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	public List<BannerInfo> getList() {
		return mList;
	}

	/**
	 * POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys all pages
	 * and creates them again.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Removes the view added in instantiateItem. The page object is that view itself, which
	 * matches the identity check in isViewFromObject.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	/**
	 * Returns no saved state, and restoreState ignores its input, so page state is not kept when
	 * the pager is recreated.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
