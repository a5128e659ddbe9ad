/*
 * Shows the bidder disclaimer in a WebView, with agree and disagree buttons whose clicks are
 * handled by separate listener classes. onCreate sets up the buttons, enables JavaScript, installs
 * a WebViewClient and posts a request for the first disclaimer page. CountdownHandler refreshes
 * the agree button from countdownSeconds on each message it receives.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;

import java.lang.ref.WeakReference;

/**
 * 竞买人免责声明
 *
 */
public class OnlineMarginDisclaimerActivity extends BaseActivity {	
	private TextView agreeButton;
	private TextView disagreeButton;
	/**
	 * Both page addresses are built from the configured CMS host.
	 */
	static final String disclaimer1Url=AppConfig.cmsIp+"disclaimer1.html";
	static final String disclaimer2Url=AppConfig.cmsIp+"disclaimer2.html";
	boolean active = true;
	boolean agreed=false;
	WebView webView;
	CountdownHandler handler;
	static class CountdownHandler extends Handler{
		/**
		 * Held weakly, so queued messages do not keep a destroyed activity reachable.
		 */
		WeakReference<OnlineMarginDisclaimerActivity> activityRef;
		CountdownHandler(OnlineMarginDisclaimerActivity activity){
			this.activityRef=new WeakReference<OnlineMarginDisclaimerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			OnlineMarginDisclaimerActivity activity=this.activityRef.get();
			 // Each message with seconds left shows the count and lowers it by one; starting from
			 // 20, twenty messages show 20 down to 1, and the next one switches to the normal
			 // background and the agree label.
			 if(activity.countdownSeconds<=0){
		  		 activity.agreeButton.setBackgroundResource(R.drawable.button_register_bg1);
		  		 activity.agreeButton.setText(activity.getString(R.string.vote_agree));		  		 
			   }else{
				   activity.agreeButton.setBackgroundResource(R.drawable.button_register_bg2);
		  		   activity.agreeButton.setText(String.format(activity.getString(R.string.online_agreed_sec), activity.countdownSeconds));
		  		   activity.countdownSeconds--;
			   }
			super.handleMessage(msg);
		}
		
	}
			
	
	int countdownSeconds=20;
	boolean shown=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlinemargin_disclaimer);
		handler=new CountdownHandler(this);		
		agreeButton = (TextView) findViewById(R.id.btnAgreed);
		agreeButton.setBackgroundResource(R.drawable.button_register_bg2);
		agreeButton.setOnClickListener(new OnlineMarginDisclaimerClickListener(this));
	    disagreeButton = (TextView) findViewById(R.id.btnDisAgreed);
	    disagreeButton.setBackgroundResource(R.drawable.button_register_bg1);
	    disagreeButton.setOnClickListener(new OnlineMarginDisclaimerCancelListener(this));
	    webView=(WebView)this.findViewById(R.id.WebView);
	    webView.getSettings().setJavaScriptEnabled(true);        
	    webView.setWebViewClient(new PollingHost(this));
		// The request body is null, and the reply goes to the first-page callback.
		HttpRequestHelper.post(this, disclaimer1Url, null, new OnlineMarginDisclaimerFirstPageCallback(this));
	}
	@Override
	protected void onDestroy() {
		// active and agreed are reset in both onDestroy and finish, so either way out leaves them
		// false.
		this.active = false;
		this.agreed = false;
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		active = false;
		agreed = false;
		super.finish();
	}
	
	
}
