/*
 * Draws the device's last known location and an optional compass needle on the map, fed by
 * location and sensor callbacks. onLocationChanged stores the fix, asks for a redraw and starts
 * any queued tasks on new threads, and onSensorChanged stores the bearing. drawThenPass draws only
 * when its flag is false: an accuracy circle sized through the projection, the location marker,
 * then the compass needle. The location is drawn only while providerEnabled, which the provider
 * callbacks switch on and off, is set.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.graphics.Color;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.GeoUtil;

import java.util.LinkedList;

public final class MyLocationOverlay extends Overlay
  implements SensorEventListener, LocationListener
{
  private LayerHost engine;
  private Location lastLocation;
  private boolean providerEnabled;
  private boolean compassEnabled;
  private float bearing;
  private AnimatedMarker locationDot;
  private CompassNeedle compassNeedle;
  /**
   * Tasks wait for the next location fix; each then runs on its own new thread, and the list is
   * cleared.
   */
  private LinkedList pendingTasks;

  @Override
  public final boolean drawThenPass(Canvas paramCanvas, MapView paramMapView, boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      if (this.providerEnabled)
      {
        Location localLocation = this.lastLocation;
        if (localLocation != null)
        {
          MapView localMapView = this.engine.controller.getMapView();
          GeoPoint localGeoPoint = toGeoPoint(localLocation);
          Point localPoint = this.engine.projection.toScreenPoint(localGeoPoint, null);
          Paint localPaint = new Paint();
          localPaint.setColor(Color.BLUE);
          localPaint.setAlpha(40);
          float f2;
          // Only a fix from the provider named "lbs" with a positive accuracy uses that accuracy,
          // multiplied by whichever zoom scale the projection's scaleMode selects; any other fix
          // uses 500. getScaleFactor turns the value into a pixel radius.
          if ((localLocation.getProvider().equals("lbs")) && (localLocation.hasAccuracy()) && (localLocation.getAccuracy() > 0.0F))
          {
            if (localMapView.layerHost.projection.scaleMode == 1)
              f2 = localLocation.getAccuracy() * localMapView.layerHost.projection.scale;
            else
              f2 = localLocation.getAccuracy() * ZoomAnimation.scale;
          }
          else
            f2 = 500.0F;
          // Both circles use the same radius: first a fill at alpha 40, then an opaque
          // anti-aliased outline.
          paramCanvas.drawCircle(localPoint.x, localPoint.y, (int)localMapView.getProjection().getScaleFactor(f2), localPaint);
          localPaint.setAlpha(255);
          localPaint.setStyle(Paint.Style.STROKE);
          localPaint.setAntiAlias(true);
          paramCanvas.drawCircle(localPoint.x, localPoint.y, (int)localMapView.getProjection().getScaleFactor(f2), localPaint);
          // The marker is drawn last, so it sits above both circles.
          this.locationDot.drawAt(paramCanvas, localPoint.x, localPoint.y);
        }
      }
      if (this.compassEnabled)
      {
        float f1 = this.bearing;
        // The needle is given the latest sensor bearing just before it is drawn.
        this.compassNeedle.updateBearing(f1);
        this.compassNeedle.drawThenPass(paramCanvas, this.engine.controller.getMapView(), false);
      }
    }
    return false;
  }

  /**
   * Called by MapLayerManager.clearOverlays when this overlay is removed.
   */
  final void releaseCompass()
  {
    if (this.compassNeedle != null)
      this.compassNeedle.recycle();
  }

  @Override
  public final boolean onTap(GeoPoint paramGeoPoint, MapView paramMapView)
  {
    if (this.providerEnabled)
    {
      GeoPoint localGeoPoint = toGeoPoint(this.lastLocation);
      Rect localRect;
      if (localGeoPoint != null)
      {
        // The hit area is one marker frame centered on the location's screen point.
        int i = this.locationDot.getFrameWidth() / 2;
        int j = this.locationDot.getFrameHeight() / 2;
        Point localPoint1 = this.engine.projection.toScreenPoint(localGeoPoint, null);
        localRect = new Rect(localPoint1.x - i, localPoint1.y - j, i + localPoint1.x, localPoint1.y + j);
      }
      else
        localRect = null;
      if (localRect != null)
      {
        Point localPoint2 = this.engine.projection.toScreenPoint(paramGeoPoint, null);
        localRect.contains(localPoint2.x, localPoint2.y);
      }
    }
    return false;
  }

  private static GeoPoint toGeoPoint(Location paramLocation)
  {
    GeoPoint localGeoPoint = null;
    if (paramLocation != null)
      localGeoPoint = new GeoPoint(GeoUtil.toMicroDegrees(paramLocation.getLatitude()), GeoUtil.toMicroDegrees(paramLocation.getLongitude()));
    return localGeoPoint;
  }

  @Override
  public final void onAccuracyChanged(Sensor paramSensor, int paramInt)
  {
  }

  @Override
  public final void onLocationChanged(Location paramLocation)
  {
    if (paramLocation != null)
    {
      this.lastLocation = paramLocation;
      // The redraw is posted rather than drawn directly, so this callback may come from any
      // thread.
      if (this.engine.layerManager != null)
        this.engine.layerManager.requestRedraw();
      // Run the tasks that were waiting for the first fix
      if ((this.pendingTasks != null) && (this.pendingTasks.size() > 0))
      {
        for (Runnable localRunnable : (LinkedList<Runnable>)this.pendingTasks)
        {
          if (localRunnable != null)
            new Thread(localRunnable).start();
        }
        this.pendingTasks.clear();
      }
    }
  }

  @Override
  public final void onProviderDisabled(String paramString)
  {
    this.providerEnabled = false;
  }

  @Override
  public final void onProviderEnabled(String paramString)
  {
    this.providerEnabled = true;
  }

  @Override
  public final void onSensorChanged(SensorEvent paramSensorEvent)
  {
    // The first sensor value is taken as the bearing, and postInvalidate redraws the map from
    // whatever thread delivers the event.
    this.bearing = paramSensorEvent.values[0];
    if (this.engine.layerManager != null)
      this.engine.controller.getMapView().postInvalidate();
  }

  @Override
  public final void onStatusChanged(String paramString, int paramInt, Bundle paramBundle)
  {
  }
}
