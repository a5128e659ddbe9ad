/*
 * Plain stand-in for the Baidu navigation SDK's route point (com.baidu.navisdk.adapter.BNRoutePlanNode).
 * See BaiduNaviManager.
 */
package com.baidu.navisdk.adapter;

import java.io.Serializable;

/** The description and coordinate type have no use in the plain stand-in, which keeps neither. */
public class BNRoutePlanNode implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum CoordinateType {
		BD09LL
	}

	private final double longitude;

	private final double latitude;

	private final String name;

	public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}
}
