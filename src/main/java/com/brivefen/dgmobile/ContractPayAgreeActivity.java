/*
 * Shows an agreement page in a WebView and keeps the agree button unusable until a countdown ends.
 * The page is fetched once by POST. When it first finishes loading, a pooled thread starts sending
 * TimeHandler a message each second. TimeHandler counts sec down from 20 on the main thread and
 * relabels the button. Agreeing calls the static AgreeCallBack registered through setAgreeCallBack
 * and finishes the screen. Declining sets result 0 and finishes. Clearing isNeedStop, in finish or
 * onDestroy, ends the ticking thread.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;

import java.lang.ref.WeakReference;

public class ContractPayAgreeActivity extends BaseActivity {
    public static final String URL = "";

    /**
     * This is static, so it is shared by every instance; setAgreeCallBack must be called before
     * the user can agree.
     */
    private static AgreeCallBack mCallback;

    private WebView webView;
    private String url = "";
    private TextView btnAgreed;
    private TextView btnDisAgreed;
    /**
     * The ticking thread checks this in its loop condition, so clearing it ends the loop at its
     * next check.
     */
    private boolean isNeedStop = true;
    /**
     * Seconds left, counted down only inside TimeHandler.handleMessage.
     */
    private int sec = 20;
    /**
     * Keeps a second ticking thread from starting when onPageFinished fires again, for example
     * after a followed link loads.
     */
    private boolean isTickStarted = false;

    private TimeHandler timeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay_agree);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(URL)) {
                url = bundle.getString(URL);
            }
        }
        timeHandler = new TimeHandler(this);
        btnAgreed = (TextView) findViewById(R.id.btnAgreed);
        btnAgreed.setBackgroundResource(R.drawable.button_register_bg2);
        btnAgreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the countdown reaches 0 are ignored.
                if (sec <= 0) {
                    mCallback.agree(ContractPayAgreeActivity.this);
                    finish();
                }
            }
        });
        btnDisAgreed = (TextView) findViewById(R.id.btnDisAgreed);
        btnDisAgreed.setBackgroundResource(R.drawable.button_register_bg1);
        btnDisAgreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is the value of Activity.RESULT_CANCELED.
                setResult(0);
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                // Loading the link here and returning true keeps link clicks inside this WebView.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isTickStarted) {
                    return;
                }
                isTickStarted = true;
                ThreadPools.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The first 20 ticks show 20 down to 1 and decrement sec. The 21st tick
                        // sees 0 and enables the button, and later ticks repaint it until
                        // isNeedStop is cleared.
                        while (isNeedStop) {
                            timeHandler.sendEmptyMessage(1);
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
        // The page is fetched by POST with no body. On success the HTML is shown with url as the
        // base so relative links resolve. On timeout the WebView loads url itself.
        HttpRequestHelper.post(this, url, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context ctx, Object result) {
                super.onSuccess(ctx, result);
                webView.loadDataWithBaseURL(url, result.toString(), "text/html", "utf-8", null);
            }

            @Override
            public void onSendOverTime(Context ctx, Object result) {
                super.onSendOverTime(ctx, result);
                webView.loadUrl(url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        isNeedStop = false;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Cleared here as well as in onDestroy, so the thread stops as soon as either button
        // finishes the screen.
        isNeedStop = false;
        super.finish();
    }

    /**
     * A static class reaches the activity through a WeakReference, so queued messages hold no
     * strong reference to it.
     */
    static class TimeHandler extends Handler {
        WeakReference<ContractPayAgreeActivity> mActivity;

        TimeHandler(ContractPayAgreeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        //每秒刷新同意按钮的倒计时状态
        @Override
        public void handleMessage(Message msg) {
            ContractPayAgreeActivity activity = mActivity.get();
            if (activity.sec <= 0) {
                activity.btnAgreed.setBackgroundResource(R.drawable.button_register_bg1);
                activity.btnAgreed.setText(activity.getString(R.string.vote_agree));
            } else {
                activity.btnAgreed.setBackgroundResource(R.drawable.button_register_bg2);
                activity.btnAgreed.setText(String.format(activity.getString(R.string.online_agreed_sec), activity.sec));
                activity.sec--;
            }
            super.handleMessage(msg);
        }
    }

    public static void setAgreeCallBack(AgreeCallBack back) {
        mCallback = back;
    }

    public interface AgreeCallBack {
        void agree(ContractPayAgreeActivity activity);
    }

}
