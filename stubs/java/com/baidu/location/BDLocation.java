/*
 * Plain stand-in for the Baidu location SDK's location fix (com.baidu.location.BDLocation). See
 * LocationClient.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;

	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The fix's accuracy in metres: the set location is taken as exact. */
	public float getRadius() {
		return 0f;
	}
}
