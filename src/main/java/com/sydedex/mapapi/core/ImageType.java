/*
 * Order matters, because BitmapLoader looks images up by ordinal; reordering changes which number
 * gives which image.
 */
package com.sydedex.mapapi.core;

/**
 * The library's built-in images; CoreSettings.images hands them out by ordinal.
 */
public enum ImageType {
    emarker, ewatermark, ezoomin, ezoomindisable, ezoominselected, ezoomout, ezoomoutdisable, ezoomoutselected
}
