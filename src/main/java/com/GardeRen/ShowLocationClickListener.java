package com.GardeRen;

import android.view.View;
import android.widget.Toast;

final class ShowLocationClickListener implements View.OnClickListener {

	private Setting_GpsAdjust adjust;
	
	ShowLocationClickListener(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}
	
	public final void onClick(View v) {
		// gpsPoint stays null until the first location broadcast arrives, so only the tip
		// shows.
		if(adjust.gpsPoint!= null) adjust.mapView.getController().panTo(adjust.gpsPoint);
		else Toast.makeText(adjust, adjust.getString(R.string.gps_status_tip3), Toast.LENGTH_LONG).show();
	}
}
