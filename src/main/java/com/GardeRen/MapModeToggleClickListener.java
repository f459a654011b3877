/*
 * Toggles the adjustment map between street and satellite display, keeping mapStyle and the mode
 * icon in step with the map.
 */
package com.GardeRen;

import android.view.View;
import android.widget.Toast;

import com.GardeRen.imaging.ConnectionUtil;

final class MapModeToggleClickListener implements View.OnClickListener {

	private Setting_GpsAdjust adjust;
	
	MapModeToggleClickListener(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}
	
	public final void onClick(View v) {
		if (adjust.mapStyle.equals("street")) {
			// Switching to satellite needs a network; without one the style stays street and the
			// gps_status_tip4 toast is shown.
			if (!ConnectionUtil.isNetworkAvailable(adjust)) {
				Toast.makeText(adjust, adjust.getString(R.string.gps_status_tip4), Toast.LENGTH_LONG).show();
			} else {
				adjust.mapView.setSatellite(true);
				adjust.mapStyle = "satellite";
				adjust.mapModeItem.setImageResource(R.drawable.map_mode_satellite);
			}
		} else if (adjust.mapStyle.equals("satellite")) {
			// Going back to street needs no network check.
			adjust.mapView.setSatellite(false);
			adjust.mapStyle = "street";
			adjust.mapModeItem.setImageResource(R.drawable.map_mode_street);
		}
	}
}
