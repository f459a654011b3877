/*
 * Static settings shared by the whole map library; both fields are process-wide, so every map sees
 * the same values.
 */
package com.sydedex.mapapi.core;

public final class CoreSettings {
    /** 2 on high-density screens, 1 on low-density ones, 0 otherwise; MapActivity sets it. */
    public static int densityLevel = 0;
    /** The built-in images, by ImageType ordinal. */
    public static final BitmapLoader images = new BitmapLoader();
}
