/*
 * Overlay drawing hook whose draw method does nothing here.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

class OverlayRenderer {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {

	}
}
