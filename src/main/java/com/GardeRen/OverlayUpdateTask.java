/*
 * Refreshes the running track on the map. doInBackground creates the "running" TrackPathOverlay on
 * first use and gives it the service's current track points. onPostExecute, on the UI thread, adds
 * the overlay to the map view only if it is not already there, then invalidates the map so the
 * overlay redraws with the new points.
 */
package com.GardeRen;

import android.os.AsyncTask;

import com.GardeRen.CustomView.TrackPathOverlay;

final class OverlayUpdateTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object params[]) {
        if(running.trackOverlay == null) {
            running.trackOverlay = new TrackPathOverlay("running");
        }
        // Needs the service to be bound; while runningService is null this line throws.
        running.trackOverlay.setTrackPoints(running.runningService.getTrackPoints());   // get current route list
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        if(running.mapView.getOverlays().contains(running.trackOverlay)) {
            running.mapView.invalidate();
        } else {
            running.mapView.getOverlays().add(running.trackOverlay);
            running.mapView.invalidate();
        }
    }

    @Override
    public final void onPreExecute() {
    }

    OverlayUpdateTask(GardeRen running) {
        this.running = running;
    }

    private GardeRen running;
}
