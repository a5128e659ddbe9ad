/*
 * Shows a server-rendered HTML page in a WebView. The intent's type extra picks the request: 161
 * asks for statement analysis HTML, 163 for the workflow call, and any other value for query HTML.
 * The analysis and query requests send fid and the condition list, while the workflow request
 * sends fid alone. Each request shows the shared progress dialog. showHtml takes a reply,
 * dismisses the dialog, gzip-decompresses the html field of result.datalist and loads it as UTF-8.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.GzipUtil;
import com.brivefen.dgmobile.util.Toaster;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.me.JSONObject;

public class ReportWebActivity extends BaseActivity {
	WebView webView;
	private String title = "";
	private int type = 0;
	private String fid = "";

	/**
	 * This stays null when the "condition" extra is absent.
	 */
	private ArrayList<HashMap<String,Object>> condition = null;
	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_statistics_web);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("title"))
				title = bundle.getString("title");
			if (bundle.containsKey("type"))
				type = bundle.getInt("type");
			
			if (bundle.containsKey("fid"))
				fid = bundle.getString("fid");
			if (bundle.containsKey("condition"))
				condition = (ArrayList)bundle
						.getSerializable("condition");
		}

		this.showBackButton();
		this.setTitleText(title);
		webView = (WebView) this.findViewById(R.id.wvStatistics);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);// 能够对页面进行缩放
		webSettings.setBuiltInZoomControls(true);
		// Built-in zoom stays on for pinch gestures, while the on-screen zoom buttons are hidden
		// by this reflection call and by setDisplayZoomControls(false).
		setZoomControlGone(webView);
		webSettings.setUseWideViewPort(true);// （使用广角)
		webSettings.setJavaScriptEnabled(true);// 能够使用JavaScript
		webSettings.setDisplayZoomControls(false);//隐藏webview缩放比例工具条  
		
		// Any type other than 161 or 163, including the default 0 when the extra is missing, loads
		// the query HTML.
		if (type == 161)
			loadAnalysisHtml();
		else if (type == 163)
			adjustNavHeight();
		else
			loadQueryHtml();
	}

	/**
	 * 隐藏webview缩放工具条
	 */
	public void setZoomControlGone(View view) {  
        // This replaces WebView's private mZoomButtonsController field, by reflection, with a
        // controller whose zoom controls are hidden. If the field does not exist,
        // NoSuchFieldException is caught and printed and the method changes nothing.
        Class classType;    
        Field field;    
        try {    
            classType = WebView.class;  
            field = classType.getDeclaredField("mZoomButtonsController");  
            field.setAccessible(true);    
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);    
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);    
            try {    
                field.set(view,mZoomButtonsController);    
            } catch (IllegalArgumentException e) {    
                e.printStackTrace();    
            } catch (IllegalAccessException e) {    
                e.printStackTrace();   
            }  
        } catch (SecurityException e) {    
            e.printStackTrace();    
        } catch (NoSuchFieldException e) {    
            e.printStackTrace();    
        }  
    }    
	
	private void adjustNavHeight() {
		JSONObject params = new JSONObject();
		params.put("action", (Object)"mobileWorkflowService");
		params.put("module", (Object)"toWorkflow");

		JSONObject paras = CommonUtils.buildBaseParams(this);

		paras.put("fid", (Object)fid);
		params.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new ReportWebCallback(this), 180);
		// The dialog is shown after the request has been started, and showHtml dismisses it.
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting),
				true, true);
	}
	
	private void loadAnalysisHtml() {	
		JSONObject params = new JSONObject();
		params.put("action", (Object)"mobileStatisticalFormService");
		params.put("module", (Object)"statementAnalysisHTML");

		JSONObject paras = CommonUtils.buildBaseParams(this);

		paras.put("fid", (Object)fid);
		paras.put("condition", condition);
		params.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new ReportWebSecondCallback(this));
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting),
				true, true);
	}
	
	/**
	 * 加载查询编辑器中的网页
	 */
	private void loadQueryHtml() {

		JSONObject params = new JSONObject();
		params.put("action", (Object)"mobileStatisticalFormService");
		params.put("module", (Object)"queryHtml");

		JSONObject paras = CommonUtils.buildBaseParams(this);

		paras.put("fid", (Object)fid);
		paras.put("condition", condition);
		params.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new ReportWebThirdCallback(this));
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting),
				true, true);
	}

	public void showHtml(JSONObject jsonObject) {
		if (app.progressDialog != null
				&& app.progressDialog.isShowing())
			app.dismissProgressDialog();
		
		// This expects both result and result.datalist to be objects in the reply.
		JSONObject datalist =
				jsonObject.optJSONObject("result").optJSONObject("datalist");
		String thtml = datalist.optString("html");
		String xml = null;
		// Any decompression failure is swallowed and leaves xml null, so the tips_null toast is
		// shown instead of a page.
		try {
		    xml = GzipUtil.decompress(thtml);
		} catch (Exception e) { }
		
		if (xml != null) {
			String html;
			try {
			// xml.getBytes() encodes with the platform default charset, and those bytes are then
			// decoded as UTF-8.
			html = new String(xml.getBytes(),"utf-8");
	        webView.getSettings().setDefaultTextEncodingName("utf-8");
			// With a null base URL, relative URLs in the page have no base to resolve against.
			webView.setWebViewClient(new ReportWebViewClient(this));
			webView.loadDataWithBaseURL(null,html, "text/html",
					"utf-8", null);
			
			Log.d("text/html",html);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
		else
			Toaster.showToastRes(this, R.string.tips_null);
	}
}
