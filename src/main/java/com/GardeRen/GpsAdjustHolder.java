package com.GardeRen;

/**
 * Overlay built for a Setting_GpsAdjust screen; its behaviour comes from HideViewRunnable.
 */
final class GpsAdjustHolder extends HideViewRunnable {
    private MapTouchListener holder;

    GpsAdjustHolder(MapTouchListener context, Setting_GpsAdjust paramMyLocationMapp2) {
        super(paramMyLocationMapp2);
        holder = context;
    }
}
