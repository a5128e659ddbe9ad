/*
 * Performs the share chosen in the sheet built by ShareHelper, using the url and title captured
 * when the sheet was shown. Positions 0 and 1 share a web page through WxShare, passing false and
 * true respectively as the last argument, if wxApi reports its app installed; otherwise they show
 * a toast. Position 2 goes to QQ and position 3 to the collect callback.
 */
package com.brivefen.dgmobile.share.sheet;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.util.WxShare;

class ShareItemListener implements DialogHelper.GridSelectionListener {
    final ShareHelper owner;
    final String url;
    final String title;

    ShareItemListener(ShareHelper owner, String url, String title) {
        this.owner = owner;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
                // Casting owner.context to BaseActivity requires the helper to have been built
                // with a BaseActivity.
                if (((BaseActivity) owner.context).app.wxApi.isWXAppInstalled()) {
                    WxShare.shareWebpage(((BaseActivity) owner.context).app.wxApi, url, title, "", false);
                } else {
                    Toaster.showToast(owner.context, owner.context.getString(R.string.weixin_UnAppInstalled));
                }
                break;
            case 1:
                if (((BaseActivity) owner.context).app.wxApi.isWXAppInstalled()) {
                    WxShare.shareWebpage(((BaseActivity) owner.context).app.wxApi, url, title, "", true);
                } else {
                    Toaster.showToast(owner.context, owner.context.getString(R.string.weixin_UnAppInstalled));
                }
                break;
            case 2:
                owner.shareToQq(url, title);
                break;
            case 3:
                if(owner.callback != null){
                    owner.callback.onCollect();
                }
                break;
        }
    }

}
