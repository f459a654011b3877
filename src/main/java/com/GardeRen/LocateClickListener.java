/*
 * Pans the map to the last known position if there is one; otherwise it starts locating through
 * the service, or shows the gps_status_tip3 toast.
 */
package com.GardeRen;

import android.view.View;
import android.widget.Toast;

import app.gps.GpsTracker;

final class LocateClickListener implements View.OnClickListener {

	private GardeRen running;
	
	LocateClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(View v) {
			/* 获取最后一个位置点 */
			if (running.currentPoint != null) {
				running.mapView.getController().panTo(running.currentPoint);
			} else if (running.runningService.getGpsHelper() != null
					&& !GpsTracker.isGpsEnabled()) {
				// Reached only when a GPS helper exists and GpsTracker reports GPS as not enabled.
				running.runningService.startLocating();
			} else
				Toast.makeText(running, running.getString(R.string.gps_status_tip3), Toast.LENGTH_LONG).show();
			}
}
