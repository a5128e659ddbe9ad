/*
 * Plain stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap): it keeps
 * the centre, the markers and "my location" it is given, and has its MapView redraw them.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private final MapView view;

	final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	LatLng center;

	boolean myLocationEnabled;

	private MyLocationData locationData;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void addOverlay(MarkerOptions options) {
		markers.add(options);
		view.invalidate();
	}

	public void setMapStatus(MapStatusUpdate update) {
		center = update.center;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		view.invalidate();
	}

	/** The last data given to setMyLocationData, or null before any. */
	public MyLocationData getLocationData() {
		return locationData;
	}
}
