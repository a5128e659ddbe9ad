/*
 * Plain stand-in for the Baidu map SDK's map move (com.baidu.mapapi.map.MapStatusUpdate): the
 * new centre. See MapView.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	final LatLng center;

	MapStatusUpdate(LatLng center) {
		this.center = center;
	}
}
