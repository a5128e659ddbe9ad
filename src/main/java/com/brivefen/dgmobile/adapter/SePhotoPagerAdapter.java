/*
 * Feeds a ViewPager with banner pages built from a list of BannerInfo. instantiateItem inflates
 * one page per position, chooses what the image shows from the item's image state, fills two title
 * texts and wires a tap handler; destroyItem removes that page again. refreshData swaps in a new
 * list, and because getItemPosition returns POSITION_NONE the pager then drops and rebuilds every
 * page. A tap opens WebViewActivity when the item has a url; otherwise a loaded bitmap goes to
 * ImageView_Activity through its static field.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.ImageView_Activity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.WebViewActivity;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.utils.StringUtil;

import java.util.List;

public class SePhotoPagerAdapter extends PagerAdapter {

    private Context mContext;

    /**
     * Held by reference, so getItems and getList hand back the very list the pages are built from.
     */
    private List<BannerInfo> mList;

    public SePhotoPagerAdapter(Context mContext, List<BannerInfo> list) {
        this.mContext = mContext;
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
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so an identity check
        // is enough to match a page to its key.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = View.inflate(mContext, R.layout.s_main_banner_item, null);
        // position indexes mList directly and must lie in 0..getCount()-1.
        final BannerInfo info = mList.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.main_image);
        // State 9990 clears the background, 9992 shows the stored bitmap, and 9991 or any other
        // value shows the loading drawable.
        if (info.getImage_state() == 9990) {
            imageView.setBackgroundResource(0);
        } else if (info.getImage_state() == 9991) {
            imageView.setBackgroundResource(R.drawable.image_loading);
        } else if (info.getImage_state() == 9992) {
            // With state 9992 and a null bitmap, neither an image nor a background is set, so the
            // page shows whatever the layout has.
            if (info.getImg() != null) {
                imageView.setImageBitmap(info.getImg());
            }
        } else {
            imageView.setBackgroundResource(R.drawable.image_loading);
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        TextView mainText = (TextView) view.findViewById(R.id.main_text);
        mainText.setText(info.getTitle());
        TextView mainText_bg = (TextView) view.findViewById(R.id.main_text_bg);
        mainText_bg.setText(info.getTitle2());
        LinearLayout mainLin = (LinearLayout) view.findViewById(R.id.main_lin);

        mainLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-blank url takes priority; the image viewer is only reached when the url is
                // blank and the state is 9992.
                if (!StringUtil.isBlank(info.getUrl())) {
                    Intent i = new Intent();
                    i.setClass(mContext, WebViewActivity.class);
                    i.putExtra("url", info.getUrl());
                    i.putExtra("title", info.getTitle());
                    mContext.startActivity(i);
                } else {
                    if (info.getImage_state() == 9992) {
                        Intent i = new Intent();
                        i.setClass(mContext, ImageView_Activity.class);
                        // The bitmap is passed through a static field rather than the intent, so
                        // it must be assigned before startActivity for the new activity to find
                        // it.
                        ImageView_Activity.Image_bmp = info.getImg();
                        mContext.startActivity(i);
                    }
                }
            }
        });

        ((ViewPager) container).addView(view);

        // This same view is what isViewFromObject compares and what destroyItem removes.
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void refreshData(List<BannerInfo> list) {
        // Replaces the reference without copying, so later changes to the caller's list show up on
        // the next rebuild.
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<BannerInfo> getList() {
        return mList;
    }

    /**
     * Nothing is saved or restored, so after a state restore the pages come back only from the
     * current list.
     */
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

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, which makes notifyDataSetChanged rebuild all pages so
        // that new image states and titles appear.
        return POSITION_NONE;
    }
}
