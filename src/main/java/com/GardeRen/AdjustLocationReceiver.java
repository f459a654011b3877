/*
 * Receives location broadcasts for the GPS adjustment screen and writes the result into the shared
 * Setting_GpsAdjust. The latitude and longitude extras are rounded to six decimals and stored as
 * texts, a map point is built from those same texts, and then the marker is redrawn. Everything
 * goes through the adjust fields, so the order of the assignments matters.
 */
package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import com.GardeRen.imaging.GeoUtils;

final class AdjustLocationReceiver extends BroadcastReceiver {

	private Setting_GpsAdjust adjust;
	
	AdjustLocationReceiver(Setting_GpsAdjust adjust) {
		super();
		this.adjust = adjust;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The formatter uses Locale.US symbols, so the decimal separator is always a point
		// whatever the device locale, and the texts parse back as numbers.
		Log.d("tag", "gps Location Update Received.");
		// Reformatted to at most six decimals; for example, "39.12345678" becomes "39.123457".
		DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
		// A missing or non-numeric extra makes parseDouble throw.
		adjust.startLatText = decimalFormat.format(Double.parseDouble(intent.getExtras().getString("latitude")));
		adjust.startLonText = decimalFormat.format(Double.parseDouble(intent.getExtras().getString("longitude")));
		// Other handlers read this gpsPoint as the GPS fix.
		adjust.gpsPoint = GeoUtils.coordinatesToGeoPoint(adjust.startLatText,
				adjust.startLonText);
		// Runs last, after startLatText, startLonText and gpsPoint are all set, so the marker is
		// drawn at the new fix and not the previous one.
		adjust.updateLocationMarker();
    	Log.d("tag", "GPS_Latitude:" + adjust.startLatText);
    	Log.d("tag", "GPS_Longitude:" + adjust.startLonText);
	}

}
