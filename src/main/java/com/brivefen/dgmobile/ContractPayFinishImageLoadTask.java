/*
 * Loads one row's image for the finished contract pay list. It checks the activity's imageLoader
 * cache and downloads and decodes the image on a miss. It then stores the bitmap and a state code
 * on the row and posts message 1 to imageHandler.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.HttpDownloader;
import com.brivefen.dgmobile.vo.ContractPayVo;

class ContractPayFinishImageLoadTask implements Runnable {
    final ContractPayFinishActivity activity;
    final ContractPayVo.DatalistVo item;

    ContractPayFinishImageLoadTask(ContractPayFinishActivity activity, ContractPayVo.DatalistVo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        Bitmap imageView = null;
        // The key joins the download base URL with the item's image path, the same pair later
        // passed to fetchBytes, so a later task for the same path hits the cache.
        String cacheKey = AppConfig.wfileDownloadUrl +item.getImg();
        imageView = activity.imageLoader.getBitmap(cacheKey);
        if(imageView==null) {
            // Any exception from the download, decode or cache write is swallowed. The bitmap then
            // stays null, and the row gets state 9990.
            try {
                DgApplication dgApplication = (DgApplication) activity.getApplication();
                byte[] bytes = HttpDownloader.getInstance(activity.getApplicationContext()).fetchBytes(AppConfig.wfileDownloadUrl, item.getImg(), dgApplication.currentUser.getToken(), dgApplication.currentUser.getUid());
                imageView = CommonUtils.bytesToBitmapSafe(bytes);
                activity.imageLoader.putBitmap(cacheKey, imageView);
            }catch (Exception e){
            }
        }

        if (imageView != null) {
            item.setBmp(imageView);
            item.setImage_state(9992);
        }else{
            item.setImage_state(9990);
        }

        // This message is sent on both the success and failure paths, once per task.
        activity.imageHandler.sendEmptyMessage(1);
    }
}
