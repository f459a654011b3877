/*
 * Toggles the map between street and satellite views, keeping mapType, the map's satellite flag
 * and the button icon in step with each other.
 */
package com.GardeRen;

import android.view.View;
import android.widget.Toast;

import com.GardeRen.imaging.ConnectionUtil;

final class MapModeClickListener implements View.OnClickListener {
    private GardeRen running;

    MapModeClickListener(GardeRen running) {
        this.running = running;
    }

    public final void onClick(View v) {
        // mapType is either "street" or "satellite"; any other value makes the click do nothing.
        if (running.mapType.equals("street")) {
            // Switching to satellite needs a network connection; without one, the mode stays
            // street and the gps_status_tip4 toast is shown.
            if (ConnectionUtil.isNetworkAvailable(running)) {
                running.mapView.setSatellite(true);
                running.mapType = "satellite";
                running.mapModeButton.setImageResource(R.drawable.map_mode_satellite);
            } else {
                Toast.makeText(running, running.getString(R.string.gps_status_tip4), Toast.LENGTH_LONG).show();
            }
        } else if (running.mapType.equals("satellite")) {
            // Going back to street needs no network check.
            running.mapView.setSatellite(false);
            running.mapType = "street";
            running.mapModeButton.setImageResource(R.drawable.map_mode_street);
        }
    }
}
