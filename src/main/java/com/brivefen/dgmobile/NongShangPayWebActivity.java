/*
 * Shows a page in a WebView by posting the "param" extra as the request body to the "url" extra,
 * with the "title" extra as the heading. Back from the title button, or the device back key when
 * the WebView has no history, sets result code 101 and closes the screen. When there is history,
 * the back key steps back inside the page instead. The progress bar is hidden once a page finishes
 * loading, and onDestroy releases the WebView.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivefen.dgmobile.common.CommonUtils;

/**
 * 农商行支付: the bank's pay page in a WebView. The extra "param" (the order's tn) is posted to
 * the page address "url"; the caller ignores the result, and the order page shows the outcome.
 */
public class NongShangPayWebActivity extends BaseActivity {
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_URL = "url";
    public static final String INTENT_PARAM = "param";
    public static final int FailResultCode = 101;
    /**
     * These empty defaults remain when the intent has no extras or lacks a key, but a key stored
     * with a null value still yields null.
     */
    private String title = "";
    private String link_url = "";
    private String param = "";
    private WebView webView;
    private ProgressBar loading;

    @Override
    protected void onDestroy() {
        // webView stays null unless onCreate reached its findViewById step.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nongshang_pay_web);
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
        setTitleText(title);
        setLeftButton(R.id.title_backbtn, R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Intent goes with code 101, so the caller gets no data back.
                setResult(FailResultCode, new Intent());
                finish();
            }
        });
        guideHelper.setEnabled(false);

        loading = (ProgressBar) findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Pages cannot read local files, and from API 21, where this setting exists, an HTTPS page
        // may not load HTTP content.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // This fallback is kept if the version lookup throws, so the agent becomes, e.g.,
        // "<default agent>;APPversion/ExceptionVersion".
        String os = "ExceptionVersion";
        try {
            os = CommonUtils.getVersionName(this);
        } catch (Exception e) {
        }
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";" + "APPversion/" + os);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
            }
        });
        // The string is sent as raw bytes in the platform default charset, with no form encoding,
        // and a null param posts an empty body.
        webView.postUrl(link_url, param == null ? new byte[0] : param.getBytes());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed only when it steps back through page history.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            // After finishing, the key still goes on to the base handler.
            setResult(FailResultCode, new Intent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
