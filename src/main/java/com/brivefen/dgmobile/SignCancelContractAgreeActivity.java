/*
 * Shows a contract-cancellation agreement page in a WebView and, once the user ticks the consent
 * box, posts a cancellation request and hands the outcome back to the calling screen. onCreate
 * reads the page address and the fid, contract and channel ids from the intent extras. It fetches
 * the page with a POST and falls back to loading the address directly on timeout. The checkbox
 * listener attaches this activity as the commit button's click handler, so onClick reaches
 * CommitSignCancel only while consent is given. The isNeedStop flag is shared with background
 * polling tasks started after each page load, and finish and onDestroy clear it.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.Toaster;

import org.json.me.JSONObject;

public class SignCancelContractAgreeActivity extends BaseActivity implements View.OnClickListener   {

    public static final String URL = "";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_FID = "fid";
    public static final String INTENT_CONTRACT_ID = "contract_id";
    public static final String INTENT_CHANNEL_ID = "channel_id";
    /**
     * Extra key under which both result paths put the outcome text; it takes its value from
     * AppConfig.EXTRA_RESULT.
     */
    public static String INTENT_RESULT = AppConfig.EXTRA_RESULT;

    private TextView tvCommitChange;
    private CheckBox cbSignCancelService;
    private TextView tvBindingCardSignCancelService;


    private String title = "";
    private String url = "";
    private String fid = "";
    private String contract_id = "";
    private String channel_id = "";

    private WebView webView;

    /**
     * Keeps every polling task started from onPageFinished looping; once finish or onDestroy sets
     * it to false, each task exits after at most about one more second of sleep.
     */
    private boolean isNeedStop = true;

    private int sec = 20;

    /**
     * 初始化页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_cancel_contract_agree);
        setTitleText(R.string.app_sign_cancel_service_agree_BarTitle);
        showBackButton();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if(bundle.containsKey(URL)) {
                url = bundle.getString(URL);
            }

            if(bundle.containsKey(INTENT_FID)) {
                fid = bundle.getString(INTENT_FID);
            }

            if(bundle.containsKey(INTENT_CONTRACT_ID)) {
                contract_id = bundle.getString(INTENT_CONTRACT_ID);
            }

            if(bundle.containsKey(INTENT_CHANNEL_ID)) {
                channel_id = bundle.getString(INTENT_CHANNEL_ID);
            }
        }

        cbSignCancelService = (CheckBox) this.findViewById(R.id.cbSignCancelService);
        // The box is reset before the listener is attached, so no callback can run while
        // tvCommitChange is still unassigned further down.
        cbSignCancelService.setChecked(false);
        cbSignCancelService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box swaps in the active background and registers this activity as
                // the click handler, which routes taps to onClick.
                if (isChecked) {
                    tvCommitChange.setBackground(getResources().getDrawable(R.drawable.button_register_bg1));
                    tvCommitChange.setSelected(true);
                    tvCommitChange.setOnClickListener(SignCancelContractAgreeActivity.this);
                } else {
                    tvCommitChange.setBackground(getResources().getDrawable(R.drawable.button_register_bg2));
                    // Unticking removes the handler, so taps on the button do nothing until
                    // consent is given again.
                    tvCommitChange.setOnClickListener(null);
                }
            }
        });

        tvBindingCardSignCancelService = (TextView) findViewById(R.id.tvBindingCardSignCancelService);
        tvBindingCardSignCancelService.setOnClickListener(new View.OnClickListener() {

            public void onClick(View paramView) {
            }

        });

        tvCommitChange = (TextView) findViewById(R.id.tvCommitChange2);
        // The button starts in the same inactive look and with no handler, matching the unticked
        // box.
        tvCommitChange.setBackground(getResources().getDrawable(R.drawable.button_register_bg2));
        tvCommitChange.setOnClickListener(null);

        webView = (WebView) findViewById(R.id.WebView);
// 支持js脚本
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器打开
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page load submits another task to the cached pool; each of them
                // sleeps in one-second steps until isNeedStop turns false.
                ThreadPools.getCachedPool().execute(new Runnable() {
                    public void run() {
                        // 每秒轮询一次，直到页面关闭
                        while (isNeedStop) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        });
        // Posts with no body to the address from the extras; on success the returned HTML is shown
        // with that address as base URL, so relative links in it resolve against it.
        HttpRequestHelper.post(this, url, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context message, Object data) {
                super.onSuccess(message, data);
                webView.loadDataWithBaseURL(url, data.toString(), "text/html", "utf-8", null);
            }

            @Override
            public void onSendOverTime(Context message, Object data) {
                super.onSendOverTime(message, data);
                // On timeout the WebView loads the same address itself instead of showing fetched
                // HTML.
                webView.loadUrl(url);
            }

        });
    }


    /**
     * 点击监听
     */
    public void onClick(View v) {
        // Only the commit button is dispatched here, and it carries this listener only while the
        // box is ticked.
        if (v.getId() == R.id.tvCommitChange2) {
            CommitSignCancel();
        }
    }


    private void CommitSignCancel() {
        // The cancelable dialog is stored on app so either callback can close it through
        // app.dismissProgressDialog.
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_applying), true, true);

        JSONObject jsObj = new JSONObject();
        jsObj.put("action", "mobileUserBindCardService");
        jsObj.put("module", "bankCardUnwind");

        JSONObject jsObjContent = new JSONObject();
        jsObjContent.put("fid", fid);
        jsObjContent.put("channel", channel_id);
        jsObjContent.put("contractFid", contract_id);
        // Needs app.currentUser to be set, since uid and token come from it.
        jsObjContent.put("uid", app.currentUser.getUid());
        jsObjContent.put("token", app.currentUser.getToken());

        jsObj.put("paras", jsObjContent);

        HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl, jsObj, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context message, Object data) {

                super.onSuccess(message, data);
                // The dialog is dismissed before parsing, so it closes even if the reply cannot be
                // handled.
                app.dismissProgressDialog();

                String ResultList = data.toString();
                JSONObject jsonResult = new JSONObject(ResultList);
                refrushCommitChangeAccountStatus(jsonResult);
            }

            @Override
            public void onSendOverTime(Context message, Object data) {
                super.onSendOverTime(message, data);
                // On timeout the user gets a toast and stays on this screen to retry.
                app.dismissProgressDialog();
                Log.i("【输出】","onSendOverTime");

                Toaster.showToast(SignCancelContractAgreeActivity.this, "网络异常，解约失败，请稍后重试");
            }
        });
    }


    private void refrushCommitChangeAccountStatus(JSONObject jsonResult) {
        // Any missing key or type mismatch is caught and only logged, leaving the activity open
        // with no toast.
        try {
            String state = jsonResult.getString("state"); // 状态
            int code = jsonResult.getInt("code"); //错误编码
            String message = jsonResult.getString("message"); //错误编码信息

            // Success needs both state "success" and code 200; for example state "success" with
            // code 500 still takes the error branch and shows the server message.
            if (state.equals("success") && code == 200) { // 正确返回
                Toaster.showToast(this,"修改成功！");
                Intent intent = new Intent();
                intent.putExtra(INTENT_RESULT, "解约银行卡");
                // -1 is Activity.RESULT_OK, so the caller receives an OK result carrying the
                // INTENT_RESULT extra.
                setResult(-1, intent);
                finish();
            } else {
                Toaster.showToast(this,message);
            }

        } catch (Exception e) {
            Log.i("【输出】", "Exception is " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        isNeedStop = false;
        super.onDestroy();
    }

    public void finish() {
        // Clears the polling flag before finishing, so the loops also stop on the success path,
        // which calls finish.
        isNeedStop = false;
        super.finish();
    }

    /**
     * 初始化 右边按钮 图标
     */
    private void initRightButton() {
        setRightIcon(R.drawable.icon_search_black, new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(INTENT_RESULT, "解约银行卡");
                setResult(-1, intent);
                finish();

            }
        });
    }

}
