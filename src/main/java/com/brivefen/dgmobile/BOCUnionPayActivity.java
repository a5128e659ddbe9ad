/*
 * Opens a bank payment page in a WebView and reports the outcome to the caller through the
 * activity result. The "tn" extra holds a JSON object whose fields are joined into a query string,
 * appended to its payPageUrl and loaded. The same object's CallBackUrl is kept so that the
 * WebViewClient can spot a request to that exact URL, answer it locally, set SuccessResultCode and
 * finish. A back press walks the WebView history while there is any; otherwise the title-bar
 * button or hardware back key ends with FailResultCode. SSL errors cancel loading, and file access
 * and mixed content are switched off.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivefen.dgmobile.common.CommonUtils;

import java.io.ByteArrayInputStream;

import org.json.me.JSONObject;

public class BOCUnionPayActivity extends BaseActivity {
    public static final String INTENT_TITLE      = "title";
    public static final String INTENT_URL        = "url";
    public static final String INTENT_PARAM      = "param";
    public static final String INTENT_ORDER_ID   = "";
    public static final String INTENT_TN   = "tn";

    /**
     * Result codes the caller reads in onActivityResult to tell payment success from abandonment.
     */
    public static final int  SuccessResultCode   = 200;
    public static final int  FailResultCode      = 101;

    private String title = "", link_url, order_id_str;
    private String param;
    private String tn;
    private WebView webView;
    private ProgressBar loading;
    private String callBackUrl;

    @Override
    protected void onDestroy() {
        if(webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @SuppressLint(value = {"SetJavaScriptEnabled", "ClickableViewAccessibility" })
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

            if(bundle.containsKey(INTENT_PARAM)){
                param = bundle.getString(INTENT_PARAM);
            }
            if(bundle.containsKey(INTENT_TN)){
                tn = bundle.getString(INTENT_TN);
            }

        }

        link_url = getIntent().getStringExtra(INTENT_URL);
        setTitleText("中国银行支付");
        // Title-bar back always reports failure with an empty result intent, unlike the hardware
        // back key, which also adds an order-id extra.
        setLeftButton(R.id.title_backbtn, R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(FailResultCode, intent);
                finish();
            }
        });

        guideHelper.setEnabled(false);

        loading = (ProgressBar) this.findViewById(R.id.loading);

        webView = (WebView) this.findViewById(R.id.WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setUseWideViewPort(true);

        // Consumes the back key only while the WebView has history; returning false lets the
        // activity's onKeyDown end the payment with the failure code.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // These setters exist from API 16, so older devices skip them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }



        // Pages served here see the app version in the User-Agent, for example
        // "...;APPversion/2.3.1", or "ExceptionVersion" if the version lookup throws.
        String userAgent = webView.getSettings().getUserAgentString();
        String AppVer = "ExceptionVersion";
        try {
            AppVer = CommonUtils.getVersionName(this);
        } catch (Exception e) {
            AppVer = "ExceptionVersion";
        }
        webView.getSettings().setUserAgentString(userAgent + ";APPversion/" + AppVer + "");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load instead of
                // proceeding.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i("【输出】", "shouldInterceptRequest: " + url.toString());
                Log.i("【输出】", callBackUrl);
                if (callBackUrl.equals(url)) {
                    Log.i("【输出】", "交易成功");

                    Intent intent = new Intent();
                    setResult(SuccessResultCode, intent);
                    finish();
                    // The callback URL is answered with this inline page, so the WebView never
                    // fetches it from the network.
                    return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(
                            ("<html>\n" +
                                    "<title>支付成功</title>\n" +
                                    "<body>\n" +
                                    "支付成功！即将返回订单详情页面。\n" +
                                    "</body>\n" +
                                    "<html>").getBytes()));
                }

                return super.shouldInterceptRequest(view, url);
            }




            // Overrides WebViewClient.onPageFinished even without the annotation; the spinner
            // hides after the first page finishes and stays hidden.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
            }

        });

        // Every field read below, plus payPageUrl, must be in the JSON carried by the tn extra.
        JSONObject params = new JSONObject(tn);
        Log.i("【输出】", "params = " + params);
        StringBuilder postData = new StringBuilder();
        try {
            // Values are appended as-is in a fixed order, for example "MerId=M1&OrderNo=42&...";
            // if a key is missing, get throws and the query stops at the last field appended.
            postData.append("MerId=").append(params.get("MerId")).append("&")
                    .append("OrderNo=").append(params.get("OrderNo")).append("&")
                    .append("OrderAmount=").append(params.get("OrderAmount")).append("&")
                    .append("CurrCode=").append(params.get("CurrCode")).append("&")
                    .append("CallBackUrl=").append(params.get("CallBackUrl")).append("&")
                    .append("OrderType=").append(params.get("OrderType")).append("&")
                    .append("BankCode=").append(params.get("BankCode")).append("&")
                    .append("BuzType=").append(params.get("BuzType")).append("&")
                    .append("LangType=").append(params.get("LangType"))
                    .append("&")
                    .append("Reserved01=").append(params.get("Reserved01"))
                    .append("&")
                    .append("Reserved02=").append(params.get("Reserved02"))
                    .append("&")
                    .append("SignMsg=").append(params.get("SignMsg"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set before loadUrl because shouldInterceptRequest compares every request URL against
        // this value.
        callBackUrl = params.getString("CallBackUrl");
        String url = postData.toString();

        Log.i("【输出】", "postData = " + url);

        String postUrlPath = params.getString("payPageUrl");
        // The query is joined with "?", so payPageUrl is expected to carry no query string of its
        // own.
        webView.loadUrl(postUrlPath + "?" + url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any hardware back press that reaches the activity ends the payment as failed, returning
        // order_id_str under the "INTENT_ORDER_ID" extra.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_ORDER_ID", order_id_str);
            setResult(FailResultCode, intent);

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
