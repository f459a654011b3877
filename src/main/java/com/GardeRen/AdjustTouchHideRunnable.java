/*
 * Ties the touch listener that scheduled the hide to the hide task; the Setting_GpsAdjust itself
 * is passed up to the superclass constructor.
 */
package com.GardeRen;

/**
 * Posted by a touch on the Setting_GpsAdjust map; its behaviour comes from HideViewRunnable.
 */
final class AdjustTouchHideRunnable extends HideViewRunnable {
    private AdjustMapTouchListener listener;

    AdjustTouchHideRunnable(AdjustMapTouchListener listener, Setting_GpsAdjust adjust) {
        super(adjust);
        this.listener = listener;
    }
}
