package com.GardeRen;

/**
 * Only stores the receiver next to what FadeOutRunnable keeps; adds no behavior of its own.
 */
final class GpsOverlayHolder extends FadeOutRunnable {
	private MapPanelReceiver gpsOverlay;

	GpsOverlayHolder(MapPanelReceiver mapPanelReceiver, GardeRen running) {
		super(running);
		gpsOverlay = mapPanelReceiver;
	}
}
