/*
 * startScroll moves the map centre toward a target point by creating a GeoPointAnimator from the
 * current centre, with this object as its callback. onPointChanged passes each intermediate point
 * to the owner's setCenter. onAnimationEnd then delivers any pending message or action. Only one
 * scroll runs at a time.
 */
package com.sydedex.mapapi.map;

import android.os.Message;

import com.sydedex.mapapi.core.GeoPoint;

final class PanAnimator implements AnimationCallback {
	/**
	 * Non-null only between startScroll and onAnimationEnd.
	 */
	private GeoPointAnimator scroller;
	private MapKeyController owner;
	private Message pendingMessage;
	private Runnable pendingAction;

	PanAnimator(MapKeyController mapKeyController) {
		owner = mapKeyController;
		scroller = null;
		pendingMessage = null;
		pendingAction = null;
	}

	/**
	 * Delivers the pending message and action, if any. It then clears all three fields so they
	 * cannot fire again after a later scroll.
	 */
	@Override
	public final void onAnimationEnd() {
		if (pendingMessage != null)
			pendingMessage.getTarget().sendMessage(pendingMessage);
		if (pendingAction != null)
			pendingAction.run();
		scroller = null;
		pendingMessage = null;
		pendingAction = null;
	}

	@Override
	public final void onPointChanged(GeoPoint geoPoint) {
		// A null point is ignored and leaves the centre unchanged.
		if (geoPoint != null) {
			// Points without internal coordinates are converted first
			if (geoPoint.getX() == Long.MIN_VALUE
					|| geoPoint.getY() == Long.MIN_VALUE) {
				GeoPoint converted = GeoConverter.fromMapCoordinate(geoPoint);
				owner.setCenter(converted);
			} else {
				owner.setCenter(geoPoint);
			}
		}
	}

	public final void stopScroll() {
		if (scroller != null)
			scroller.cancel();
	}

	/**
	 * Any running scroll is cancelled first. Pending message and action are reset so nothing
	 * queued for an earlier scroll fires when this one ends.
	 */
	public final void startScroll(GeoPoint geoPoint) {
		stopScroll();
		scroller = new GeoPointAnimator(
				owner.controller.controller.getCenter(), geoPoint, this);
		pendingMessage = null;
		pendingAction = null;
		scroller.start();
	}
}
