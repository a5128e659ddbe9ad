/*
 * Supplies banner pages to a ViewPager: instantiateItem inflates one page per BannerInfo, picks
 * its image by the banner's image state, fills two title texts and attaches a click listener, and
 * destroyItem removes the page again. The banner list is held by reference, so after changing it
 * callers call notifyDataSetChanged. That call arms refreshCount so that the next getItemPosition
 * calls report POSITION_NONE and the pager rebuilds its pages. No pager state is saved or
 * restored.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.BannerInfo;

import java.util.List;

/**
 * 主页面banner适配器
 * 
 */
public class AdvertPagerAdapter extends PagerAdapter {

	/** 上下文 */
	Context context;
	/** pager data */
	private List<BannerInfo> banners;
	/**
	 * Number of getItemPosition calls that still answer POSITION_NONE; set to the item count by
	 * notifyDataSetChanged and counted down to zero.
	 */
	private int refreshCount = 0;

	/**
	 * 
	 * @param context
	 *            context
	 * @param banners
	 *            banner data
	 */
	public AdvertPagerAdapter(Context context, List<BannerInfo> banners) {
		this.context = context;
		this.banners = banners;
	}

	/**
	 * 获取所持有的banners
	 * 
	 * @return banners
	 */
	public List<BannerInfo> getBanners() {
		return banners;
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is the inflated view itself, so identity is the match.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int pos, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.s_main_banner_item, null);
		BannerInfo b = banners.get(position);
		ImageView mImageView = (ImageView) view.findViewById(R.id.main_image);
		// The image state picks the look: 9990 clears the background, 9991 shows the loading
		// drawable, 9992 shows the banner's bitmap, and any other value also shows the loading
		// drawable.
		if (b.getImage_state() == 9990) {
			mImageView.setBackgroundResource(0);
		} else if (b.getImage_state() == 9991) {
			mImageView.setBackgroundResource(R.drawable.image_loading);
		} else if (b.getImage_state() == 9992) {
			// With state 9992 and a null bitmap, the image view is left without an image.
			if (b.getImg() != null) {
				mImageView.setImageBitmap(b.getImg());
			}
		} else {
			mImageView.setBackgroundResource(R.drawable.image_loading);
		}

		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		TextView tv = (TextView) view.findViewById(R.id.main_text);
		tv.setText(b.getTitle());
		TextView tv1 = (TextView) view.findViewById(R.id.main_text_bg);
		tv1.setText(b.getTitle2());
		LinearLayout mainLin = (LinearLayout) view.findViewById(R.id.main_lin);
		mainLin.setOnClickListener(new AdvertClickListener(this, b));

		((ViewPager) container).addView(view);
		// The returned view is the object that isViewFromObject and destroyItem later receive for
		// this page.
		return view;
	}

	public void notifyDataSetChanged() {
		// With 5 banners, the next 5 getItemPosition calls return POSITION_NONE, so every current
		// page is destroyed and re-instantiated rather than keeping stale views.
		refreshCount = getCount();
		super.notifyDataSetChanged();
	}

	public int getItemPosition(Object object) {
		// Once the count reaches zero, the default answer from PagerAdapter applies again.
		if (refreshCount > 0) {
			refreshCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Parcelable saveState() {
		// Returning null keeps no adapter state across a save and restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}
}
