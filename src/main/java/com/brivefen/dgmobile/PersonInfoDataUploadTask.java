/*
 * Uploads a chosen image file as the new avatar on a background thread, posting the user's uid,
 * username and current head portrait together with the file to the CMS upload path. The server
 * reply is a JSON string. When it holds result.datalist.page, that value goes to
 * updateHeadPortrait; the failure paths shown here signal uploadFailHandler instead.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.util.HttpDownloader;
import com.brivefen.dgmobile.util.StringUtils;

import org.json.me.JSONObject;

import java.util.HashMap;
import java.util.Map;

class PersonInfoDataUploadTask implements Runnable {

    final PersonInfoDataActivity activity;
    final String filePath;

    PersonInfoDataUploadTask(PersonInfoDataActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            Map<String, Object> urlMap = new HashMap<String, Object>();
            urlMap.put("uid", this.activity.app.currentUser.getUid());
            urlMap.put("username", this.activity.app.currentUser.getUsername2());
            urlMap.put("oldimg", this.activity.app.currentUser.getHeadPortrait());
            String imgUrl = HttpDownloader.getInstance(this.activity.getApplicationContext())
                    .postParams(AppConfig.cmsIp + AppConfig.uploadPath, "", this.filePath, urlMap, "file");
            // An empty reply also sends 1 to handler, as the exception path does; a reply lacking
            // result or datalist signals only uploadFailHandler.
            if (StringUtils.isEmpty(imgUrl)) {
                this.activity.handler.sendEmptyMessage(1);
                this.activity.uploadFailHandler.sendEmptyMessage(1);
            } else {
                JSONObject resultBi = new JSONObject(imgUrl);
                // isNull is true when the key is missing or holds JSON null, so a true result here
                // means failure.
                boolean result = resultBi.isNull("result");
                if (result) {
                    this.activity.uploadFailHandler.sendEmptyMessage(1);
                } else {
                    JSONObject data = resultBi.optJSONObject("result");
                    if (data.isNull("datalist")) {
                        this.activity.uploadFailHandler.sendEmptyMessage(1);
                    } else {
                        String encodeImgUrl = data.optJSONObject("datalist").optString("page");
                        this.activity.updateHeadPortrait(encodeImgUrl);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a reply that is not valid JSON, ends here with both
            // handlers signalled.
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(1);
            this.activity.uploadFailHandler.sendEmptyMessage(1);
        }
    }
}
