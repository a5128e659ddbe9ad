/*
 * Plain stand-in for the Baidu map SDK's "my location" value (com.baidu.mapapi.map.MyLocationData).
 * The plain MapView draws the position as a dot, with no accuracy circle or heading, so only the
 * position is kept.
 */
package com.baidu.mapapi.map;

public class MyLocationData {

	public final double latitude;

	public final double longitude;

	MyLocationData(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static class Builder {

		private double latitude;

		private double longitude;

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(latitude, longitude);
		}
	}
}
