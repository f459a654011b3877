/*
 * A map overlay for the GPS adjustment screen that reacts to touches. A touch shows the zoom
 * controls, schedules their hiding on the shared handler, and feeds the screen's gesture detector
 * before the overlay's default handling runs.
 */
package com.GardeRen;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sydedex.mapapi.map.MapView;

final class AdjustMapTouchListener extends com.sydedex.mapapi.map.Overlay {

	private Setting_GpsAdjust adjust;
	
	AdjustMapTouchListener(Setting_GpsAdjust adjust) {
		super();
		this.adjust = adjust;
	}
	
	public final boolean onTouchEvent(MotionEvent e, MapView mapView) {
    	// The first touch while hidden shows the zoom controls and posts AdjustTouchHideRunnable ten
    	// seconds later; touches while visible post nothing.
    	if(adjust.zoomController.getVisibility()==View.GONE){
    		adjust.zoomController.setVisibility(View.VISIBLE);
    		adjust.handler.postAtTime(new AdjustTouchHideRunnable(this, adjust), SystemClock.uptimeMillis() + 10000);
    	}
     	// Every touch also goes to the gesture detector.
     	adjust.gestureDetector.onTouchEvent(e);
     	// The overlay's default result is what gets returned, so the gesture detector's own return
     	// value never decides whether the touch is consumed.
     	return super.onTouchEvent(e, mapView);
     }
}
