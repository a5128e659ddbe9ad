/*
 * Hosts a payment web page in a WebView and reports the outcome to the calling activity through a
 * result code. onCreate reads the title, URL and param extras, locks down file access and mixed
 * content, appends the app version to the user agent, then loads the URL. The WebViewClient checks
 * each requested URL against two custom scheme addresses that end the activity with
 * SuccessResultCode or FailResultCode. The toolbar back button and the hardware back key both
 * finish with FailResultCode, but the WebView's own key listener first uses back presses to step
 * through page history.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivefen.dgmobile.common.CommonUtils;

import java.io.ByteArrayInputStream;

public class NongYePayActivity extends BaseActivity {
    private String title = "";
    private WebView webView;
    private ProgressBar loading;
    private String link_url;
    public static final String INTENT_TITLE = "title";
    /**
     * Result codes handed to setResult; the caller tells the outcome apart by comparing against
     * 200 and 101.
     */
    public static final int SuccessResultCode = 200;
    public static final int FailResultCode = 101;
    public static final String INTENT_PARAM = "param";
    public static final String INTENT_URL = "url";
    public static final String INTENT_ORDER_ID = "";
    private String order_id_str;
    private String  param;

    @Override
    protected void onDestroy() {
        // Guarded because the view is only bound part way through onCreate; destroying it releases
        // the WebView before the activity goes away.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nong_ye_pay);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(INTENT_TITLE)) {
                title = bundle.getString(INTENT_TITLE);
            }
            if (bundle.containsKey(INTENT_URL)) {
                link_url = bundle.getString(INTENT_URL);
            }
            if (bundle.containsKey(INTENT_PARAM)) {
                param = bundle.getString(INTENT_PARAM);
            }
        }
        // Replaces whatever the bundle branch stored with a direct lookup of the same extra, so
        // link_url ends up as the "url" extra, or null when it is absent.
        link_url = getIntent().getStringExtra(INTENT_URL);
        setTitleText(title);
        setLeftButton(R.id.title_backbtn, R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the toolbar back button counts as a failed payment; the empty
                // Intent carries no extras.
                setResult(FailResultCode, new Intent());
                finish();
            }
        });
        guideHelper.setEnabled(false);

        loading = (ProgressBar) findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.WebView);

        webView.getSettings().setJavaScriptEnabled(true);//允许JS脚本
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);// 不显示放大缩小
        webView.getSettings().setSupportZoom(false);//不支持缩放
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setAllowFileAccess(false);//设置webview屏蔽了file协议的访问,防止远程文件获取
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setUseWideViewPort(true);//让页面自适应手机宽度
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one press steps back one page. Returning true
                // consumes the press, so onKeyDown below does not see it and does not end the
                // payment.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                // With no page history left, the press falls through to the activity's onKeyDown,
                // which finishes with FailResultCode.
                return false;
            }
        });

        //5.0及以上webview不加载https和http混合的资源
        if (Build.VERSION.SDK_INT >= 16) {
            // These setters exist only from API 16, hence the check; they stop file: pages from
            // reading other files or other origins.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content modes exist only from API 21; NEVER_ALLOW blocks http sub-resources on
            // an https page.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        String ua = webView.getSettings().getUserAgentString();
        // Fallback kept if the version lookup throws, so the user agent always gets an APPversion
        // token.
        String os = "ExceptionVersion";
        try {
            os = CommonUtils.getVersionName(NongYePayActivity.this);
        } catch (Exception e) {
        }
        // With a version name of 2.1.0 the user agent ends in ";APPversion/2.1.0".
        webView.getSettings().setUserAgentString(ua + ";" + "APPversion/" + os);//将应用版本号添加到webview的UA中
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Runs for each resource the page requests, not only top-level navigations, and on
                // a WebView worker thread rather than the UI thread.
                Log.i("aaaa", "shouldInterceptRequest: " + url.toString());
                if ("jxcaction://payFailure".equals(url)) {
                    Log.i("aaaa", "交易失败");
                    setResult(FailResultCode, new Intent());
                    finish();

                }
                if ("jxcaction://paySuccess".equals(url)) {
                    Log.i("aaaa", "交易成功");
                    setResult(SuccessResultCode, new Intent());
                    finish();
                    // Rather than leaving WebView to fetch the custom scheme, a small inline HTML
                    // page is served while the activity finishes.
                    return new WebResourceResponse("text/html", "utf-8",
                            new ByteArrayInputStream(("<html>\n" +
                                    "<title>支付成功</title>\n" +
                                    "<body>\n" +
                                    "支付成功！即将返回订单详情页面。\n" +
                                    "</body>\n" +
                                    "<html>").getBytes()));
                }
                // Every other URL gets the default handling, which returns null so WebView loads
                // it normally.
                return super.shouldInterceptRequest(view, url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is hidden after the first page finishes and is never shown again for
                // later pages.
                loading.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(link_url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reached only when the WebView did not consume the press. It reports FailResultCode and
        // then still passes the event to super.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {//是返回键
            Intent intent = new Intent();
            intent.putExtra("INTENT_ORDER_ID", order_id_str);
            setResult(NongYePayActivity.FailResultCode, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
