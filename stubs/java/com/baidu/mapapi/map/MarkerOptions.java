/*
 * Plain stand-in for the Baidu map SDK's marker description (com.baidu.mapapi.map.MarkerOptions).
 * The plain MapView draws a marker as a dot at its position, so the icon, stacking order and
 * dragging are not kept.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {

	LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}
}
