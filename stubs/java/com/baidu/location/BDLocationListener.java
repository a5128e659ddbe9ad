/*
 * Plain stand-in for the Baidu location SDK's listener (com.baidu.location.BDLocationListener),
 * with the two callbacks the app implements. See LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onConnectHotSpotMessage(String message, int type);
}
