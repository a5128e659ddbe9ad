/*
 * Holds process-wide state for the app: a static handle to the Application instance, the logged-in
 * user, shared progress dialogs, an activity list and static flags. onCreate sets the instance
 * first and then initializes the Baidu map SDK, the WeChat API, JPush and the image loader. After
 * that it queues a startup task on the cached thread pool. getInstance returns null until onCreate
 * has run.
 */
package com.brivefen.dgmobile;

import android.app.Application;
import android.app.ProgressDialog;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.brivefen.dgmobile.common.ActivityInfo;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.push.PushConnection;
import com.brivefen.dgmobile.ui.ImageLoaderConfig;
import com.brivefen.dgmobile.vo.UserVo;
import com.nostra13.universalimageloader.utils.L;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局应用类
 */
public class DgApplication extends Application{
	public static long launchTime = 0;
	
	public static int pendingCount = 0;
	
	public static boolean updateChecked = false;
	
	public static boolean networkReady = false;
	
	public static boolean pushEnabled = false;
	
	/**
	 * 当前支付订单号
	 */
	public static String ORDERPAYID = "";
	
	/**
	 * 社保签发的人脸认证标志, sent with the sign request only when not empty. Nothing sets it here.
	 */
	public static String isAuthFace = "";
	
	public ProgressDialog progressDialog = null;
	public ProgressDialog waitDialog = null;
	
	/**
	 * 当前登录用户
	 */
	public UserVo currentUser = new UserVo();
	
	/**
	 * 推送消息管理器
	 */
	public PushConnection pushManager = null;
	
	/**
	 * Activity信息列表
	 */
	public List<ActivityInfo> activityStack = new ArrayList<ActivityInfo>();

	private static DgApplication instance = null;
	
	/**
	 * 关闭当前进度对话框
	 */
	public void dismissProgressDialog(){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Uses the same dismiss-then-null pattern as dismissProgressDialog, so repeated calls do
	 * nothing. EmailDetailActivity stores its loading dialog here and calls this once the detail
	 * reply has been handled.
	 */
	public void dismissWaitDialog(){
		if(waitDialog != null){
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/**
	 * 获取应用实例
	 */
	public static DgApplication getInstance() {
		return instance;
	}

	/**
	 * 微信接口
	 */
	public IWXAPI wxApi;
	
	@Override
	public void onCreate() {
		instance=this;
		SDKInitializer.initialize(this);
		registerWechat();
		JPushInterface.init(this);
		try{
			// An image loader failure is only printed, so startup continues without it.
			ImageLoaderConfig.initImageLoader(this, AppConfig.IMAGE_CACHE_DIR);
		}catch (Exception e) {
			e.printStackTrace();
		}
		L.writeLogs(false);
		// Startup work runs off the main thread and is queued only after the SDKs above are
		// initialized.
		ThreadPools.getCachedPool().execute(new AppStartupRunnable(this));
		super.onCreate();
		
	}

	private void registerWechat() {
		// createWXAPI and registerApp receive the same app id. The third argument turns on the
		// WeChat SDK's signature check.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
}
