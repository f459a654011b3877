/*
 * Converts degrees to micro-degrees, rounding to the nearest; for example, 116.3974 gives
 * 116397400.
 */
package com.sydedex.mapapi.core;

public final class GeoUtil {
    public static int toMicroDegrees(double degrees) {
        return (int) Math.round(degrees * 1E6D);
    }
}
