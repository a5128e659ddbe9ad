/*
 * Supplies the pages of a banner ViewPager, inflating one page per BannerInfo with an image chosen
 * by image state, the title text and a BannerClickListener. Overriding notifyDataSetChanged and
 * getItemPosition forces every existing page to be rebuilt after setBanners, since the default
 * item position keeps old pages in place.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.BannerInfo;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	/**
	 * Number of getItemPosition calls that will still answer POSITION_NONE after the last
	 * notifyDataSetChanged.
	 */
	private int pendingRefresh = 0;//定义需重新刷新的项的数量
	/**
	 * Package-private so BannerClickListener can start activities from it.
	 */
	Context context; // 上下文信息
	private List<BannerInfo> banners; // 所有广告图片视图
	public BannerPagerAdapter(Context context, List<BannerInfo> banners) {
		this.context = context;
		this.banners = banners;
	}

	public List<BannerInfo> getBanners() {
		return banners;
	}

	@Override
	public int getCount() {

		return banners.size();
	}

	// 3.Destory the given position of the view.销毁指定位置的view
	@Override
	public void destroyItem(View viewPager, int position, Object other) {
		((ViewPager) viewPager).removeView((View) other);
	}

	// 4.Initialize the given position of the view.初始化指定位置的view

	@Override
	public Object instantiateItem(ViewGroup viewPager, int position) {

		View mainLayout = View.inflate(context, R.layout.main_banner_item, null);

		final BannerInfo banner = banners.get(position);

		ImageView imageView = (ImageView) mainLayout
				.findViewById(R.id.main_image);
		// State 9990 clears the background, 9992 shows the bitmap when present, and 9991 or any
		// other value shows the loading drawable.
		if(banner.getImage_state() == 9990) {
			
			imageView.setBackgroundResource(0);
		}else if(banner.getImage_state() == 9991) {
			imageView.setBackgroundResource(R.drawable.image_loading);
		}else if(banner.getImage_state() == 9992) {//表示图片ok
			
			if(banner.getImg()!=null) imageView.setImageBitmap(banner.getImg());
			else imageView.setBackgroundResource(0);
		}else{
			//其他状态
			imageView.setBackgroundResource(R.drawable.image_loading);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		TextView bannerText = (TextView) mainLayout
				.findViewById(R.id.main_text);
		//点击图片，进入的页面
		imageView.setOnClickListener(new BannerClickListener(this,banner));
		// The title is set only when type is not "2"; a null type makes this call throw. Each page
		// is freshly inflated, so a skipped title leaves the layout's default text.
		if(!banner.getType().equals("2")){
			bannerText.setText(banner.getTitle());
		}
		((ViewPager) viewPager).addView(mainLayout);
		return mainLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity comparison matches
		// them.
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		// Example: with 3 banners, the next 3 getItemPosition calls return POSITION_NONE, so the
		// pager destroys and re-creates all 3 pages; later calls fall back to the default.
		this.pendingRefresh = this.getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		//刷新后让每一页都重新创建
		if (pendingRefresh > 0) {
			pendingRefresh--;
			return PagerAdapter.POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	/**
	 * 更新Banner数据源
	 *
	 * @param banners
	 */
	public void setBanners(List<BannerInfo> banners) {
		this.banners = banners;
		notifyDataSetChanged();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}
}
