/*
 * Pairs a MapPanelReceiver with FadeOutRunnable's fade-out for the given GardeRen; the receiver is
 * kept only in this subclass.
 */
package com.GardeRen;

/**
 * Only stores the receiver next to what FadeOutRunnable keeps; adds no behavior of its own.
 */
final class ZoomBroadcastFadeRunnable extends FadeOutRunnable {
	private MapPanelReceiver receiver;

	ZoomBroadcastFadeRunnable(MapPanelReceiver receiver, GardeRen running) {
		super(running);
		this.receiver = receiver;
	}
}
