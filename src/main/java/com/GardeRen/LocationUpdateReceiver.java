/*
 * Handles location-update broadcasts for GardeRen. While the activity is in the foreground it
 * stores the latitude and longitude strings from the intent extras, refreshes the location display
 * and the sea-level text, and turns the GPS bar green. It then converts the strings into
 * currentPoint and updates the current position on the map.
 */
package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.GardeRen.imaging.GeoUtils;

final class LocationUpdateReceiver extends BroadcastReceiver {
    private GardeRen running;

    LocationUpdateReceiver(GardeRen running) {
        this.running = running;
    }

    public final void onReceive(Context context, Intent intent) {
        Log.d("tag", "Location Update Received.");
        // Broadcasts arriving in the background are dropped, so currentPoint keeps its old value
        // until the next one after returning.
        if (running.inBackground) {
            return;
        } else {
            running.latitude = intent.getExtras().getString("latitude");
            running.longitude = intent.getExtras().getString("longitude");
            String seaLevel = running.runningService.getSeaLevel();
            running.refreshLocation();
            running.seaLevelText.setText(seaLevel);
            running.gpsBar.setBackgroundResource(R.drawable.gps_status_green);
            // currentPoint is replaced only after refreshLocation has run with the new strings.
            running.currentPoint = GeoUtils.coordinatesToGeoPoint(running.latitude, running.longitude);
            running.updateCurrentPosition();

            // The overlay is redrawn through OverlayUpdateTask only while isRecording() holds.
            if (running.runningService.isRecording()) {
                (new OverlayUpdateTask(running)).execute();
            }
        }
    }

}
