/*
 * Updates AssetBasicFragment's image counter whenever the banner ViewPager selects a page; the
 * scroll callbacks do nothing.
 */
package com.brivefen.dgmobile.contract;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivefen.dgmobile.R;

class ImageCountPageListener implements ViewPager.OnPageChangeListener {
    final AssetBasicFragment outer;

    ImageCountPageListener(AssetBasicFragment outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public void onPageSelected(int arg0) {
        // Skipped while there are no banners. For page 0 of 3 the format string gets 1 and 3,
        // turning the 0-based position into a 1-based count.
        if (outer.banners != null && outer.banners.size() > 0 && arg0 > -1) {
            outer.countText.setVisibility(View.VISIBLE);
            outer.countText.setText(String.format(outer.getActivity().getString(R.string.inside_email_imagecount), arg0 + 1, outer.banners.size()));
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
