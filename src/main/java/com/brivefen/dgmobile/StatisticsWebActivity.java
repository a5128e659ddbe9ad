/*
 * Displays one report as HTML in a WebView. onCreate reads the "title" and "fid" extras,
 * configures the WebView and requests the report by fid while a progress dialog is shown.
 * handleResult decompresses the html field of the reply with GzipUtil, loads it as UTF-8 text and
 * dismisses the dialog, and onDestroy releases the WebView.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.GzipUtil;

import java.io.UnsupportedEncodingException;

import org.json.me.JSONObject;

public class StatisticsWebActivity extends BaseActivity{
	private String title = "";
	private String fid;
	
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_web);
		
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("title"))
				title = b.getString("title");
			if (b.containsKey("fid"))
				fid = b.getString("fid");
		}
		showBackButton();
		setTitleText(title);
		
		webView = (WebView) findViewById(R.id.wvStatistics);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// Pinch zoom stays available while the on-screen zoom buttons are hidden.
		webSettings.setDisplayZoomControls(false);
		adjustNavHeight();
	}
	
	/**
	 * Despite its name, this sends the report request. fid is added to the base parameters, so it
	 * must be read from the intent first.
	 */
	private void adjustNavHeight() {
		JSONObject params = new JSONObject();
		params.put("action", "mobileRAQService");
		params.put("module", "publicAccountingStatementsInfo");
		JSONObject baseParams = CommonUtils.buildBaseParams(this);
		baseParams.put("fid", fid);
		params.put("paras", baseParams);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params, new StatisticsWebCallback(this));
		// The dialog is stored on app so that handleResult can dismiss it.
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
	}
	
	public void handleResult(JSONObject result){
		try{
			try{
				String html = null;
				try {
					String encodedHtml = result.optJSONObject("result").optJSONObject("datalist").optString("html");
					// A parse or decompression failure leaves html null and shows a toast, and
					// nothing is loaded.
					html = GzipUtil.decompress(encodedHtml);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, R.string.app_error_josn, Toast.LENGTH_SHORT).show();
				}
				if (html != null){
					try {
						// Re-encodes the text with the platform default charset and decodes those
						// bytes as UTF-8 before loading.
						String htmlText = new String(html.getBytes(),"utf-8");
						WebSettings webSettings= webView.getSettings();
						webSettings.setDefaultTextEncodingName("utf-8");
						webView.setWebViewClient(new StatisticsWebViewClient(this));
						// A null base URL loads the markup as standalone content, declared as
						// utf-8.
						webView.loadDataWithBaseURL(null,htmlText,"text/html", "utf-8",null);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}finally{
				// Runs whether loading succeeded or failed, so a bad reply still closes the
				// dialog.
				app.dismissProgressDialog();
			}
		}catch (Exception e) {}
	}
	
	@Override
	protected void onDestroy() {
		// Frees the WebView before the activity is torn down.
		if (webView != null) webView.destroy();
		super.onDestroy();
	}
}
