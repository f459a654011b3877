/*
 * Pairs a MapTouchListener with FadeOutRunnable's fade-out behaviour for the given GardeRen
 * screen.
 */
package com.GardeRen;

/**
 * Only stores the listener next to what FadeOutRunnable keeps; adds no behavior of its own.
 */
final class MapTouchFadeRunnable extends FadeOutRunnable {
	private MapTouchListener listener;

	MapTouchFadeRunnable(MapTouchListener listener, GardeRen running) {
		super(running);
		this.listener = listener;
	}
}
