/*
 * A map overlay that draws a recorded track as separate line segments, each colored by the speed
 * stored with its end point. setTrackPoints supplies a list of maps; each map needs a GeoPoint
 * under "trackpoint" and a "speed" value whose string form parses as a float. On each non-shadow
 * draw, the overlay draws the track only when its name is "running" or "history", and both names
 * use the same loop. Any other name draws nothing beyond what the superclass draws. One paint is
 * shared, and its color is reset before each segment.
 */
package com.GardeRen.CustomView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.GardeRen.AppConstants;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.Overlay;
import com.sydedex.mapapi.map.Projection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TrackPathOverlay extends Overlay {
  
    private String pathName = "";
    /**
     * Replaced by setTrackPoints with the caller's own list, so later changes the owner makes to
     * that list show up on the next draw.
     */
    private List points = new ArrayList();
    private Paint normalPaint;
    private Paint guidePaint;
    
	public TrackPathOverlay(String name) {
		this.pathName = name;
		this.normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    this.normalPaint.setStyle(Paint.Style.STROKE);
	    DashPathEffect localDashPathEffect = new DashPathEffect(new float[] {0, 0, 0, 0}, 0);
	    CornerPathEffect localCornerPathEffect = new CornerPathEffect(2);
	    this.normalPaint.setPathEffect(new ComposePathEffect(localDashPathEffect, localCornerPathEffect));  
	    this.normalPaint.setStrokeWidth(AppConstants.trackLineWidth);  
	    this.normalPaint.setStrokeCap(Paint.Cap.ROUND);       
	    this.guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    this.guidePaint.setStyle(Paint.Style.STROKE);
	    this.guidePaint.setStrokeWidth(3);
	    this.guidePaint.setColor(Color.GRAY);
	}

	// Draws each track segment in a color chosen by the speed at its end point.
	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean paramBoolean)
	{
		super.draw(canvas, mapView, paramBoolean);
		
		// The shadow pass returns here, so each segment is drawn once per frame, on the non-shadow
		// pass.
		if(paramBoolean == true)
			return;
		
		if(this.pathName.equals("running")) {

			// The projection is read once per draw, so every segment uses the same map position
			// and zoom.
			Projection curMapViewProjection = mapView.getProjection();
			for (int i = 0; i < points.size(); i++) {
				GeoPoint geoPoint = (GeoPoint) ((Map) points.get(i)).get("trackpoint");
				// A missing "speed" entry throws NullPointerException, and a value that does not
				// parse throws NumberFormatException; either one aborts the rest of this draw.
				float speed = Float.parseFloat(((Map) points.get(i)).get("speed").toString());
				Point screenPoint = new Point();
				curMapViewProjection.toScreenPoint(geoPoint, screenPoint);
		
				android.graphics.Path track = new Path();
				Point screenPoint_End = new Point();
				
				// For the first point, start and end are the same point, so segment 0 has zero
				// length. From i = 1 on, each segment runs from point i-1 to point i; three points
				// A, B and C give A→A, A→B and B→C.
				if (i == 0) {
					curMapViewProjection.toScreenPoint((GeoPoint) ((Map) points.get(0)).get("trackpoint"), screenPoint_End);
					track.moveTo(screenPoint_End.x, screenPoint_End.y);
				} else {
					curMapViewProjection.toScreenPoint((GeoPoint) ((Map) points.get(i - 1)).get("trackpoint"), screenPoint_End);
					track.moveTo(screenPoint_End.x, screenPoint_End.y);
				}
				track.lineTo(screenPoint.x, screenPoint.y);
				// The speed ranges are checked in order: exactly -1 has its own color, then [0,3],
				// (3,6], (6,9], (9,12], (12,15], (15,20], (20,40] and (40,60] each have one.
				// Anything else, such as -2, 75 or NaN, falls through to red. For example, 4.5
				// fails the first two tests and matches (3,6].
				if(speed == -1)
					this.normalPaint.setColor(-7232108);
				else if (speed >= 0 && speed <= 3)
					this.normalPaint.setColor(-16360956); 			
				else if (speed > 3 && speed <= 6 )
					this.normalPaint.setColor(-15949815);
				else if (speed > 6 && speed <= 9)
					this.normalPaint.setColor(-15735030);  
				else if (speed > 9 && speed <= 12)
					this.normalPaint.setColor(-16236190);
				else if (speed > 12 && speed <= 15)
					this.normalPaint.setColor(-16092755);
				else if (speed > 15 && speed <= 20)
					this.normalPaint.setColor(-16342792); 	
				else if (speed > 20 && speed <= 40)
					this.normalPaint.setColor(-10415612); 	
				else if (speed > 40 && speed <= 60)
					this.normalPaint.setColor(-5431292); 	
				else 
					this.normalPaint.setColor(Color.RED);

				// Each segment gets its own Path and is drawn right after the color is set,
				// because drawPath uses the paint's color at call time; one combined path would
				// have only one color.
				canvas.drawPath(track, this.normalPaint);
			}
		
		} else if(this.pathName.equals("history")) {
			// Same projection, segment and color logic as the running branch.
			Projection curMapViewProjection = mapView.getProjection();
			for (int i = 0; i < points.size(); i++) {
				GeoPoint geoPoint = (GeoPoint) ((Map) points.get(i)).get("trackpoint");
				float speed = Float.parseFloat(((Map) points.get(i)).get("speed").toString());
				Point screenPoint = new Point();
				curMapViewProjection.toScreenPoint(geoPoint, screenPoint);
		
				android.graphics.Path track = new Path();
				Point screenPoint_End = new Point();
				if (i == 0) {
					curMapViewProjection.toScreenPoint((GeoPoint) ((Map) points.get(0)).get("trackpoint"), screenPoint_End);
					track.moveTo(screenPoint_End.x, screenPoint_End.y);
				}
				else {
					curMapViewProjection.toScreenPoint((GeoPoint) ((Map) points.get(i - 1)).get("trackpoint"), screenPoint_End);
					track.moveTo(screenPoint_End.x, screenPoint_End.y);
				}
				track.lineTo(screenPoint.x, screenPoint.y);
				if(speed == -1)
					this.normalPaint.setColor(-7232108);
				else if (speed >= 0 && speed <= 3)
					this.normalPaint.setColor(-16360956); 			
				else if (speed > 3 && speed <= 6 )
					this.normalPaint.setColor(-15949815);
				else if (speed > 6 && speed <= 9)
					this.normalPaint.setColor(-15735030);  
				else if (speed > 9 && speed <= 12)
					this.normalPaint.setColor(-16236190);
				else if (speed > 12 && speed <= 15)
					this.normalPaint.setColor(-16092755);
				else if (speed > 15 && speed <= 20)
					this.normalPaint.setColor(-16342792); 	
				else if (speed > 20 && speed <= 40)
					this.normalPaint.setColor(-10415612); 	
				else if (speed > 40 && speed <= 60)
					this.normalPaint.setColor(-5431292); 	
				else 
				this.normalPaint.setColor(Color.RED);
				canvas.drawPath(track, this.normalPaint);
			}
		}

	}
	
	/**
	 * Stores the reference without copying it; a null list makes the next running or history draw
	 * throw on size().
	 */
	public final void setTrackPoints(List paramList) {
		this.points = paramList;
	}

	
}
