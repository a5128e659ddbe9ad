/*
 * Plain stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView): no map tiles,
 * renderer or key can be had here. It is a plain view that draws what its BaiduMap was given: the
 * centre's coordinates, each marker as a red dot and "my location" as a blue dot, placed around
 * the centre at a fixed scale.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

	/** Pixels per degree of latitude or longitude. */
	private static final float SCALE = 20000f;

	private final BaiduMap map = new BaiduMap(this);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The three life-cycle calls have nothing to pause, resume or free in a plain view. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(232, 240, 226));
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = 12 * getResources().getDisplayMetrics().density;
		LatLng center = map.center;
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(radius * 1.4f);
		if (center != null) {
			canvas.drawText(center.latitude + ", " + center.longitude, radius, radius * 2, paint);
		}
		paint.setColor(Color.RED);
		for (MarkerOptions marker : map.markers) {
			if (marker.position != null) {
				drawDot(canvas, marker.position.latitude, marker.position.longitude, cx, cy, radius);
			}
		}
		MyLocationData location = map.getLocationData();
		if (map.myLocationEnabled && location != null) {
			paint.setColor(Color.BLUE);
			drawDot(canvas, location.latitude, location.longitude, cx, cy, radius * 0.7f);
		}
	}

	private void drawDot(Canvas canvas, double latitude, double longitude, float cx, float cy, float radius) {
		LatLng center = map.center;
		float x = cx;
		float y = cy;
		if (center != null) {
			x += (float) (longitude - center.longitude) * SCALE;
			y -= (float) (latitude - center.latitude) * SCALE;
		}
		canvas.drawCircle(x, y, radius, paint);
	}
}
