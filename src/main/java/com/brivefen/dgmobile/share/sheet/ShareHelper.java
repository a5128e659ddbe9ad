/*
 * Builds a share sheet of icons and passes the selection to ShareItemListener, which carries out
 * the share. The first three entries are always friends, moments and QQ, so positions 0 to 2 match
 * the listener's cases. A fourth collect entry at position 3 is added only when shareType is 2,
 * and it triggers the ShareCallback. QQ sharing needs bindTencent to have been called first;
 * otherwise shareToQq does nothing.
 */
package com.brivefen.dgmobile.share.sheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.GridNormalInfo;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    Context context;
    ShareCallback callback = null;
    /**
     * The default of 0 leaves the collect entry out of the sheet.
     */
    private int shareType = 0;
    private Tencent tencent;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void bindTencent(Tencent tencent, IUiListener listener){
        this.tencent = tencent;
        // This listener receives the results of QQ shares started by shareToQq.
        tencentListener = listener;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void showShareDialog(String url, String title) {
        List<GridNormalInfo> list = new ArrayList<GridNormalInfo>();
        GridNormalInfo info = new GridNormalInfo();
        info.setText(context.getString(R.string.icon_friends));
        info.setImageId(R.drawable.icon_friends);
        list.add(info);
        info=new GridNormalInfo();
        info.setText(context.getString(R.string.icon_moments));
        info.setImageId(R.drawable.icon_moments);
        list.add(info);
        info=new GridNormalInfo();
        info.setText(context.getString(R.string.icon_qq));
        info.setImageId(R.drawable.icon_qq);
        list.add(info);
        if(shareType == 2) {
            info = new GridNormalInfo();
            info.setText(context.getString(R.string.icon_collect));
            info.setImageId(R.drawable.icon_collect);
            list.add(info);
        }
        DialogHelper.showShareGrid(context, list, new ShareItemListener(this,url,title));
    }

    private IUiListener tencentListener;
    /**
     * Casts the context to Activity, so the helper must be built with an Activity for QQ sharing
     * to work.
     */
    public void shareToQq(String url, String title) {
        if(tencent != null){
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("targetUrl", url);
            params.putString("appName", context.getString(R.string.app_name));
            params.putInt("cflag", 2);
            tencent.shareToQQ((Activity)context, params,tencentListener);
        }
    }

    public interface ShareCallback{
        void onCollect();
    }
}
