/*
 * Plain stand-in for the Baidu map SDK's map move factory
 * (com.baidu.mapapi.map.MapStatusUpdateFactory). See MapView.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate newLatLng(LatLng center) {
		return new MapStatusUpdate(center);
	}
}
