/*
 * Holds the map's view state. Zoom, zoom limits and center are read from and written to the host's
 * shared mapState, while the screen offsets, the rotation and a few flags are kept here. Each view
 * change calls notifyListeners, which passes true only from moveTo and false from every other
 * caller, so each registered VisibilityListener hears of each change. layoutChildViews places the
 * map view's children either at a geographic point, projected through the host's projection, or at
 * fixed offsets, and then lets the map view finish its layout. invalidateMap picks invalidate or
 * postInvalidate according to the calling thread.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.ArrayList;

public final class MapController
{
  /**
   * Shared host: its mapState holds zoom, limits and center, and its projection and controller are
   * used during layout.
   */
  final LayerHost engine;
  private int offsetX;
  private int offsetY;
  /**
   * Map rotation in degrees, where zero means unrotated; MapProjection turns it into radians with
   * PI * rotation / 180.
   */
  int rotation;
  public boolean ready;
  MapView mapView;
  boolean busy;
  boolean locked;
  boolean animated;
  private ArrayList listeners;

  public final int getMaxZoom()
  {
    return this.engine.mapState.maxZoomLevel;
  }

  public final void setZoomLevel(int paramInt)
  {
    // Listeners are notified whether or not the level actually changed.
    if (paramInt != this.engine.mapState.zoomLevel)
      this.engine.mapState.zoomLevel = paramInt;
    notifyListeners(false);
  }

  public final void layoutChildViews()
  {
    if (this.mapView != null)
    {
      int j = this.mapView.getChildCount();
      for (int i = 0; i < j; i++)
      {
        View localView = this.mapView.getChildAt(i);
        if ((localView != null) && ((localView.getLayoutParams() instanceof MapView.LayoutParams)))
        {
          MapView.LayoutParams localLayoutParams = (MapView.LayoutParams)localView.getLayoutParams();
          // anchorMode 0 places the child at its geoPoint, projected to the screen and then
          // shifted by the offsets. Any other mode uses offsetX and offsetY directly as screen
          // coordinates. A mode-0 child with no geoPoint is not laid out again.
          if (localLayoutParams.anchorMode == 0)
          {
            if (localLayoutParams.geoPoint != null)
            {
              Point localPoint = this.engine.projection.toScreenPoint(localLayoutParams.geoPoint, null);
              localPoint.x += localLayoutParams.offsetX;
              localPoint.y += localLayoutParams.offsetY;
              layoutChild(localView, localLayoutParams.width, localLayoutParams.height, localPoint.x, localPoint.y, localLayoutParams.gravity);
            }
          }
          else
            layoutChild(localView, localLayoutParams.width, localLayoutParams.height, localLayoutParams.offsetX, localLayoutParams.offsetY, localLayoutParams.gravity);
        }
      }
      // Runs once, after every child has been positioned, and reaches the map view through the
      // host's controller.
      this.engine.controller.mapView.afterChildLayout();
    }
  }

  public final void setCenterOffset(int paramInt1, int paramInt2)
  {
    // Listeners are notified only on a real change, so repeating the same offsets does nothing.
    if ((paramInt1 != this.offsetX) || (paramInt2 != this.offsetY))
    {
      this.offsetX = paramInt1;
      this.offsetY = paramInt2;
      notifyListeners(false);
    }
  }

  public final void setCenter(GeoPoint paramGeoPoint)
  {
    if (paramGeoPoint != null)
    {
      // The center is stored in map coordinates and getCenter converts it back, so callers always
      // work in the GeoPoint form passed here. A null point is ignored.
      GeoPoint localGeoPoint = GeoConverter.toMapCoordinate(paramGeoPoint);
      this.engine.mapState.center = localGeoPoint;
      notifyListeners(false);
    }
  }

  public final void addListener(VisibilityListener paramVisibilityListener)
  {
    this.listeners.add(paramVisibilityListener);
  }

  /**
   * Listeners are called on the calling thread, in the order they were added.
   */
  public final void notifyListeners(boolean paramBoolean)
  {
    for (VisibilityListener localVisibilityListener : (ArrayList<VisibilityListener>)this.listeners)
      localVisibilityListener.onVisibilityChanged(paramBoolean);
  }

  public final int getMinZoom()
  {
    return this.engine.mapState.minZoomLevel;
  }

  public final void moveTo(GeoPoint paramGeoPoint)
  {
    GeoPoint localGeoPoint = this.engine.controller.getCenter();
    // A target equal to the current converted center, or null, is ignored and sends no notice;
    // unlike setCenter, listeners receive true.
    if ((paramGeoPoint != null) && (!paramGeoPoint.equals(localGeoPoint)))
    {
      GeoPoint localGeoPoint1 = GeoConverter.toMapCoordinate(paramGeoPoint);
      this.engine.mapState.center = localGeoPoint1;
      notifyListeners(true);
    }
  }

  public final void removeListener(VisibilityListener paramVisibilityListener)
  {
    this.listeners.remove(paramVisibilityListener);
  }

  public final int getOffsetX()
  {
    return this.offsetX;
  }

  public final int getOffsetY()
  {
    return this.offsetY;
  }

  public final int getZoomLevel()
  {
    return this.engine.mapState.zoomLevel;
  }

  public final GeoPoint getCenter()
  {
    return GeoConverter.fromMapCoordinate(this.engine.mapState.center);
  }

  public MapController(LayerHost paramLayerHost, MapView paramMapView)
  {
    this.engine = paramLayerHost;
    // busy is reset here and later set by MapLayerManager's constructor according to the map type.
    this.ready = true;
    this.offsetX = 0;
    this.offsetY = 0;
    this.rotation = 0;
    this.busy = false;
    this.locked = false;
    this.animated = false;
    this.mapView = paramMapView;
    this.listeners = new ArrayList();
  }

  public final void invalidateMap()
  {
    if (this.mapView != null)
    {
      // invalidate may only be called on the main thread, so any other thread queues the redraw
      // with postInvalidate.
      if (Looper.myLooper() == Looper.getMainLooper())
        this.mapView.invalidate();
      else
        this.mapView.postInvalidate();
    }
  }

  public final MapView getMapView()
  {
    return this.mapView;
  }

  private void layoutChild(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    paramView.measure(paramInt1, paramInt2);
    // WRAP_CONTENT takes the child's measured size and MATCH_PARENT takes the map view's measured
    // size; any other value is used as a pixel size.
    if (paramInt1 == ViewGroup.LayoutParams.WRAP_CONTENT)
      paramInt1 = paramView.getMeasuredWidth();
    else if (paramInt1 == ViewGroup.LayoutParams.MATCH_PARENT)
      paramInt1 = this.mapView.getMeasuredWidth();
    if (paramInt2 == ViewGroup.LayoutParams.WRAP_CONTENT)
      paramInt2 = paramView.getMeasuredHeight();
    else if (paramInt2 == ViewGroup.LayoutParams.MATCH_PARENT)
      paramInt2 = this.mapView.getMeasuredHeight();
    // Right or center shifts left by the full or half width, and bottom or center shifts up by the
    // full or half height. For example, width 100 at x 300 with right gravity gives left 200.
    int i = Gravity.HORIZONTAL_GRAVITY_MASK & paramInt5;
    int j = paramInt5 & Gravity.VERTICAL_GRAVITY_MASK;
    if (i == Gravity.RIGHT)
      paramInt3 -= paramInt1;
    else if (i == Gravity.CENTER_HORIZONTAL)
      paramInt3 -= paramInt1 / 2;
    if (j == Gravity.BOTTOM)
      paramInt4 -= paramInt2;
    else if (j == Gravity.CENTER_VERTICAL)
      paramInt4 -= paramInt2 / 2;
    // The right and bottom edges are the left edge plus the width and the top edge plus the
    // height, so the child fills exactly the resolved size.
    paramView.layout(paramInt3, paramInt4, paramInt1 + paramInt3, paramInt2 + paramInt4);
  }
}
