/*
 * Message callback that drives the main screen's two image carousels, the banner pager and the
 * advert pager. Messages 1 and 5 replace the banner list, and messages 2 and 6 replace the advert
 * list. Each replacement then refreshes that carousel's adapter, page indicator and placeholder
 * background, ends the pull-to-refresh and starts image loading. Messages 3 and 4 merge one loaded
 * image into the matching banner or advert entry by index. Message 7 sets both carousels'
 * auto-scroll interval in seconds and starts scrolling.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.data.BannerInfo;

import java.util.List;

class MainMessageHandler implements CallbackHandler.MessageCallback {

    final MainActivity activity;

    MainMessageHandler(MainActivity act) {
        activity = act;
    }

    @Override
    public void onMessage(Context context, Message msg) {
        // The list returned by getBanners is cleared and refilled in place rather than swapped for
        // a new list.
        if (msg.what == 1 || msg.what == 5) {
            List list = activity.bannerAdapter.getBanners();
            list.clear();
            // If msg.obj is not a List, the cast throws and the exception is swallowed, which
            // leaves the banner list empty; a null or empty list also leaves it empty.
            try {
                List tmp = (List) msg.obj;
                if (tmp != null && tmp.size() > 0) {
                    for (int i = 0; i < tmp.size(); i++)
                        list.add(tmp.get(i));
                }
            } catch (Exception e) {
            }
            activity.bannerAdapter.notifyDataSetChanged();
            activity.bannerIndicator.setViewPager(activity.bannerPager);
            activity.bannerIndicator.refresh();
            int count = activity.bannerAdapter.getCount();
            // The indicator is hidden for zero or one banner because there is nothing to page
            // between; with no banners at all, the pager also shows the placeholder image.
            if (count <= 1)
                activity.bannerIndicator.setVisibility(View.INVISIBLE);
            else
                activity.bannerIndicator.setVisibility(View.VISIBLE);
            if (count <= 0) {
                activity.bannerPager.setBackgroundResource(R.drawable.home_list_image);
            }
            activity.refreshScrollView.onRefreshComplete();
            // Image loading starts only after the new list and indicator are in place.
            activity.loadBanners();
        } else if (msg.what == 3) {
            BannerInfo info = (BannerInfo) msg.obj;
            List<BannerInfo> list = activity.bannerAdapter.getBanners();
            boolean have = false;
            for (int i = 0; i < list.size(); i++) {
                BannerInfo l = list.get(i);
                // Entries with index -1 are skipped. The first entry whose index equals the
                // message's index takes its image state and image, and the adapter is refreshed
                // only when such an entry was found.
                if (l.getIndex() != -1) {
                    if (info.getIndex() == l.getIndex()) {
                        l.setImage_state(info.getImage_state());
                        l.setImg(info.getImg());
                        have = true;
                        break;
                    }
                }
            }
            if (have) {
                activity.bannerAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 7) {
            // The interval defaults to 5 seconds when msg.obj is null (which becomes "null") or is
            // not an integer string; for example, obj "3" gives 3000 ms for both pagers.
            int count = 5;
            try {
                String r = msg.obj + "";
                count = Integer.parseInt(r);
            } catch (Exception e) {
            }
            int time = count * 1000;
            activity.bannerPager.setInterval(time);
            activity.advertPager.setInterval(time);

            activity.bannerPager.startAutoScroll();
            activity.advertPager.startAutoScroll();
        } else if (msg.what == 2 || msg.what == 6) {

            // Same replace sequence as the banner branch, applied to the advert adapter, indicator
            // and pager, ending with loadAdverts.
            List list = activity.advertAdapter.getBanners();
            list.clear();
            try {
                List tmp = (List) msg.obj;
                if (tmp != null && tmp.size() > 0) {
                    for (int i = 0; i < tmp.size(); i++) {
                        list.add(tmp.get(i));
                    }
                }
            } catch (Exception e) {
            }
            activity.advertAdapter.notifyDataSetChanged();
            activity.advertIndicator.setViewPager(activity.advertPager);
            activity.advertIndicator.refresh();
            int count = activity.advertAdapter.getCount();
            if (count <= 1)
                activity.advertIndicator.setVisibility(View.INVISIBLE);
            else
                activity.advertIndicator.setVisibility(View.VISIBLE);
            if (count <= 0) {
                activity.advertPager.setBackgroundResource(R.drawable.home_list_image);
            }
            activity.refreshScrollView.onRefreshComplete();
            activity.loadAdverts();
        } else if (msg.what == 4) {
            BannerInfo info = (BannerInfo) msg.obj;
            List<BannerInfo> list = activity.advertAdapter.getBanners();
            boolean have = false;
            for (int i = 0; i < list.size(); i++) {
                BannerInfo l = list.get(i);
                // Same index match as message 3, applied to the advert list.
                if (l.getIndex() != -1) {
                    if (info.getIndex() == l.getIndex()) {
                        l.setImage_state(info.getImage_state());
                        l.setImg(info.getImg());
                        have = true;
                        break;
                    }
                }
            }
            if (have) {
                activity.advertAdapter.notifyDataSetChanged();
            }
        }
    }
}
