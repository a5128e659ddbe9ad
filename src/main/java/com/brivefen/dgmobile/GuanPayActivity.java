/*
 * Hosts a payment web page in a WebView and reports the outcome back to the caller. The page is
 * opened by posting an encrypted, token-prefixed request built from the "param" JSON to its
 * payPageUrl. The page then calls an "android" JavaScript object to send transactions, reload with
 * extra fields, or start order-status polling. Replies reach the page through JavaScript functions
 * whose names the page supplies. The fields param, link_url and order_id are shared by page
 * loading, bridge calls and polling, and a repay replaces param and order_id. Each path that
 * closes the activity returns FailResultCode with the current order id in the result extras.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.Base64Codec;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.crypto.CryptoUtils;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;
import org.json.me.JSONObject;

public class GuanPayActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar loading;
    private String title = "";
    /**
     * Starts as the "url" extra, but loadWebView overwrites it with payPageUrl from param; it is
     * both the POST target and the host that decides which pages get the bridge.
     */
    private String link_url;
    /**
     * JSON object text carrying payPageUrl and the transaction fields; every load, asyncRequest
     * and switchPage parses it again, so it must stay a JSON object string.
     */
    private String param;
    private String order_id;
    /**
     * Number of order-status queries in the current polling run; startTimer resets it, each
     * checkOrder raises it, and it sets both the wait before a query and the six-query limit.
     */
    private long checktime = 0;
    public static final String INTENT_PARAM = "param";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_URL = "url";
    /**
     * Used as the extras key when reading the order id; the result intents put the id under the
     * literal "INTENT_ORDER_ID", not under this constant.
     */
    public static final String INTENT_ORDER_ID = "";
    public static final int SuccessResultCode = 200;
    public static final int FailResultCode = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nongshang_pay_web);
        Bundle extras = getIntent().getExtras();
        // Each key is read only when present, so missing keys leave the defaults: an empty title
        // and a null url, param and order id.
        if (extras != null) {

            if (extras.containsKey(INTENT_TITLE)) {
                title = extras.getString(INTENT_TITLE);
            }

            if (extras.containsKey(INTENT_URL)) {
                link_url = extras.getString(INTENT_URL);
            }

            if (extras.containsKey(INTENT_PARAM)) {
                param = extras.getString(INTENT_PARAM);
            }

            if (extras.containsKey(INTENT_ORDER_ID)) {
                order_id = extras.getString(INTENT_ORDER_ID);
            }
        }

        //设置标题
        setTitleText(title);
        // Leaving through the title back button counts as an unfinished payment and hands the
        // order id back.
        setLeftButton(R.id.title_backbtn, R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("INTENT_ORDER_ID", order_id);
                setResult(FailResultCode, resultIntent);
                finish();
            }
        });

        guideHelper.setEnabled(false);
        loading = (ProgressBar) findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);

        //禁用内置缩放控件
        webView.getSettings().setBuiltInZoomControls(false);
        //不支持缩放
        webView.getSettings().setSupportZoom(false);
        //隐藏缩放按钮
        webView.getSettings().setDisplayZoomControls(false);
        //支持view缩放至网页大小
        webView.getSettings().setLoadWithOverviewMode(true);
        //文件域是否能访问
        webView.getSettings().setAllowFileAccess(false);
        //不允许字体缩放
        webView.getSettings().setTextZoom(100);
        //使用宽视口
        webView.getSettings().setUseWideViewPort(true);


        // These file-URL setters exist from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 16 ) {
            /* 设置文件域资源访问权限 */
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        // setMixedContentMode exists from API 21; NEVER_ALLOW keeps an https page from loading
        // http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            /* 设置混合内容的模式 */
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        webView.setWebViewClient(new WebViewClient() {
            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling instead of proceeding means a page whose certificate fails is never
                // shown.
                handler.cancel();
            }
            /**
             * 拦截退出页面的请求
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Runs for every resource request, so even a subresource pointing at the exit page
                // address or the nonLogin scheme closes the activity; returning the super result
                // lets the request itself go ahead.
                if("http://dgnzb.dg.gov.cn/index.shtml".equals(url)){
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("INTENT_ORDER_ID", order_id);
                    setResult(FailResultCode, resultIntent);
                    finish();
                }else if("jxaction://nonLogin".equals(url)){
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("INTENT_ORDER_ID", order_id);
                    setResult(FailResultCode, resultIntent);
                    finish();
                }
                return super.shouldInterceptRequest(view, url);
            }

            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The same two addresses end the activity when navigated to; any other URL is
                // loaded in this WebView, and returning true marks the navigation as handled here.
                if("http://dgnzb.dg.gov.cn/index.shtml".equals(url)){
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("INTENT_ORDER_ID", order_id);
                    setResult(FailResultCode, resultIntent);
                    finish();
                }else if("jxaction://nonLogin".equals(url)){
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("INTENT_ORDER_ID", order_id);
                    setResult(FailResultCode, resultIntent);
                    finish();
                }else {
                    // 只有支付页所在主机的页面能调用android对象，其他站点的页面加载前先移除它
                    if (String.valueOf(Uri.parse(url).getHost()).equals(Uri.parse(link_url).getHost())) {
                        // String.valueOf turns a missing host into the text "null", so a URL such
                        // as about:blank never matches the pay host and takes the removal branch.
                        view.addJavascriptInterface(new AndroidtoJs(), "android");
                    } else {
                        view.removeJavascriptInterface("android");
                    }
                    // Loading only after adding or removing the bridge means the new page sees the
                    // matching bridge state.
                    view.loadUrl(url);
                }
                return true;
            }

            /**
             * 网页加载完成
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner that switchPage shows before reposting.
                loading.setVisibility(View.GONE);//关闭进度条
            }

        });


        // The first page comes from postUrl, which does not pass through shouldOverrideUrlLoading,
        // so the bridge is attached here before that load.
        webView.addJavascriptInterface(new AndroidtoJs(), "android");
        loadWebView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes as a failure instead of stepping back through WebView
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("INTENT_ORDER_ID", order_id);
            setResult(FailResultCode, resultIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载页面
     */
    private void loadWebView() {
        // The envelope has an empty action and module, and paras is param plus the current token
        // and uid; an exception in the encryption step below is only printed, so nothing is
        // posted.
        JSONObject Json = new JSONObject();
        Json.put("action", "");
        Json.put("module", "");
        JSONObject jsonparas = new JSONObject(param);
        // link_url is taken from param here, so after a repay the next load goes to the new
        // order's pay page.
        link_url = jsonparas.getString("payPageUrl");
        jsonparas.put("token", app.currentUser.getToken());
        jsonparas.put("uid", app.currentUser.getUid());

        Json.put("paras", jsonparas);

        try {
            // The JSON text is encrypted with the key loaded from the current user's public key
            // string; its bytes use the platform default charset.
            byte[] publicencryptByte = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(DgApplication.getInstance().currentUser.getPublicKey()),Json.toString().getBytes());
            byte[] base64Parameters = ApplyData(DgApplication.getInstance().currentUser.getToken(),publicencryptByte).getBytes();
            // ApplyData already returns URL-encoded text, so it can sit directly in the form body
            // as the params field.
            String content2 = "params=" + new String(base64Parameters, "UTF-8");
            webView.postUrl(link_url, EncodingUtils.getBytes(content2, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * js回调调用
     */
    private void ResultJS(String callback, String jsondata) {
        // Backslashes are escaped first so the escapes added for quotes and line breaks are not
        // doubled; for example a\b'c becomes a\\b\'c inside the quoted argument, and a null value
        // becomes the text null.
        app.dismissProgressDialog();
        // 转义数据，使其可安全放入单引号字符串
        String safeData = jsondata == null ? null : jsondata.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        final String call = "javascript:" + callback + "('" + safeData + "');";
        /**
         * 执行JS回调方法
         */
        runOnUiThread(new Runnable() {
            public void run() {
                // The value the script returns is ignored.
                webView.evaluateJavascript(call, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
    }

    /**
     * js回调调用
     */
    private void OverTimeJS(String callback, String jsondata) {
        // Builds the call the same way but inserts the data without escaping; asyncRequest passes
        // an empty string, so the page receives callback('').
        app.dismissProgressDialog();
        final String call = "javascript:" + callback + "('" + jsondata + "');";
        /**
         * 执行JS回调方法
         */
        webView.evaluateJavascript(call, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    /**
     * 供页面调用的JS对象
     */
    private class AndroidtoJs {
        /**
         * 发送交易
         */
        @JavascriptInterface
        public void asyncRequest(String jsonstr)
        {
            // The dialog cannot be cancelled, so it stays until ResultJS or OverTimeJS dismisses
            // it.
            app.progressDialog=ProgressDialog.show(GuanPayActivity.this,null,getString(R.string.app_applying),true,false);
            JSONObject jsonpar = new JSONObject(jsonstr);
            // The page's request must hold paras, callback, requestTimeOut and requestError; paras
            // gets the uid and token before param is merged in.
            final JSONObject jsonparas = jsonpar.getJSONObject("paras");
            jsonparas.put("uid", app.currentUser.getUid());
            jsonparas.put("token", app.currentUser.getToken());

            JSONObject jsonobject = new JSONObject(param);
            //合并交易参数
            for (String key : jsonobject.keySet()) {
                // param is merged last, so on a duplicate key its value wins; if the page sends
                // amount 5 and param holds amount 10, amount 10 is sent.
                jsonparas.put(key,jsonobject.get(key));
            }
            final String callback = jsonpar.getString("callback");
            final String timeoutcallback = jsonpar.getString("requestTimeOut");
            final String failcallback = jsonpar.getString("requestError");
            // The whole page request, callback names included, is posted to rmisAppUrl.
            HttpRequestHelper.post(GuanPayActivity.this, AppConfig.rmisAppUrl, jsonpar, new HttpResponseCallback() {
                @Override
                public void onSuccess(Context context, Object info) {
                    super.onSuccess(context, info);
                    JSONObject josnobject = new JSONObject(info.toString());
                    // A 200 code hands the full response text to the success function; any other
                    // code sends only the server's message to the error function.
                    int code = josnobject.getInt("code");
                    if (code == 200) {
                        ResultJS(callback, info.toString());
                    } else {
                        ResultJS(failcallback, josnobject.getString("message"));
                    }
                }

                @Override
                public void onSendOverTime(Context context, Object info) {
                    super.onSendOverTime(context, info);
                    // On timeout the page's timeout function gets an empty string.
                    OverTimeJS(timeoutcallback, "");
                }
            });
        }

        /**
         * 页面跳转
         */
        @JavascriptInterface
        public void switchPage(final String jsonstr)
        {
            // Bridge methods run off the main thread, and the spinner and WebView are changed on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.VISIBLE);
                    JSONObject Json = new JSONObject();
                    Json.put("action", "");
                    Json.put("module", "");
                    JSONObject jsonparas = new JSONObject(param);
                    jsonparas.put("token", app.currentUser.getToken());
                    jsonparas.put("uid", app.currentUser.getUid());
                    JSONObject json = new JSONObject(jsonstr);
                    // The page's keys are applied after param, which is the reverse of
                    // asyncRequest: here the page value wins on a duplicate, and each value is
                    // read as a string.
                    for (String key : json.keySet()) {
                        jsonparas.put(key,json.getString(key));
                    }

                    Json.put("paras", jsonparas);

                    try {
                        byte[] publicencryptByte = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(DgApplication.getInstance().currentUser.getPublicKey()),Json.toString().getBytes());
                        byte[] base64Parameters = ApplyData(DgApplication.getInstance().currentUser.getToken(),publicencryptByte).getBytes();
                        String content2 = "params=" + new String(base64Parameters, "UTF-8");
                        // The reload goes to link_url, the pay page set by the last loadWebView.
                        webView.postUrl(link_url, EncodingUtils.getBytes(content2, "BASE64"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * 订单交易查询
         */
        @JavascriptInterface
        public void checkOrder()
        {
            // This dialog can be cancelled, unlike the transaction dialog, and is dismissed by
            // showmsg or showRePayMsg.
            app.progressDialog=ProgressDialog.show(GuanPayActivity.this,null,getString(R.string.app_applying),true,true);
            startTimer();
        }
    }

    private void startTimer(){
        // Resetting the counter restarts the delays at 500 ms and the six-query limit.
        checktime=0;
        checkOrder();
    }

    /**
     * 再次查询订单交易, on a pool thread: checkOrder waits longer before each check, and the screen
     * must not wait with it.
     */
    private final Runnable checkOrderTask = new Runnable() {
        @Override
        public void run() {
            // Later queries run on a pooled thread so the growing sleep in checkOrder does not
            // block the screen.
            checkOrder();
        }
    };

    /**
     * 查询订单交易
     */
    private void checkOrder(){
        // The wait grows by 500 ms per query: 500, 1000, 1500, 2000, 2500 and 3000 ms, or 10.5 s
        // of waiting across six queries. The first query runs on the thread that called
        // startTimer.
        checktime=checktime+1;
        long timecount = checktime*500;
        try {
            Thread.sleep(timecount);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final JSONObject obj = new JSONObject();
        obj.put("action","aPPOrdersService");
        obj.put("module","checkOrder");
        JSONObject paras=new JSONObject();
        paras.put("uid",app.currentUser.getUid());
        paras.put("token",app.currentUser.getToken());
        //订单编号
        paras.put("orderId",order_id);
        obj.put("paras",paras);
        HttpRequestHelper.post(GuanPayActivity.this, AppConfig.rmisAppRsaUrl , obj, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object info) {
                super.onSuccess(context, info);
                JSONObject josnobject = new JSONObject(info.toString());

                // optJSONObject gives null for a missing result or datalist, which shows the
                // server message and stops polling while staying on the pay page.
                JSONObject result = josnobject.optJSONObject("result");
                JSONObject jsonObject = result == null ? null : result.optJSONObject("datalist");
                if (jsonObject == null) {
                    // 服务器返回错误：提示其信息，留在支付页
                    showmsg("提示", josnobject.optString("message", getString(R.string.app_error_josn)), false);
                    return;
                }
                String orderstatus =  jsonObject.getString("orderStatus");
                String msg = jsonObject.getString("msg");
                // Replies to queries one to five are acted on; the sixth reply always reports a
                // timeout. Status 1 and 3 close the page after the dialog, 2 offers a repay, and
                // any other status schedules the next query.
                if(checktime<6){
                    if(orderstatus.equals("1")){
//                        交易已成功
                        showmsg("提示","交易成功",true);
                    }else if(orderstatus.equals("2")){
//                        待核实，展示【重新支付】
                        showRePayMsg("交易失败",msg);
                    }else if(orderstatus.equals("3")){
//                      交易失败
                        showmsg("交易失败",msg,true);
                    }else{
                        ThreadPools.getCachedPool().execute(checkOrderTask);
                    }
                }else{
                    showmsg("查询超时","交易处理中，请留意订单交易结果",true);
                }
            }

            @Override
            public void onSendOverTime(Context context, Object info) {
                super.onSendOverTime(context, info);
                // 超时同样只查询到第6次为止
                if(checktime<6){
                    // Like the success path, a timeout retries only while fewer than six queries
                    // have run.
                    ThreadPools.getCachedPool().execute(checkOrderTask);
                }else{
                    showmsg("查询超时","交易处理中，请留意订单交易结果",true);
                }
            }
        });
    }


    /**
     * isback decides whether the confirm button closes the activity; false leaves the user on the
     * pay page after the dialog.
     */
    private void showmsg(String title, String msg, final boolean isback){
        app.dismissProgressDialog();
        AlertViewFactory.showConfirm(GuanPayActivity.this,title, msg, getString(R.string.dialog_default_yes_btn_name), new AlertViewFactory.ButtonListener() {
            @Override
            public void onButton(AlertView dialog) {
                if(isback){
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("INTENT_ORDER_ID", order_id);
                    setResult(FailResultCode, resultIntent);
                    finish();
                }
            }
        });
    }

    /**
     * The confirm button asks the server to reissue the payment; the cancel button closes the
     * activity as a failure.
     */
    private void showRePayMsg(String title, String msg){
        app.dismissProgressDialog();
        AlertViewFactory.showConfirmWithCancel(GuanPayActivity.this, title, msg, "重新支付", new AlertViewFactory.ButtonListener() {
            @Override
            public void onButton(AlertView dialog) {
                // The repay request keys the order id as "order", not "orderId" as the status
                // query does.
                app.progressDialog = ProgressDialog.show(GuanPayActivity.this, null, getString(R.string.app_applying), true, true);
                //发送交易服务器
                JSONObject obj = new JSONObject();
                obj.put("action","aPPOrdersService");
                obj.put("module","payAgainPaymentFailed");
                JSONObject paras = new JSONObject();
                paras.put("uid",app.currentUser.getUid());
                paras.put("order",order_id);
                paras.put("token",app.currentUser.getToken());
                obj.put("paras",paras);
                HttpRequestHelper.post(GuanPayActivity.this, AppConfig.rmisAppUrl, obj, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Context context, Object info) {
                        super.onSuccess(context, info);
                        app.dismissProgressDialog();
                        try {
                            JSONObject josnobject = new JSONObject(info.toString());

                            // A missing code counts as 101, so the reply is treated as an error.
                            int code = josnobject.optInt("code", 101);
                            if (code == 200) {
                                JSONObject result = josnobject.getJSONObject("result");
                                if (result == null) {
                                    return;
                                }

                                // A null datalist is replaced with an empty object, so param and
                                // order_id become empty strings instead of null.
                                JSONObject datalist = result.getJSONObject("datalist");
                                if (datalist == null) {
                                    datalist = new JSONObject();
                                }

                                //交易参数
                                param = datalist.optString("autn", "");
                                //订单编号
                                order_id = datalist.optString("fid", "");
                                // Reloads with the reissued param and order id; loadWebView takes
                                // the new payPageUrl from them and posts again.
                                loadWebView();

                            } else {
                                // A non-200 reply shows the server message, or a generic error
                                // text, and closes the activity once the dialog is dismissed.
                                DialogHelper.showMessageDialogWithListener(GuanPayActivity.this, josnobject.optString("message", getString(R.string.app_error_josn)), "", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("INTENT_ORDER_ID", order_id);
                                        setResult(FailResultCode, resultIntent);
                                        finish();
                                    }
                                });
                            }
                        }catch (Exception e){
                            // Any exception while reading the reply shows the generic error text
                            // and closes the activity as a failure.
                            DialogHelper.showMessageDialogWithListener(GuanPayActivity.this, getString(R.string.app_error_josn), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("INTENT_ORDER_ID", order_id);
                                    setResult(FailResultCode, resultIntent);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSendOverTime(Context context, Object info) {
                        super.onSendOverTime(context, info);
                        // On timeout the message taken from info is shown and the user stays on
                        // the page.
                        JSONObject josnobject = new JSONObject(info);
                        showmsg("提示", josnobject.getString("message"),false);
                    }
                });

            }
        }, "取消",new AlertViewFactory.FirstButtonListener(){
            @Override
            public void onFirstButton(AlertView dialog) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("INTENT_ORDER_ID", order_id);
                setResult(FailResultCode, resultIntent);
                finish();
            }
        });
    }


    /**
     * Prefixes the token to the Base64 text of the encrypted bytes and URL-encodes the result as
     * UTF-8; for example token ab with Base64 x+y= becomes abx%2By%3D.
     */
    private static String ApplyData(String token,byte[] encryptByte) {
        token = token + Base64Codec.encode(encryptByte);
        try {
            return URLEncoder.encode(token,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding throws, which it does not on Java platforms, since every
        // Java platform supports UTF-8.
        return "";
    }
}
