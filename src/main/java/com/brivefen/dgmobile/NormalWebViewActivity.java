/*
 * Shows a web page in a WebView with optional sharing, and opens each clicked link in a new
 * instance of this same activity. onCreate reads the title, URL and share-flag extras, and binds
 * the share helper to a QQ Tencent instance and an empty listener. It then sets up the download
 * listener, link handling and the long-press image download. IsDownUrl is shared by the download
 * listener, shouldOverrideUrlLoading and onPageFinished, and it keeps the spinner visible when a
 * navigation was handed to another app. When AppConfig.rthnithnthner is set, the URL goes through
 * CommonUtils.httpsToHttp before loading.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.share.sheet.ShareHelper;
import com.brivefen.dgmobile.ui.SslWebViewClient;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.ImageDownloadTask;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class NormalWebViewActivity extends BaseActivity {
    private String title = "";
    private WebView webView;
    private ProgressBar loading;
    private String link_url;
    private ShareHelper shareBusiness;

    public static final String INTENT_TITLE = "title";
    public static final String INTENT_URL = "url";
    /**
     * Controls whether the share icon appears; read from the "share" extra, with false when that
     * extra is missing.
     */
    private boolean isshare = false;
    private Tencent mTencent;
    public static final String INTENT_SHARE = "share";
    /**
     * Set by the download listener and by the tel: branch; cleared at the start of each overridden
     * navigation.
     */
    private boolean IsDownUrl = false;//网页连接是否为下载链接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_webview);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(INTENT_TITLE)) {
                title = bundle.getString(INTENT_TITLE);
            }
            if (bundle.containsKey(INTENT_URL)) {
                link_url = bundle.getString(INTENT_URL);
            }
            if (bundle.containsKey(INTENT_SHARE)) {
                isshare = bundle.getBoolean(INTENT_SHARE, false);
            }
        }
        shareBusiness=new ShareHelper(this);
        // listener is a field initializer, so it is already assigned when it is passed to the
        // share helper here.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        shareBusiness.bindTencent(mTencent, listener);
        setTitleText(title);
        showBackButton();
        if (isshare) {
            setRightIcon(R.drawable.icon_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBusiness.showShareDialog(AppConfig.SHARE, getString(R.string.app_name));
                }
            });
        }
        loading = (ProgressBar) findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.WebView);
        webView.getSettings().setJavaScriptEnabled(true);//允许JS脚本
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        //点击下载链接，调用第三方浏览器进行下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads never happen inside the WebView: the URL goes to whatever app handles
                // ACTION_VIEW for it, and the flag stops onPageFinished from hiding the spinner.
                IsDownUrl = true;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        webView.setWebViewClient(new SslWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reset first, so a normal link does not inherit the flag from an earlier
                // download.
                IsDownUrl = false;
                // Matches "tel:" anywhere in the URL, not only as the scheme, so an http link
                // whose query contains "tel:" also goes to ACTION_VIEW.
                if (url.contains("tel:")) {
                    IsDownUrl = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);//用来拨打电话
                } else {
                        // Each other link opens a new NormalWebViewActivity with the current
                        // title, and returning true keeps this WebView on its page. The share
                        // extra is not passed on, so the new screen never shows the share icon.
                        Intent intent = new Intent();
                        intent.setClass(NormalWebViewActivity.this, NormalWebViewActivity.class);
                        intent.putExtra(INTENT_URL, url);
                        intent.putExtra(INTENT_TITLE, title);
                        startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (IsDownUrl)
                    return;
                loading.setVisibility(View.GONE);
            }
        });

        //加载网页
        if (AppConfig.rthnithnthner) {
            // Links opened in new instances go through this same conversion in their own onCreate.
            link_url = CommonUtils.httpsToHttp(link_url);
        }
        webView.loadUrl(link_url);
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Describes what was under the last touch. A null or UNKNOWN_TYPE result returns
                // false, so the default long-press handling still runs.
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result) {
                    return false;
                }
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {

                    return false;
                }

                // 这里可以拦截很多类型，我们只处理图片类型就可以了
                switch (type) {

                    // Only plain images land here; an image inside a link reports a different hit
                    // type and falls to default.
                    case WebView.HitTestResult.IMAGE_TYPE: // 处理长按图片的菜单项
                        // 获取图片的路径
                        final String Furl = result.getExtra();
                        // The sheet has one entry, so position 0 is the only choice that starts a
                        // download.
                        final String[] chooseContents = {getString(R.string.download)};
                        AlertViewFactory.showActionSheet(NormalWebViewActivity.this, getString(R.string.inside_email_plaseselect), chooseContents, new AlertViewFactory.ItemSelectListener() {
                            @Override
                            public void onItemSelected(int position) {
                                switch (position) {
                                    case 0:
                                        // The image URL from getExtra is the single argument
                                        // passed to execute.
                                        new ImageDownloadTask(NormalWebViewActivity.this).execute(Furl);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        break;

                    default:
                        break;

                }
                // Returns true for every recognised type, including non-image ones, so the long
                // press is consumed and the WebView's default handling does not run.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Guarded because the WebView is only bound part way through onCreate.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Callback handed to the share helper in onCreate; all three methods are empty, so a QQ share
     * completing, failing or being cancelled changes nothing here.
     */
    IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }


    };
}
