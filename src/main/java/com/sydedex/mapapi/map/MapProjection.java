/*
 * Converts between geographic points and screen pixels, using the zoom, center and rotation held
 * in the host's mapState and controller. toScreenPoint projects the point, rotates it about the
 * center point, then scales it about that point by this projection's scale or by ZoomAnimation's
 * shared scale, depending on scaleMode. toGeoPoint reverses the rotation but applies no scaling.
 * getScaleFactor and the span methods are built on toGeoPoint.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.HashMap;

public final class MapProjection
  implements Projection
{
  private LayerHost engine;
  float scale;
  float baseScale;
  int scaleMode;
  private int lastZoom;
  private HashMap scaleCache;

  public final int getSpanX()
  {
    return getSpan(false);
  }

  public final int getSpanY()
  {
    return getSpan(true);
  }

  @Override
  public final Point toScreenPoint(GeoPoint paramGeoPoint, Point paramPoint)
  {
    int j = this.engine.controller.getZoomLevel();
    GeoPoint localGeoPoint = this.engine.mapState.center;
    Point localPoint1 = this.engine.mapState.centerPoint;
    double d1 = this.engine.mapState.resolutions[j];
    PointF localPointF1 = GeoConverter.toPixel(GeoConverter.toMapCoordinate(paramGeoPoint), localGeoPoint, localPoint1, d1);
    Point localPointF2 = this.engine.mapState.centerPoint;
    // The angle is negated here and positive in toGeoPoint, so the two conversions undo each
    // other's rotation.
    if (this.engine.controller.rotation != 0)
      MapView.rotatePoint((int)localPointF1.x, (int)localPointF1.y, localPointF1, localPointF2, -Math.PI * this.engine.controller.rotation / 180.0D);
    int i;
    int k;
    // Mode 1 uses this projection's scale, and any other mode uses ZoomAnimation.scale. For
    // example, scale 2, center x 240 and projected x 300 give 2 * 60 + 240 = 360.
    if (this.scaleMode == 1)
    {
      float f5 = this.scale * (localPointF1.x - localPointF2.x) + localPointF2.x;
      float f10 = this.scale * (localPointF1.y - localPointF2.y) + localPointF2.y;
      i = Math.round(f5);
      k = Math.round(f10);
    }
    else
    {
      float f11 = ZoomAnimation.scale * (localPointF1.x - localPointF2.x) + localPointF2.x;
      float f12 = ZoomAnimation.scale * (localPointF1.y - localPointF2.y) + localPointF2.y;
      i = Math.round(f11);
      k = Math.round(f12);
    }
    Point localPoint2 = new Point(i, k);
    // The result is also copied into paramPoint when one is given, and a new Point is returned
    // either way.
    if (paramPoint != null)
    {
      paramPoint.x = localPoint2.x;
      paramPoint.y = localPoint2.y;
    }
    return localPoint2;
  }

  @Override
  public final float getScaleFactor(float paramFloat)
  {
    int i = this.engine.controller.getZoomLevel();
    // Cached values are valid for a single zoom, so a zoom change, or more than 30 entries, clears
    // the cache.
    if ((this.scaleCache.size() > 30) || (i != this.lastZoom))
    {
      this.lastZoom = i;
      this.scaleCache.clear();
    }
    if (!this.scaleCache.containsKey(paramFloat))
    {
      // The distance between two screen points 10 pixels apart gives the pixels per unit: if 10
      // pixels span 20 units, 500 gives 500 / 20 * 10 = 250. A distance of zero or less returns 0
      // and caches nothing.
      GeoPoint localGeoPoint1 = toGeoPoint(0, 0);
      GeoPoint localGeoPoint2 = toGeoPoint(0, 10);
      float f2 = this.engine.mapState.distanceBetween(localGeoPoint1, localGeoPoint2);
      if (f2 <= 0.0F)
        return 0.0F;
      this.scaleCache.put(paramFloat, paramFloat / f2 * 10.0F);
    }
    return (Float)this.scaleCache.get(paramFloat);
  }

  private int getSpan(boolean paramBoolean)
  {
    // The two points are (0, offsetY) and (offsetX, 0). The latitude span is the absolute
    // difference of their latitudes and the longitude span that of their longitudes, in E6 units.
    int i = this.engine.controller.getOffsetX();
    GeoPoint localGeoPoint1 = toGeoPoint(0, this.engine.controller.getOffsetY());
    GeoPoint localGeoPoint2 = toGeoPoint(i, 0);
    if (paramBoolean)
      return Math.abs(localGeoPoint1.getLatitudeE6() - localGeoPoint2.getLatitudeE6());
    return Math.abs(localGeoPoint1.getLongitudeE6() - localGeoPoint2.getLongitudeE6());
  }

  public MapProjection(LayerHost paramLayerHost)
  {
    this.engine = paramLayerHost;
    this.scale = 1.0F;
    this.baseScale = 1.0F;
    // scaleMode starts at -1, so toScreenPoint uses ZoomAnimation.scale until the mode is set to
    // 1.
    this.scaleMode = -1;
    this.lastZoom = 0;
    this.scaleCache = new HashMap();
  }

  @Override
  public final GeoPoint toGeoPoint(int paramInt1, int paramInt2)
  {
    int i = this.engine.controller.getZoomLevel();
    PointF localPointF = new PointF(paramInt1, paramInt2);
    if (this.engine.controller.rotation != 0)
      MapView.rotatePoint(paramInt1, paramInt2, localPointF, this.engine.mapState.centerPoint, Math.PI * this.engine.controller.rotation / 180.0D);
    return GeoConverter.fromPixel(localPointF, this.engine.mapState.center, this.engine.mapState.centerPoint, this.engine.mapState.resolutions[i]);
  }
}
