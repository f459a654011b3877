/*
 * Immutable value type. Both constructors fill all four fields at once: mapX and mapY turn degrees
 * into metres, and the metres branch inverts them. Equality and hashing use only the micro-degree
 * values.
 */
package com.sydedex.mapapi.core;

/**
 * A point on the map, known both in WGS84 micro-degrees and in map coordinates: spherical
 * Mercator metres, x to the east and y to the north. Either form is worked out from the other when
 * the point is made, so a point serves both the app (degrees) and the map (metres).
 */
public class GeoPoint {
    /** Sphere radius of the Mercator projection, in metres. */
    static final double RADIUS = 6378137.0D;
    /** The map is square up to this latitude; points beyond it are drawn on its edge. */
    private static final double MAX_LATITUDE = 85.05112878D;

    /**
     * Degrees are kept as micro-degrees, so 39.123457° is stored as 39123457.
     */
    private final int latitudeE6;
    private final int longitudeE6;
    private final double x;
    private final double y;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
        // One degree of longitude is RADIUS × π / 180 ≈ 111319.49 m, so longitude 180 gives x ≈
        // 20037508.34.
        this.x = mapX(longitudeE6 / 1E6D);
        this.y = mapY(latitudeE6 / 1E6D);
    }

    /**
     * With geographic true the first two values are latitude and longitude in degrees, otherwise
     * the map y and x in metres.
     */
    public GeoPoint(double y, double x, boolean geographic) {
        if (geographic) {
            // Degrees are rounded to the nearest micro-degree, while x and y come from the
            // unrounded values.
            this.latitudeE6 = (int) Math.round(y * 1E6D);
            this.longitudeE6 = (int) Math.round(x * 1E6D);
            this.x = mapX(x);
            this.y = mapY(y);
        } else {
            this.x = x;
            this.y = y;
            // Inverse Mercator: y = 0 gives latitude 0, and x = 111319.49 gives longitudeE6
            // 1000000. x is not wrapped, so values beyond ±20037508 give longitudes beyond ±180°.
            this.longitudeE6 = (int) Math.round(Math.toDegrees(x / RADIUS) * 1E6D);
            this.latitudeE6 = (int) Math.round(Math.toDegrees(2 * Math.atan(Math.exp(y / RADIUS)) - Math.PI / 2) * 1E6D);
        }
    }

    private static double mapX(double longitude) {
        return Math.toRadians(longitude) * RADIUS;
    }

    private static double mapY(double latitude) {
        // Because of the clamp, a point made from latitude 90 keeps latitudeE6 90000000 but gets
        // the y of 85.05112878°, about 20037508 m. That equals x at longitude 180, which is what
        // keeps the map square.
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * RADIUS;
    }

    public final int getLatitudeE6() {
        return latitudeE6;
    }

    public final int getLongitudeE6() {
        return longitudeE6;
    }

    public final double getX() {
        return x;
    }

    public final double getY() {
        return y;
    }

    @Override
    public boolean equals(Object other) {
        // Points made from metres that round to the same micro-degrees compare equal even if their
        // x and y differ slightly.
        return other instanceof GeoPoint && ((GeoPoint) other).latitudeE6 == latitudeE6
                && ((GeoPoint) other).longitudeE6 == longitudeE6;
    }

    @Override
    public int hashCode() {
        // The product can overflow int, for example 90000000 × 31; the wrap-around still gives a
        // consistent hash.
        return latitudeE6 * 31 + longitudeE6;
    }
}
