/*
 * Shows a server-rendered monitoring statistics page inside a WebView. onCreate reads the title,
 * type, report type and a serialized list of maps from the launching intent, sets up the WebView
 * and then posts one request whose orgCode parameter comes from the "value" key of the list's
 * first entry. The response carries compressed HTML under result.html, which refreshStatisticsWeb
 * decompresses through GzipUtil and loads into the WebView. A progress dialog held on the shared
 * app object stays up from the request until the response is handled or the request times out.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.GzipUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.me.JSONObject;

public class AppMonitoringDataWebActivity extends BaseActivity{

    public static final String INTENT_TITLE = "title";
    public static final String INTENT_TITLESTRING = "TitleString";
    public static final String INTENT_FID = "fid";
    public static final String INTENT_FNAME_STRING = "fname";
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_REPORT_TYPE = "report_type";
    public static final String INTENT_LISTITEM = "listItem";
    public static final String INTENT_SEARCH_LIST = "search_list";

    private WebView wvStatistics;

    private String title = "", fid, type = "";
    private int report_type = 1;
    private String job = "";
    /**
     * Defaults to an empty list so the request code can index it; when the list is empty, get(0)
     * throws and orgCode falls back to "".
     */
    private ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appmonitoringdata_web);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(INTENT_TITLE)) {
                title = bundle.getString(INTENT_TITLE);
            }

            if (bundle.containsKey(INTENT_FID)) {
                fid = bundle.getString(INTENT_FID);
            }

            // Read after the title key, so when both extras are present TitleString wins.
            if (bundle.containsKey(INTENT_TITLESTRING)) {
                title = bundle.getString(INTENT_TITLESTRING);
            }

            if(bundle.containsKey(INTENT_TYPE)){
                type = bundle.getString(INTENT_TYPE);
            }

            if(bundle.containsKey(INTENT_REPORT_TYPE)){
                report_type = bundle.getInt(INTENT_REPORT_TYPE);
            }
            if(bundle.containsKey(INTENT_LISTITEM)){
                // Unchecked cast: the extra must be a serialized ArrayList of HashMaps, and a null
                // value leads to the same empty-orgCode fallback as an empty list.
                result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable(INTENT_LISTITEM);
            }

        }

        showBackButton();
        setTitleText(title);

        wvStatistics = (WebView) findViewById(R.id.wvStatistics);
        wvStatistics.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = wvStatistics.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        getStatisticsWeb();
    }

    private void getStatisticsWeb() {
        JSONObject HttpRequest = new JSONObject();
        HttpRequest.put("action", "monitoringStatisticsService");
        HttpRequest.put("module", "getMonitorStatistics");

        JSONObject addArgs = CommonUtils.buildBaseParams(AppMonitoringDataWebActivity.this);
        try {
            Log.i("【输出】", "result = "+ result);
            Log.i("【输出】", "value's orgCode = "+ result.get(0).get("value"));

            // Only the first entry is used, for example a list [{value=A01}] sends orgCode "A01";
            // any exception on the way is caught below and sends "" instead.
            addArgs.put("orgCode", result.get(0).get("value"));
        }catch (Exception e){
            addArgs.put("orgCode", "");
            Log.i("【输出】", "Exception1 = "+ e.getMessage());
            Log.i("【输出】", "Exception2 = "+ e.getLocalizedMessage());
            e.printStackTrace();
        }
        HttpRequest.put("paras", addArgs);
        // The reply arrives asynchronously; success passes the parsed body to
        // refreshStatisticsWeb, and a timeout only closes the progress dialog.
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, HttpRequest, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object response) {
                super.onSuccess(context, response);
                // This local result shadows the list field of the same name.
                JSONObject result = new JSONObject(response.toString());
                refreshStatisticsWeb(result);
            }

            @Override
            public void onSendOverTime(Context context, Object response) {
                super.onSendOverTime(context, response);
                app.dismissProgressDialog();
            }
        });

        app.progressDialog = ProgressDialog.show(this,
                null, this.getString(R.string.app_geting), true, true);
    }

    public void refreshStatisticsWeb(JSONObject jsonObject) {
        try {
            String htmlContext = null;
            try {
                // If "result" is absent, optJSONObject yields null and the call throws, which is
                // caught so htmlContext stays null and the error toast is shown.
                String zippedHtml = jsonObject.optJSONObject("result").optString("html");
                htmlContext = GzipUtil.decompress(zippedHtml);
            } catch (Exception e) {
                Log.e("AppMonitoringDataWeb", "Failed to read statistics html", e);
            }
            if (htmlContext == null) {
                Toast.makeText(this, R.string.app_error_josn, Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // Encodes with the platform default charset and decodes as UTF-8; on Android the
                // default is UTF-8, so the text comes through unchanged.
                String htmlDataString = new String(htmlContext.getBytes(), "utf-8");
                wvStatistics.getSettings().setDefaultTextEncodingName("utf-8");
                wvStatistics.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }
                });

                // With a null base URL the page loads under about:blank, so relative links in the
                // HTML have no host to resolve against.
                wvStatistics.loadDataWithBaseURL(null, htmlDataString, "text/html", "utf-8", null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, including the early return for missing HTML, so the dialog
            // opened in getStatisticsWeb is always closed here.
            app.dismissProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against onCreate having failed before the WebView was looked up; destroy releases
        // the view's native resources.
        if(wvStatistics != null) {
            wvStatistics.destroy();
        }
        super.onDestroy();
    }
}
