/*
 * Plain stand-in for the Baidu map SDK's start-up call (com.baidu.mapapi.SDKInitializer): the
 * map is a renderer and a service that cannot be had here. See map/MapView.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private SDKInitializer() {
	}

	/** The stand-in map needs no engine, key or data, so there is nothing to start. */
	public static void initialize(Context context) {
	}
}
