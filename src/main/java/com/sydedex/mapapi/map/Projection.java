/*
 * Converts screen pixels to a GeoPoint and back, plus a float scale factor lookup.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;

public interface Projection {
	public abstract GeoPoint toGeoPoint(int x, int y);

	public abstract float getScaleFactor(float value);

	public abstract Point toScreenPoint(GeoPoint geoPoint, Point point);
}
