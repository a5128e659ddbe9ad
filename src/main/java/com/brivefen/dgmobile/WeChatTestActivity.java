/*
 * Makes a Tencent instance in onCreate and then sends a QQ share of fixed sample title, summary,
 * link and image straight away through adjustNavHeight, reporting to shareListener;
 * onActivityResult is where QQ's reply comes back.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class WeChatTestActivity  extends BaseActivity {
    private Tencent shareApi;

    /**
     * Built with the activity itself when the activity is constructed, so it exists before
     * onCreate creates the Tencent instance.
     */
    IUiListener shareListener = new WeChatLoginListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the asset list layout; no view in it is bound here.
        setContentView(R.layout.activity_asset_list);

        shareApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext()); //增加QQ的代码
        adjustNavHeight();
    }

    public void adjustNavHeight() {
        // The share is skipped when no Tencent instance was created.
        if (shareApi != null) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", "要分享的标题");
            params.putString("summary", "要分享的摘要");
            params.putString("targetUrl", "http://www.qq.com/news/1.html");
            params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
            params.putString("appName", "测试应用222222");
            params.putInt("cflag", 2);
            shareApi.shareToQQ(this, params, shareListener);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go through Tencent with the same shareListener that was given to the share request.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }
}
