/*
 * Process-wide static flag that stays false until something sets it.
 */
package com.sydedex.mapapi.core;

public final class DeviceConfig {
    /** Set for the older device models that MapLayerManager recognises. */
    public static boolean legacyDevice = false;
}
