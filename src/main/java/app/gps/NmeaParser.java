/*
 * Parses raw NMEA sentences into the tracker's speed and altitude. Only sentences whose first
 * comma field is exactly $GPRMC or $GPGGA are used, and any other sentence leaves both values
 * unchanged.
 */
package app.gps;

import android.location.GpsStatus;
import android.text.TextUtils;

final class NmeaParser implements GpsStatus.NmeaListener {
    private GpsTracker tracker;
    
    NmeaParser(GpsTracker t) {
        tracker = t;
    }
    
    @Override
    public final void onNmeaReceived(long timestamp, String nmea) {
        String[] nmeaPart = nmea.split(",");
        // GPRMC Parser
        if (nmeaPart[0].equals("$GPRMC") == true) {
            // In the RMC status field, A marks a valid fix and V a void one. A void or empty
            // status resets speed to 0, and any other text leaves the speed as it was.
            String status = nmeaPart[2];
            // unknown
            if (TextUtils.isEmpty(status)) {
                tracker.speedKnots = 0;
            } else if (status.trim().toUpperCase().equals("V")) {
                // void
                tracker.speedKnots = 0;
            } else if (status.trim().toUpperCase().equals("A")) {
                // good location
                String strSpeedKnots = nmeaPart[7]; // 海里
                if (TextUtils.isEmpty(strSpeedKnots)) {
                    tracker.speedKnots = 0;
                } else {
                    try {
                        // Field 7 is speed over ground in knots; for example, a field of 022.4
                        // gives 22.4, which getSpeedMs converts to metres per second.
                        tracker.speedKnots = Float.parseFloat(strSpeedKnots);
                    } catch (Exception err) {
                        tracker.speedKnots = 0;
                    }
                }
            }
        }
        // GPGGA Parser
        else if (nmeaPart[0].equals("$GPGGA") == true) {
            // This record stores altitude, in meter unit
            String strAlt = nmeaPart[9];
            // An empty altitude field sets 0, the same value used when parsing fails, so 0 can
            // mean either no reading or sea level.
            if (TextUtils.isEmpty(strAlt)) {
                tracker.altitude = 0;
            } else {
                // Please note, this is altitude above sea level
                // not above ellipsoid!
                try {
                    tracker.altitude = Float.parseFloat(strAlt);
                } catch (Exception err) {
                    tracker.altitude = 0;
                }
            }
        }
    }
}
