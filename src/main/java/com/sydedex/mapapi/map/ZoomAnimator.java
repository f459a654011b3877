/*
 * One ZoomAnimation, held in density, is reused for every zoom. animateAt sets its steps and
 * centring, stores the pivot when centred, and starts it at once. When it ends, onAnimationEnd
 * starts the next animation from pending, or marks the map idle, shows the zoom controls and
 * notifies listeners. animating stays true from animateAt until an end with an empty queue.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.view.animation.Animation;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.LinkedList;

/**
 * Runs zoom animations on the map's animation view. Animations queued in pending are started one
 * at a time from onAnimationEnd.
 */
final class ZoomAnimator implements Animation.AnimationListener {
	/**
	 * A raw list; onAnimationEnd casts each entry to Animation, so only animations may be queued.
	 */
	private LinkedList pending;
	private MapKeyController keyController;
	boolean animating;
	/**
	 * Created in the constructor; the null checks in animateAt recreate it if it was cleared.
	 */
	ZoomAnimation density;

	public ZoomAnimator(MapKeyController mapKeyController) {
		keyController = mapKeyController;
		pending = new LinkedList();
		animating = false;
		density = null;
		density = new ZoomAnimation(mapKeyController.controller.controller.getMapView(),
				this);
	}

	/**
	 * Only queued animations are dropped. A running animation still finishes and calls
	 * onAnimationEnd.
	 */
	public final void cancelAll() {
		pending.clear();
	}

	/**
	 * Both branches differ only in the direction passed to density.animate. When centered, the
	 * pivot is first set to the geo position under (x, y) and a redraw is requested.
	 */
	public final void animateAt(int x, int y, int steps, boolean zoomIn, boolean centered) {
		if (zoomIn) {
			if (density == null)
				density = new ZoomAnimation(
						keyController.controller.controller.getMapView(), this);
			// steps and centered must be set before animate, since every frame and the final step
			// read them.
			density.steps = steps;
			density.centered = centered;
			if (density.centered) {
				Point point = new Point(x, y);
				// The pivot is kept in map coordinates together with its screen point, which
				// ZoomAnimation.finish uses to recentre after the level change.
				GeoPoint geoPoint = keyController.controller.controller
						.getMapView().getProjection().toGeoPoint(x, y);
				keyController.controller.pivot.geoPoint = GeoConverter
						.toMapCoordinate(geoPoint);
				keyController.controller.pivot.screenPoint = point;
				keyController.controller.controller.invalidateMap();
			}
			// Starts at once rather than through pending, and animate resets the shared animation
			// if it is already running.
			density.animate(true, x, y);
			animating = true;
		} else {
			if (density == null)
				density = new ZoomAnimation(
						keyController.controller.controller.getMapView(), this);
			density.centered = centered;
			density.steps = steps;
			if (density.centered) {
				Point point = new Point(x, y);
				GeoPoint geoPoint = keyController.controller.controller
						.getMapView().getProjection().toGeoPoint(x, y);
				keyController.controller.pivot.geoPoint = GeoConverter
						.toMapCoordinate(geoPoint);
				keyController.controller.pivot.screenPoint = point;
				keyController.controller.controller.invalidateMap();
			}
			density.animate(false, x, y);
			animating = true;
		}
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		MapView mapView = keyController.controller.controller.getMapView();
		// The map is treated as idle only when the queue is empty. Only then is animating cleared,
		// the zoom controls shown and the map refreshed. Otherwise the next queued animation is
		// started.
		if (pending.size() == 0) {
			animating = false;
			mapView.zoomControls.setControlsVisible(true);
			keyController.controller.controller.notifyListeners(false);
		} else {
			mapView.getTransformHandler()
					.startAnimation(((Animation) pending.remove()));
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
