package com.GardeRen;

/**
 * Overlay built for a Setting_GpsAdjust screen; its behaviour comes from AdjustLocationOverlay.
 */
final class GpsAdjustHolder extends AdjustLocationOverlay {
    private MapTouchListener holder;

    GpsAdjustHolder(MapTouchListener context, Setting_GpsAdjust paramMyLocationMapp2) {
        super(paramMyLocationMapp2);
        holder = context;
    }
}
