package com.GardeRen;

import android.view.View;
import android.widget.Toast;

import com.GardeRen.imaging.ConnectionUtil;

final class MapModeClickListener implements View.OnClickListener {
    private GardeRen running;

    MapModeClickListener(GardeRen mapApp2) {
        running = mapApp2;
    }

    public final void onClick(View v) {
        // mapMode is either "street" or "satellite"; any other value makes the click do nothing.
        if (running.mapMode.equals("street")) {
            // Satellite is entered only with a network; going back to street needs none.
            if (ConnectionUtil.isNetworkAvailable(running)) {
                running.mapView.b(true);
                running.mapMode = "satellite";
                running.mapModeButton.setImageResource(R.drawable.map_mode_satellite);
            } else {
                Toast.makeText(running, running.getString(R.string.gps_status_tip4), 1).show();
            }
        } else if (running.mapMode.equals("satellite")) {
            running.mapView.b(false);
            running.mapMode = "street";
            running.mapModeButton.setImageResource(R.drawable.map_mode_street);
        }
    }
}
