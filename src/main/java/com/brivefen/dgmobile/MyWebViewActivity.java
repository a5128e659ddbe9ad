/*
 * Shows a web page chosen by intent extras in a WebView: either a dispatcher URL carrying
 * URL-encoded user parameters (when isNeedAuth) or link_url directly. actionType, read once in
 * onCreate, decides what the title back button and the hardware back key do and which fields go
 * into the dispatcher query. While isNeedAuth is true, clicked links open a fresh instance of this
 * activity with auth turned off, except for one social-page prefix. The page's file inputs are
 * answered by launching the camera; the pending WebView callback waits in a field until
 * onActivityResult completes it. Page script can call into the activity and into three helper
 * objects registered as JavaScript interfaces.
 */
package com.brivefen.dgmobile;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.brivefen.dgmobile.ui.SslWebViewClient;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.PhotoUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Also acts as the click listener for the three title-bar buttons that initRightBtn wires up, and
 * is itself registered twice as a JavaScript interface.
 */
public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    /**
     * onCreate reads these extra keys from the launching Intent, and shouldOverrideUrlLoading
     * writes them when it starts a nested instance.
     */
    public static final String INTENT_LONGITUDE = "longitude";
    public static final String INTENT_LATITUDE = "latitude";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_URL = "url";
    public static final String INTENT_ISSHOWRIGHT = "isShowRight";
    public static final String INTENT_ISSHOWRIGHT1 = "isShowRight1";
    public static final String INTENT_ID = "id";
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_ACTIONTYPE = "actionType";
    public static final String INTENT_SIGNNO = "signNo";
    public static final String INTENT_BUSISEQ = "busiSeq";
    public static final String INTENT_ISNEEDAUTH = "isNeedAuth";
    public static final String INTENT_FID = "fid";

    /**
     * Both coordinates stay 0.0 when no location extras are given, and isGoBmap treats that pair
     * as having no map position.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String title = "";
    private String link_url;
    private boolean isShowRight = false;
    private boolean isShowRight1 = false;
    /**
     * Defaults to true, so an Intent without this extra loads the dispatcher URL and sends every
     * link outside the social prefix to a new activity.
     */
    private boolean isNeedAuth = true;
    private String id;
    private String signNo;
    private String busiSeq;
    private int type = 0;
    /**
     * Selects both the back-navigation rule (title button and key listener) and whether busiSeq is
     * sent in the dispatcher query (only for 1 and 2).
     */
    private int actionType = 0;
    private ProgressBar loading;
    private DgRightImageButton rightButton;
    private DgRightImageButton rightButton1;
    private DgRightImageButton rightButton2;

    /**
     * Set true by the download listener and reset to false on each intercepted navigation; while
     * it is true, onPageFinished returns before it hides the spinner and the progress dialog.
     */
    private boolean IsDownUrl = false;
    private AlertDialog.Builder builder;
    private int REQUEST_CODE = 1234;
    private int REQUEST_CODE2 = 5678;
    private final ArrayList<String> identityAuthenticationTypeArrayList = new ArrayList<String>() {
        {
            add("拍照");
            add("相册");
        }
    };

    /**
     * Only one of these callbacks is expected to be pending: older openFileChooser overloads fill
     * mUploadMessage and onShowFileChooser fills mUploadCallbackAboveL. Each is set to null after
     * it receives a value, so the page's input is answered only once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Holds the output location given to the camera in takePhoto; the result handlers fall back to
     * it when the camera returns no data Uri.
     */
    private Uri imageUri;
    private boolean videoFlag = false;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String TAG = "【输出2】";
    /**
     * Request codes that onActivityResult uses to tell photo results from video results.
     */
    private static final int PHOTO_REQUEST = 100;
    private static final int VIDEO_REQUEST = 120;
    private static final String url = "https://portal.example:8086/#/bodweb/depositIndex/produceList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview);
        // Each field is read only when its key is present, so missing extras keep the defaults
        // above; a null bundle leaves every field at its default.
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            if (b.containsKey(INTENT_TITLE)) {
                title = b.getString(INTENT_TITLE);
            }
            if (b.containsKey(INTENT_URL)) {
                link_url = b.getString(INTENT_URL);
            }
            if (b.containsKey(INTENT_LATITUDE)) {
                latitude = b.getDouble(INTENT_LATITUDE);
            }
            if (b.containsKey(INTENT_LONGITUDE)) {
                longitude = b.getDouble(INTENT_LONGITUDE);
            }
            if (b.containsKey(INTENT_ISSHOWRIGHT)) {
                isShowRight = b.getBoolean(INTENT_ISSHOWRIGHT, false);
            }
            if (b.containsKey(INTENT_ISSHOWRIGHT1)) {
                isShowRight1 = b.getBoolean(INTENT_ISSHOWRIGHT1, false);
            }
            if (b.containsKey(INTENT_ID)) {
                id = b.getString(INTENT_ID);
            }
            if (b.containsKey(INTENT_TYPE)) {
                type = b.getInt(INTENT_TYPE);
            }
            if (b.containsKey(INTENT_ACTIONTYPE)) {
                actionType = b.getInt(INTENT_ACTIONTYPE);
            }
            if (b.containsKey(INTENT_SIGNNO)) {
                signNo = b.getString(INTENT_SIGNNO);
            }
            if (b.containsKey(INTENT_BUSISEQ)) {
                busiSeq = b.getString(INTENT_BUSISEQ);
            }
            if (b.containsKey(INTENT_ISNEEDAUTH)) {
                isNeedAuth = b.getBoolean(INTENT_ISNEEDAUTH, true);
            }
        }
        // The spinner is hidden only in onPageFinished, and only for loads that were not marked as
        // downloads.
        this.loading = (ProgressBar) this.findViewById(R.id.loading2);

        this.setTitleText(title);
        this.showBackButton();
        // Title back button, by actionType: 3 always finishes even when there is history; 7 never
        // leaves the page and only calls the page's hideDetailsBox; 1, 2, 4, 5, 6 and any other
        // value go back in WebView history and finish only when there is none.
        this.setLeftButton(R.id.title_backbtn, R.drawable.nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionType == 1) {
                    Log.i("【输出】", "webView.goBack() 后退");
                    Log.i("【输出】", "javascript:hideDetailsBox()");
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } else if (actionType == 2) {
                    if (webView.canGoBack()) {
                        Log.i("【输出】", "getCacheMode()3 = " + webView.getSettings().getCacheMode());
                        webView.goBack();
                        Log.i("【输出】", "社保缴费 canGoBack()");
                    } else {
                        finish();
                    }
                } else if (actionType == 3) {
                    finish();
                } else if (actionType == 4) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } else if (actionType == 5) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } else if (actionType == 6) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } else if (actionType == 7) {
                    Log.i("【输出】", "actionType = 7");
                    Log.i("【输出】", "webView.getUrl() = " + webView.getUrl());
                    // A javascript: URL runs the function in the current page and does not
                    // navigate away, so the activity stays open.
                    webView.loadUrl("javascript:hideDetailsBox()");
                    Log.i("【输出】", "javascript:hideDetailsBox()");
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
        // Must run after the extras are parsed, because it reads isShowRight and isShowRight1 to
        // set button visibility.
        this.initRightBtn();


        webView = (WebView) this.findViewById(R.id.WebView2);
        // Passing true clears disk-cached files as well as the memory cache, so the first load is
        // always fetched fresh.
        webView.clearCache(true);
        // With no url extra, the address comes from AppConfig.cmsIpUrl: type fills its first
        // format argument and id its second.
        if (TextUtils.isEmpty(link_url)) {
            link_url = String.format(AppConfig.cmsIpUrl, type, id);
        }

        // When AppConfig.rthnithnthner is set, link_url is passed through CommonUtils.httpsToHttp;
        // the dispatcher URL built further down is not affected.
        if (AppConfig.rthnithnthner) {
            link_url = CommonUtils.httpsToHttp(link_url);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置WebView可以使用JavaScript脚本
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, an HTTPS page may not load HTTP subresources at all.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);

        // The activity is exposed as both android and messageHandlers, so page script can reach
        // its @JavascriptInterface methods (H5Payment, returnBackToHomePage and the rest) under
        // either name.
        webView.addJavascriptInterface(this, "android");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.addJavascriptInterface(new AndroidToastForJs(this), "JavaScriptInterface");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "messageHandlers");
        webView.clearCache(true);

        // A download link shows an action sheet instead of loading. Only index 0 acts: it hands
        // fileUrl to whatever app handles ACTION_VIEW for that Uri.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String fileUrl, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {

                IsDownUrl = true;
                String[] selAry = new String[]{MyWebViewActivity.this.getString(R.string.download), MyWebViewActivity.this.getString(R.string.share)};
                AlertViewFactory.showActionSheet(MyWebViewActivity.this,
                        MyWebViewActivity.this.getString(R.string.inside_email_plaseselect),
                        selAry, new AlertViewFactory.ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                switch (index) {
                                    case 0:
                                        Uri uri = Uri.parse(fileUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }

        });
        webView.setWebViewClient(new SslWebViewClient(this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("【输出】", "getCacheMode()2 = " + webView.getSettings().getCacheMode());
                IsDownUrl = false;
                Log.i("【输出】", "shouldOverrideUrlLoading ： " + url);
                // Only the first 100 characters are searched for the social prefix. Example: with
                // isNeedAuth true, a link to any other page starts a new MyWebViewActivity with
                // isNeedAuth false and that url; the new instance loads it directly, and its own
                // links then load in place.
                if (isNeedAuth && !url.substring(0, Math.min(100, url.length()))
                        .contains("https://social.example:8080/rmis/rmis/mobile/mobileProfitAction!toSocialPage.action?")) {//需要跳转登录，且页面不是社保页面
                    Intent intent = new Intent();
                    intent.setClass(MyWebViewActivity.this, MyWebViewActivity.class);
                    intent.putExtra(INTENT_ISSHOWRIGHT, true);
                    intent.putExtra(INTENT_ISSHOWRIGHT1, false);
                    intent.putExtra(INTENT_ISNEEDAUTH, false);
                    // The nested instance receives a url extra, so type is not used to build its
                    // address; it inherits signNo, title and actionType from this one.
                    intent.putExtra(INTENT_TYPE, 1);
                    intent.putExtra(INTENT_SIGNNO, signNo);
                    intent.putExtra(INTENT_TITLE, title);
                    intent.putExtra(INTENT_ACTIONTYPE, actionType);
                    intent.putExtra(INTENT_URL, url);

                    startActivity(intent);

                    Log.i("【输出】", "shouldOverrideUrlLoading1 ： " + url);
                } else {
                    view.loadUrl(url);
                    Log.i("【输出】", "shouldOverrideUrlLoading2 ： " + url);
                }
                // Returning true in both branches stops the WebView from loading the url on its
                // own; the else branch has already loaded it explicitly.
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                Log.i("【输出】", "onPageCommitVisible()" + url);
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("【输出】", "onPageStarted()" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A non-empty page title replaces the title taken from the Intent.
                String webTitle = view.getTitle();
                if (!TextUtils.isEmpty(webTitle)) {
                    setTitleText(webTitle);
                }

                // After a download was triggered, the spinner and the progress dialog are left as
                // they are.
                if (IsDownUrl) {
                    return;
                }
                // Visibility is set again here because initRightBtn runs only once, before any
                // page has loaded.
                if (isShowRight1) {
                    rightButton1.setVisibility(View.VISIBLE);
                } else {
                    rightButton1.setVisibility(View.GONE);
                }
                loading.setVisibility(View.GONE);
                app.dismissProgressDialog();

                Log.i("【输出】", "onPageFinished = " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the load for every certificate error, whatever its type.
                handler.cancel(); // 证书校验失败时不加载页面
            }

        });

        // Returns true, which consumes the press and blocks the default selection handling, for
        // any hit type except UNKNOWN_TYPE; a null or unknown hit result falls through to the
        // default handling.
        webView.setOnLongClickListener(new View.OnLongClickListener()//防止长按复制
        {
            public boolean onLongClick(View v) {// 长按触发
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result)
                    return false;
                // This local type shadows the type field only inside this method.
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;
                return true;
            }
        });

        // Handles only the ACTION_DOWN of the back key. Unlike the title button, actionType 3 here
        // goes back in history when it can, and only 7 calls hideDetailsBox. Returning true
        // consumes the event.
        webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {// 表示按返回键
                    if (actionType == 1) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    } else if (actionType == 2) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    } else if (actionType == 7) {
                        webView.loadUrl("javascript:hideDetailsBox()");
                        Log.i("【输出】", "javascript:hideDetailsBox()");
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }

                    return true; // 已处理
                }
                return false;
            }

        });

        Log.i("【输出】", "link_url = " + link_url);
        // Base parameters plus the current user's uid and token, serialized as JSON and
        // URL-encoded into the params field.
        JSONObject params = CommonUtils.buildBaseParams(this);
        params.put("uid", app.currentUser.getUid());
        params.put("token", app.currentUser.getToken());

        // Example: actionType 2 gives "actionType=2&signNo=…&busiSeq=…&params=…&", and other
        // values leave out busiSeq. Java concatenation writes a missing signNo or busiSeq as the
        // text null, and the trailing & is kept.
        StringBuilder postData = new StringBuilder();
        try {
            if (actionType == 1 || actionType == 2) {
                postData.append("actionType=" + actionType + "&");
                postData.append("signNo=" + signNo + "&");
                postData.append("busiSeq=" + busiSeq + "&");
                postData.append("params=" + URLEncoder.encode(params.toString(), "UTF-8") + "&");
            } else {
                postData.append("actionType=" + actionType + "&");
                postData.append("signNo=" + signNo + "&");
                postData.append("params=" + URLEncoder.encode(params.toString(), "UTF-8") + "&");
            }
        } catch (Exception e) {
            // An encoding failure is only printed; postData keeps whatever had been appended
            // before it.
            e.printStackTrace();
        }

        String postData2 = postData.toString();

        // With auth, link_url is never loaded here; the dispatcher on AppConfig.sub and
        // AppConfig.port gets postData as its query string, and later pages arrive through
        // shouldOverrideUrlLoading.
        if (isNeedAuth) {
            String totalUrlStr = "https://" + AppConfig.sub + ":" + AppConfig.port + "/rmis/rmis/mobile/dispatcherAction!registerExecute.action?" + postData2;
            webView.loadUrl(totalUrlStr);
            Log.i("【输出】", "isNeedAuth1 = " + isNeedAuth);
        } else {
            webView.loadUrl(link_url);
            Log.i("【输出】", "isNeedAuth2 = " + isNeedAuth);
        }

        WebSettings settings = webView.getSettings();
        //设定支持viewport
        settings.setUseWideViewPort(true);
        //设定webview推荐使用的窗口。设置为true
        settings.setLoadWithOverviewMode(true);
        //开启DOM存储接口
        settings.setDomStorageEnabled(true);
        //设置默认编码
        settings.setDefaultTextEncodingName("UTF-8");
        //启动对content url 的支持
        settings.setAllowContentAccess(true);
        //启动对本地文件访问的支持：
        settings.setAllowFileAccess(true);
        //禁止file协议的页面访问其他本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        //禁止file协议的页面访问任意来源
        settings.setAllowUniversalAccessFromFileURLs(false);
        //开启javascript支持
        settings.setJavaScriptEnabled(true);
        //启动视窗缩放
        settings.setSupportZoom(true);

        // Routes page file inputs to the camera through the takePhoto and recordVideo helpers
        // below.
        webView.setWebChromeClient(new MyChromeWebClient());

    }

    public class MyChromeWebClient extends android.webkit.WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadCallbackAboveL = filePathCallback;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
            // Returning true commits the activity to calling filePathCallback later;
            // onActivityResult or onActivityResultAboveL does this and then clears the field.
            return true;
        }
    }

    /**
     * Names the file after SystemClock.currentThreadTimeMillis(), the thread's CPU time, so a
     * value of 1523 gives 1523.jpg in the external storage root.
     */
    private void takePhoto() {
        File imageStorageDir = new File(Environment.getExternalStorageDirectory().getPath());
        File imageFile = new File(imageStorageDir + File.separator + SystemClock.currentThreadTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(imageFile);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(this, "com.brivefen.dgmobile.provider", imageFile);
        }
        Log.d(TAG, "imageUri = " + imageUri);
        PhotoUtils.takePicture(this, imageUri, PHOTO_REQUEST);
    }

    /**
     * Quality 1 asks for high-quality capture, and the limit caps the recording at 10 seconds.
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == PHOTO_REQUEST) {
            // With no callback pending there is nothing to answer, so the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }

            // The result is null on cancel or on a null intent; on RESULT_OK without data it falls
            // back to imageUri, the file the camera wrote.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result == null && resultCode == RESULT_OK) {
                result = imageUri;
            }

            // The array callback takes priority and rebuilds its own result from the intent, so
            // result is only used on the single-Uri path, where a cancel delivers null.
            if (mUploadCallbackAboveL != null) {

                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {

                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == VIDEO_REQUEST) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    Uri[] uris = {result};
                    mUploadCallbackAboveL.onReceiveValue(uris);
                    mUploadCallbackAboveL = null;
                } else {
                    // A cancelled recording answers the array callback with an empty array and the
                    // single callback with Uri.EMPTY, so the page input is released.
                    Uri[] uris = new Uri[]{};
                    mUploadCallbackAboveL.onReceiveValue(uris);
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }

            }
        }

    }

    /**
     * On cancel, results stays null and null is delivered. On success a data string wins over clip
     * data, and imageUri is used when neither is present. Example: a reply with three clip items
     * and a data string yields only the data string's Uri.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode == PHOTO_REQUEST && mUploadCallbackAboveL != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    results = new Uri[]{imageUri};

                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                    if (results == null)
                        results = new Uri[]{imageUri};
                }
            }
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }


    @Override
    public void onClick(View v) {

        // title_setupbtn closes the activity, title_setupbtn1 runs the page's hideDetailsBox, and
        // title_setupbtn2 checks the map coordinates.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_setupbtn://关闭按钮
                finish();
                break;
            case R.id.title_setupbtn1://关闭提示框
                webView.loadUrl("javascript:hideDetailsBox()");
                Log.i("【输出】", "javascript:hideDetailsBox()");
                webView.loadUrl("javascript:hideDetailsBox()");
                break;
            case R.id.title_setupbtn2://导航按钮
                isGoBmap(longitude, latitude);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化右按钮
     */
    private void initRightBtn() {
        // The click listener must be set on each button for onClick to receive its id.
        // rightButton2's visibility is never changed here, so it keeps its layout value.
        rightButton2 = (DgRightImageButton) findViewById(R.id.title_setupbtn2);
        rightButton2.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_redirect));
        rightButton2.setOnClickListener(this);
        rightButton1 = (DgRightImageButton) findViewById(R.id.title_setupbtn1);
        rightButton1.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_more3));
        rightButton1.setOnClickListener(this);
        rightButton = (DgRightImageButton) findViewById(R.id.title_setupbtn);
        rightButton.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_close));
        rightButton.setOnClickListener(this);

        if (isShowRight1) {
            rightButton1.setVisibility(View.VISIBLE);
        } else {
            rightButton1.setVisibility(View.GONE);
        }

        if (isShowRight) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 是否跳转到地图页面
     */
    private void isGoBmap(double lon, double lat) {
        // Both coordinates at 0.0, the defaults when no location extras were passed, show a
        // confirm dialog with one button and a null listener.
        if (lat == 0.0 && lon == 0.0) {
            AlertViewFactory.showConfirm(this,
                    this.getString(R.string.dialog_default_title),
                    this.getString(R.string.tips_no_map),
                    this.getString(R.string.dialog_default_yes_btn_name),
                    null);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigned the WebView; the
        // WebView is destroyed before super runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /*
     * 设置图片大小
     */
    private void imgReset() {
        // Injected script caps each img at 100% of its container's width and sets height to auto
        // to keep the aspect ratio; it only affects the DOM already loaded when it runs.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * Registered under the name JavaScriptInterface; holds the activity as its Context for showing
     * toasts.
     */
    public class AndroidToastForJs {
        private Context mContext;

        public AndroidToastForJs(Context context) {
            mContext = context;
        }

        @android.webkit.JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }


        @android.webkit.JavascriptInterface
        public String jsontohtml() {
            JSONArray arr = new JSONArray();
            try {
                JSONObject obj1 = new JSONObject();
                obj1.put("name", "aaron");
                obj1.put("age", 25);
                obj1.put("address", "中国上海");
                arr.put(obj1);

                JSONObject obj2 = new JSONObject();
                obj2.put("name", "jacky");
                obj2.put("age", 22);
                obj2.put("address", "中国北京");
                arr.put(obj2);

                JSONObject obj3 = new JSONObject();
                obj3.put("name", "vans");
                obj3.put("age", 26);
                obj3.put("address", "中国深圳");
                obj3.put("phone", "13888888888");
                arr.put(obj3);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return arr.toString();
        }

        @android.webkit.JavascriptInterface
        public int sum(int a, int b) {
            return a + b;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key event that reaches the activity finishes it without looking at WebView
        // history. The WebView's key listener gets the event first when the WebView has focus.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public int H5Payment(String fid, String signNo, String postData, String testData) {
        Log.i("【输出】", "H5Payment");
        return 0;
    }

    @JavascriptInterface
    public int H5Test() {
        Log.i("【输出】", "H5Payment");
        finish();
        return 0;
    }


    @JavascriptInterface
    public void returnBackToHomePage() {
        finish();
        Log.i("【输出】", "returnBackToHomePage");
    }

    @JavascriptInterface
    public void addHeaderRefresh() {
        finish();
        Log.i("【输出】", "addHeaderRefresh");
    }

    /**
     * Registered as java_obj; both methods print the received text to standard output, which
     * Android sends to logcat.
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            System.out.println("====>html=" + html);
        }

        @JavascriptInterface
        public void showDescription(String str) {
            System.out.println("====>html=" + str);
        }
    }

}
