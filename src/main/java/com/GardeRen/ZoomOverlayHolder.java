package com.GardeRen;

/**
 * Only stores the listener next to what FadeOutRunnable keeps; adds no behavior of its own.
 */
final class ZoomOverlayHolder extends FadeOutRunnable {
	private MapTouchListener2 zoomOverlay;

	ZoomOverlayHolder(MapTouchListener2 mapTouchListener2, GardeRen running) {
		super(running);
		zoomOverlay = mapTouchListener2;
	}
}
