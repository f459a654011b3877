/*
 * Converts between map points held as integer millionths of a degree and Android locations or
 * coordinate text, and measures the distance in meters between two such points through
 * Location.distanceTo.
 */
package com.GardeRen.imaging;

import android.location.Location;

import com.sydedex.mapapi.core.GeoPoint;

public final class GeoUtils {

    public static double distanceBetween(GeoPoint geoPoint1, GeoPoint geoPoint2) {
        Location p1 = new Location("from");
        Location p2 = new Location("to");
        // Stays 0.0 when anything below throws, such as a null point.
        double d = 0.0;
        try {
            float E6 = 1000000.0f;
            // For example, 39907500 / 1e6 gives 39.9075 degrees.
            float lat1 = geoPoint1.getLatitudeE6() / E6;
            float lon1 = geoPoint1.getLongitudeE6() / E6;
            p1.setLatitude(lat1);
            p1.setLongitude(lon1);
            float lat2 = geoPoint2.getLatitudeE6() / E6;
            float lon2 = geoPoint2.getLongitudeE6() / E6;
            p2.setLatitude(lat2);
            p2.setLongitude(lon2);
            d = p1.distanceTo(p2);
        } catch (Exception ex) {
        }
        return d;
    }

    public static GeoPoint locationToGeoPoint(Location location) {
        GeoPoint geoPoint = null;
        if (location != null) {
            try {
                double E6 = 1000000;
                double lat1 = location.getLatitude() * E6;
                double lon1 = location.getLongitude() * E6;
                // The cast truncates toward zero, so 116.3975009 degrees becomes 116397500.
                geoPoint = new GeoPoint((int) lat1, (int) lon1);
            } catch (Exception ex) {
            }
        }
        return geoPoint;
    }
    
    public static GeoPoint coordinatesToGeoPoint(String latitude, String longitude) {
        GeoPoint geoPoint = null;
        // Returns null when either text is blank after trimming; a null argument throws
        // NullPointerException, and text that isn't numeric throws NumberFormatException.
        if (!"".equals(latitude.trim()) && !"".equals(longitude.trim())) {
            double D6 = 1000000.0d;
            double lat = Double.parseDouble(latitude);
            double lon = Double.parseDouble(longitude);
            geoPoint = new GeoPoint((int) (lat * D6), (int) (lon * D6));
        }
        return geoPoint;
    }
}
