/*
 * Map screen that marks a target point and offers navigation to it from the device's position.
 * onCreate reads the address, title and coordinates from extras, starts a location client whose
 * listener feeds the my-location layer, and drops a marker on the target. It initialises the
 * navigation SDK only when an external-storage folder is available. launchNavi plans a route from
 * the current fix to the target, and its RoutePlanCallback either opens BmapGuideActivity or shows
 * a failure toast. Each instance sits in the static activityStack while alive.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.brivefen.dgmobile.ui.DgLeftImageButton;
import com.brivefen.dgmobile.ui.DgRightImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BmapActivity extends BaseActivity {

	/**
	 * Static registry of live instances: onCreate adds to it, onDestroy removes from it, and
	 * RoutePlanCallback scans it.
	 */
	public static List<Activity> activityStack = new LinkedList<Activity>();
	MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	private TextView titleText;
	private DgLeftImageButton backButton;
	private DgRightImageButton naviButton;
	private String sdkPath = null;
	private String endAddress;
	String extraAddress = null;
	/**
	 * Fallback target, used when the extras give no coordinate or a zero one.
	 */
	private double latitude = 40.05087;
	private double longitude = 116.30142;

	public MyLocationListener locationListener = new MyLocationListener();
	boolean firstFix = true;

	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		activityStack.add(this);

		setContentView(R.layout.activity_bmap);

		String title = "";
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("addString")) {
				endAddress = extras.getString("addString");
			}
			if (extras.containsKey("title")) {
				title = extras.getString("title");
			}
			if (extras.containsKey("latitude")) {
				latitude = extras.getDouble("latitude");
			}
			if (extras.containsKey("longitude")) {
				longitude = extras.getDouble("longitude");
			}
		}
		// A zero latitude or longitude is treated as missing and replaced by the fallback, so an
		// exact zero coordinate can never be the target.
		if (latitude == 0) {
			latitude = 40.05087;
		}
		if (longitude == 0) {
			longitude = 116.30142;
		}

		titleText = (TextView) findViewById(R.id.title_label);
		titleText.setText(title);
		backButton = (DgLeftImageButton) findViewById(R.id.title_backbtn);
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.nav_back));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BmapActivityFinishListener(this));

		naviButton = (DgRightImageButton) findViewById(R.id.title_setupbtn);
		naviButton.setText("导航");
		naviButton.setVisibility(View.VISIBLE);

		naviButton.setOnClickListener(new BmapRouteClickListener(this));

		mapView = (MapView) this.findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Fixes arrive in bd09ll coordinates every 1000 ms with GPS on. Each fix only updates the
		// my-location layer, never the target marker.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		addMarker(latitude, longitude);

		// The navigation SDK is given sdkPath as its folder, so it is initialised only when
		// adjustNavHeight found mounted external storage.
		if (adjustNavHeight()) {
			initNavi();
		}
	}

	private void addMarker(double latitude, double longitude) {
		LatLng ll = new LatLng(latitude, longitude);
		// The marker uses the gcoding icon with z-index 9 and is draggable; afterwards the map is
		// centred on the point.
		MarkerOptions options = new MarkerOptions().position(ll)
				.icon(markerIcon).zIndex(9).draggable(true);
		baiduMap.addOverlay(options);

		MapStatusUpdate ul = MapStatusUpdateFactory.newLatLng(ll);
		baiduMap.setMapStatus(ul);
	}

	/**
	 * 
	 * 内部TTS播报状态回传handler
	 */
	private Handler ttsHandler = new BmapHandler(this);

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores null fixes and any fix that arrives after onDestroy has set mapView to null.
			if (location == null || mapView == null)
				return;

			// The direction is fixed at 100; the accuracy comes from the fix radius.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
		}

		public void onConnectHotSpotMessage(String s, int i) {
		}
	}

	void launchNavi(BNRoutePlanNode.CoordinateType ct) {
		// The wait dialog is indeterminate and cancelable. It is dismissed when there is no fix
		// and in both route callbacks.
		app.waitDialog = ProgressDialog.show(this,null,getString(R.string.tips_wait),true,true);
		MyLocationData loc = baiduMap.getLocationData();
		// Without a current fix there is no start point, so navigation is dropped, with only the
		// dialog closing.
		if (loc == null) {
			app.dismissWaitDialog();
			return;
		}
		// 我的位置坐标
		BNRoutePlanNode sNode = new BNRoutePlanNode(loc.longitude,
				loc.latitude, "", null, ct);

		// 终点位置坐标
		BNRoutePlanNode eNode = new BNRoutePlanNode(longitude, latitude,
				endAddress, null, ct);

		// Both nodes take longitude before latitude. The start node has an empty name and the end
		// node carries endAddress.
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			// The list is start then end. The callback keeps the start node to hand to the guide
			// screen.
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,
					new RoutePlanCallback(sNode));
		}

	}

	public class RoutePlanCallback implements BaiduNaviManager.RoutePlanListener {
		private BNRoutePlanNode routeNode = null;

		public RoutePlanCallback(BNRoutePlanNode node) {
			super();
			routeNode = node;
		}

		/**
		 * 算路成功回调
		 */
		@Override
		public void onJumpToNavigator() {
			app.dismissWaitDialog();
			// If any live activity's class name ends with "BmapGuideActivity", a guide is already
			// open and no second one is started.
			for (Activity ac : activityStack) {

				if (ac.getClass().getName()
						.endsWith("BmapGuideActivity")) {
					return;
				}
			}
			Intent intent = new Intent(BmapActivity.this,BmapGuideActivity.class);
			Bundle bundle = new Bundle();
			// The start node travels to the guide screen as the "routePlanNode" serializable
			// extra.
			bundle.putSerializable("routePlanNode", routeNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		/**
		 * 算路失败回调
		 */
		@Override
		public void onRoutePlanFailed() {
			app.dismissWaitDialog();
			Toast.makeText(BmapActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean adjustNavHeight() {
		// Returns true once external storage is mounted and the "BNSDKSimpleDemo" folder exists or
		// mkdir ran without throwing. Unmounted storage leaves sdkPath null and returns false.
		boolean ret = false;
		sdkPath = getSdcardPath();
		if (sdkPath != null) {
			File f = new File(sdkPath, "BNSDKSimpleDemo");
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return ret;
				}
			}
			ret = true;
		}

		return ret;
	}

	private void initNavi() {
		// ttsHandler and ttsListener are field initialisers, so they already exist when this call
		// passes them to the SDK.
		BaiduNaviManager.getInstance().init(this, sdkPath, "BNSDKSimpleDemo",
				new BmapNaviInitListener(this), null, ttsHandler, ttsListener);

	}

	private String getSdcardPath() {
		String sdcardPath = null;
		String sdcard = Environment.getExternalStorageState();
		// The path stays null unless the storage state equals MEDIA_MOUNTED, compared ignoring
		// case.
		if (sdcard.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}

	/**
	 * Sets the total road-condition bar, the voice mode and real-time road conditions to 1, then
	 * passes the TTS app id to the SDK in a Bundle.
	 */
	final void applyNaviSettings() {

		// 设置路况条
		BNaviSettingManager.setShowTotalRoadConditionBar(1);
		// 设置语音导航播报模式
		BNaviSettingManager.setVoiceMode(1);
		// 设置实时路况条
		BNaviSettingManager.setRealRoadCondition(1);
		Bundle bdl = new Bundle();

		// 设置百度tts音频合成app_id
		bdl.putString("tts_app_id", "YOUR_TTS_APP_ID");
		BNaviSettingManager.setNaviSdkParam(bdl);
	}

	/**
	 * 内部TTS播报状态回调接口
	 */
	private BaiduNaviManager.TTSPlayStateListener ttsListener = new BmapTtsListener(this);

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the my-location layer and the map view are torn down.
		// Setting mapView to null makes any late listener callback return early.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		// Removing the instance keeps the static list from holding destroyed activities.
		activityStack.remove(this);
		super.onDestroy();
	}

}
