/*
 * Pages through welcome banners in a ViewPager, one layout_welcome_guide view per BannerInfo.
 * instantiateItem inflates the page, shows the banner bitmap stretched to fit, and shows the
 * button only on the last page, wiring it to the click listener. destroyItem removes the page
 * view. No state is saved or restored across recreation.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.BannerInfo;

import java.util.List;

public class WelcomeBannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerInfo> banners;
    private View.OnClickListener clickListener;
    /**
     * While above zero, each getItemPosition call uses up one unit and reports POSITION_NONE.
     */
    private int pendingRefreshCount = 0;

    public WelcomeBannerPagerAdapter(Context context, List<BannerInfo> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return banners.size();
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
    public Object instantiateItem(ViewGroup container, int position) {
        View v = View.inflate(context, R.layout.layout_welcome_guide, null);
        BannerInfo banner = banners.get(position);
        ImageView iv = (ImageView) v.findViewById(R.id.ivImage);
        ImageView ivBtn = (ImageView) v.findViewById(R.id.ivBtn);
        // A banner without a bitmap leaves the layout's own image in place.
        if (banner.getImg() != null) {
            iv.setImageBitmap(banner.getImg());
        }
        
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Last-page check: with 3 banners, only position 2 shows the button.
        if (position + 1 == banners.size()) {
            ivBtn.setVisibility(View.VISIBLE);
            if (clickListener != null) {
                ivBtn.setOnClickListener(clickListener);
            }
        } else {
            ivBtn.setVisibility(View.GONE);
        }

        ((ViewPager) container).addView(v);
        return v;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is the match.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // For example, with a count of 2 the next two calls return POSITION_NONE, which makes the
        // pager drop and rebuild those pages on notifyDataSetChanged. Later calls fall back to the
        // default result, POSITION_UNCHANGED.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount -= 1;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
}
