/*
 * Base class for map overlays in which every hook is a no-op returning false. The touch controller
 * asks overlays top first and stops a tap at the first onTap returning true, so false lets taps
 * pass below.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean drawThenPass(Canvas canvas, MapView mapView, boolean shadow) {
		draw(canvas, mapView, shadow);
		return false;
	}

	public boolean onLongPress(MotionEvent event, MapView mapView) {
		return false;
	}

	public boolean onTap(GeoPoint geoPoint, MapView mapView) {
		return false;
	}

	public boolean onLongPressAt(GeoPoint geoPoint, MapView mapView) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}
}
