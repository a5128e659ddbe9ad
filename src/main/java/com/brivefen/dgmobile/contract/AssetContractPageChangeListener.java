/*
 * Updates the photo counter when the contract's photo pager moves to a new page; scroll offsets
 * and scroll-state changes are ignored.
 */
package com.brivefen.dgmobile.contract;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivefen.dgmobile.R;

class AssetContractPageChangeListener implements ViewPager.OnPageChangeListener {

    final AssetContractBasicFragment fragment;

    AssetContractPageChangeListener(AssetContractBasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The counter is shown on the first selection, and the 0-based position becomes 1-based:
        // position 0 with three banners formats as 1 and 3.
        fragment.photoCountView.setVisibility(View.VISIBLE);
        fragment.photoCountView.setText(String.format(fragment.getString(R.string.inside_email_imagecount), position + 1, fragment.banners.size()));
    }

}
