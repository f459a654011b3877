/*
 * Turns GPS engine events into status broadcasts and keeps the tracker's fix flag current. Each
 * broadcast carries the action AppConstants.gpsStatusAction and a "status" extra of "yellow" or
 * "red". A first fix sends yellow and an engine stop sends red. Satellite-status events keep
 * arriving while the engine runs, so they serve as a freshness check against the tracker's
 * lastFixTime. When a fix marked acquired is 20 seconds old or more, the handler unregisters all
 * three of the tracker's listeners and calls startTracking again.
 */
package app.gps;

import android.content.Intent;
import android.location.GpsStatus;
import android.util.Log;

import com.GardeRen.AppConstants;

final class GpsStatusHandler implements GpsStatus.Listener {
    /**
     * Reads and writes the tracker's package-private context, fixAcquired, lastFixTime and
     * listener fields directly, which ties this class to the app.gps package.
     */
    private GpsTracker tracker;
    
    GpsStatusHandler(GpsTracker t) {
        tracker = t;
    }
    
    @Override
    public final void onGpsStatusChanged(int status) {
        switch (status) {
            // 第一次定位
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                Log.d("tag", "GPS First Fix/Refix");
                Intent intent = new Intent();
                intent.setAction(AppConstants.gpsStatusAction);
                intent.putExtra("status", "yellow");
                tracker.context.sendBroadcast(intent);
                tracker.fixAcquired = true;
                break;
            // 开始定位
            case GpsStatus.GPS_EVENT_STARTED:
                Log.d("tag", "GPS Started!");
                break;
            // 停止定位
            case GpsStatus.GPS_EVENT_STOPPED:
                Log.d("tag", "GPS Stopped");
                intent = new Intent();
                intent.setAction(AppConstants.gpsStatusAction);
                intent.putExtra("status", "red");
                tracker.context.sendBroadcast(intent);
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                // If fix, I always receive this msg that can take it like "location update"
                // So check if the last fix is less than 20 sec old, and if it was lost and so on
                if (System.currentTimeMillis() - tracker.lastFixTime < 20000L) {
                    if (!tracker.fixAcquired) {
                        Log.d("tag", "Fix Acquired");
                    }
                    tracker.fixAcquired = true;
                } else {
                    if (tracker.fixAcquired) {
                        Log.i("tag", "Fix Lost(expired)");
                        intent = new Intent();
                        intent.setAction(AppConstants.gpsStatusAction);
                        intent.putExtra("status", "yellow");
                        tracker.context.sendBroadcast(intent);
                        try {
                            // completely stop and restart GPS
                            if (GpsTracker.loc != null) {
                                GpsTracker.loc.removeUpdates(tracker.loclistener);
                                GpsTracker.loc.removeGpsStatusListener(tracker.gpsListener);
                                GpsTracker.loc.removeNmeaListener(tracker.nmeaListener);
                            }
                        } finally {
                            // This finally block sends red and restarts tracking even if a removal
                            // throws. Removing the listeners first keeps the same listener objects
                            // from being registered twice.
                            intent = new Intent();
                            intent.setAction(AppConstants.gpsStatusAction);
                            intent.putExtra("status", "red");
                            tracker.context.sendBroadcast(intent);
                            if (GpsTracker.loc != null) {
                                tracker.startTracking();
                            }
                        }
                    }

                    // Clearing the flag makes later stale events skip the restart until a first
                    // fix or a fresh lastFixTime sets it again.
                    tracker.fixAcquired = false;
                }
                break;
        }
    }
}
