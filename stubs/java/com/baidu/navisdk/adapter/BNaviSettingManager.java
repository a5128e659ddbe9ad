/*
 * Plain stand-in for the Baidu navigation SDK's settings (com.baidu.navisdk.adapter.BNaviSettingManager),
 * with the setters the app calls. The plain guide view of BNRouteGuideManager has no road
 * condition bar and no voice, so they keep nothing.
 */
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public class BNaviSettingManager {

	private BNaviSettingManager() {
	}

	public static void setShowTotalRoadConditionBar(int mode) {
	}

	public static void setVoiceMode(int mode) {
	}

	public static void setRealRoadCondition(int mode) {
	}

	public static void setNaviSdkParam(Bundle params) {
	}
}
