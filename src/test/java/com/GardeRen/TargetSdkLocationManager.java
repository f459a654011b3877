/*
 * Overrides Robolectric's LocationManager shadow so that GpsStatus listener registration always
 * reports success and removal does nothing. No listener is kept, so this shadow never delivers
 * status events, and the tests call the app's own listener directly instead.
 */
package com.GardeRen;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Android 15 still takes GpsStatus listeners from apps that target SDK 30 or lower, as this one
 * does; Robolectric refuses them on every SDK above 30. Tests send status events through the
 * listener the app registers (GpsTracker.gpsListener), as they send NMEA sentences.
 */
@Implements(LocationManager.class)
public class TargetSdkLocationManager extends ShadowLocationManager {
    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
    }
}
