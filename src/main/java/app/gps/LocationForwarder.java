/*
 * Passes each location update to the static callback set through GpsTracker.setCallback, and drops
 * the update when no callback is set. Provider enable, disable and status events are ignored.
 */
package app.gps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationForwarder implements LocationListener {
    private GpsTracker tracker;
    
    LocationForwarder(GpsTracker t) {
        tracker = t;
    }
    
    @Override
    public final void onLocationChanged(Location location) {
        if (GpsTracker.callback != null) {
            GpsTracker.callback.onLocationReceived(location);
        }
    }
    
    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
