/*
 * Plain stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): the
 * device's position and Baidu's location service cannot be had here. It reports the location
 * that the setting (Java system property) "baidu.location" names as "latitude,longitude", once
 * on the main thread after each start(); without the setting there is no fix, and no listener is
 * called. The location does not move, so the option's scan interval adds nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String LOCATION_SETTING = "baidu.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = readSetting();
			if (location != null) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** The options set the kind of fix and how often it comes; the stand-in's fix is fixed. */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}

	private static BDLocation readSetting() {
		String value = System.getProperty(LOCATION_SETTING);
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		try {
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
