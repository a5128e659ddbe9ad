/*
 * Loads the banner images of an AssetBasicFragment from a snapshot of its banner list, one after
 * another. It first tries the fragment's bitmap cache and otherwise downloads the image with the
 * current user's token and uid. Each result is stored on the BannerInfo object, which is the same
 * object the fragment's list holds. The fragment's handler gets message 1 after every processed
 * item, and the loop returns as soon as the fragment's currentPage is 2.
 */
package com.brivefen.dgmobile.contract;

import android.graphics.Bitmap;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.util.HttpDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载广告栏的图片
 *
 */
class BannerImageLoader implements Runnable {
    final AssetBasicFragment outer;
    /** The banners as they were when the loader was made; a reload refills outer.banners meanwhile. */
    final List<BannerInfo> banners;

    BannerImageLoader(AssetBasicFragment outer) {
        this.outer = outer;
        this.banners = new ArrayList<BannerInfo>(outer.banners);
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        for (int i = 0; i < banners.size(); i++) {
            // This is checked before each image, so reaching page 2 stops any further downloads
            // but not the one already running.
            if(outer.currentPage == 2) {
                return;
            }
            BannerInfo item = banners.get(i);
            // Items marked 9992 by an earlier pass already hold their bitmap and are skipped.
            if (item.getImage_state() == 9992) {
                continue;
            }
            String mUrl = AppConfig.wfileDownloadUrl + item.getImageurl();
            bitmap = outer.dataManager.getBitmap(mUrl);
            // On a cache miss the image is downloaded and cached. Any exception in this block,
            // including one from a null activity, leaves bitmap null.
            if (bitmap == null) {
                try {
                    DgApplication app = (DgApplication) outer.getActivity()
                            .getApplication();
                    HttpDownloader downloader = HttpDownloader
                            .getInstance(outer.getActivity()
                                    .getApplicationContext());
                    byte[] d = downloader.fetchBytes(AppConfig.wfileDownloadUrl, item.getImageurl(),
                            app.currentUser.getToken(), app.currentUser
                                    .getUid());
                    bitmap = CommonUtils.bytesToBitmapSafe(d);
                    // Cached under the same AppConfig.wfileDownloadUrl prefixed key that the lookup above uses.
                    outer.dataManager.putBitmap(mUrl, bitmap);
                } catch (Exception e) {

                }
            }
            // 9992 marks success and 9990 a failed attempt; only 9992 is skipped, so a later run
            // retries failed items.
            if (bitmap != null) {
                item.setImg(bitmap);
                item.setImage_state(9992);
            } else {
                item.setImage_state(9990);
            }

            // 发送消息，通知UI组件显示图片
            outer.handler.sendEmptyMessage(1);
        }
    }
}
