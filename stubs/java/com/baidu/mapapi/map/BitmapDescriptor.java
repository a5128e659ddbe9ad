/*
 * Plain stand-in for the Baidu map SDK's marker image (com.baidu.mapapi.map.BitmapDescriptor).
 * The plain MapView draws every marker as a dot, so it keeps no image.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
