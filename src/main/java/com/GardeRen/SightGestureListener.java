/*
 * Gesture callbacks for the adjustment map. Once a GPS fix exists, a long press turns the touched
 * screen position into userPoint, moves the location overlay there and stores its latitude and
 * longitude as text. Without a fix, the long press only shows a tip toast.
 */
package com.GardeRen;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class SightGestureListener extends GestureDetector.SimpleOnGestureListener {

	private Setting_GpsAdjust adjust;
	
	SightGestureListener(Setting_GpsAdjust adjust) {
		super();
		this.adjust = adjust;
	}
	

    public final void onLongPress(MotionEvent e) {  
    	if(adjust.gpsPoint!=null){
    		// The existing overlay is removed before a new one is added at the touched point.
    		if (adjust.mapView.getOverlays().contains(adjust.locationOverlay))
    			adjust.mapView.getOverlays().remove(adjust.locationOverlay);
			adjust.userPoint = adjust.mapView.getProjection().toGeoPoint((int) e.getX(),
					(int) e.getY());
	   	    adjust.addLocationOverlay(adjust.userPoint);
	   	    /*设置界面显示信息(针对用户点击位置的经纬度)*/
   			DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
   			// E6 values divided by 1E6 give degrees; e.g. 31230000 becomes "31.23", with the dot
   			// kept by the US symbols.
   			double clickLatitude = adjust.userPoint.getLatitudeE6() / 1E6;
   			double clickLongitude = adjust.userPoint.getLongitudeE6() / 1E6;
   			adjust.latText = decimalFormat.format(clickLatitude);
   			adjust.lonText = decimalFormat.format(clickLongitude);
	   	    Toast.makeText(adjust, adjust.getString(R.string.setting_adjust_sight_tip), Toast.LENGTH_LONG).show();
    	}else{
    		Toast.makeText(adjust, adjust.getString(R.string.setting_adjust_not_location_tip), Toast.LENGTH_LONG).show();
    	}
    }
    
    /**
     * Double taps are consumed here and trigger nothing.
     */
    public final boolean onDoubleTap(MotionEvent e) {
        return true;
    }
    
    public final boolean onDown(MotionEvent e) {
        return true;
    }
}
