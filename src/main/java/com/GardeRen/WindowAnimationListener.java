package com.GardeRen;

import android.view.animation.Animation;

/**
 * No-op listener; the stored overlay is not used by any callback.
 */
final class WindowAnimationListener implements Animation.AnimationListener {
	private HideViewRunnable overlay;

	WindowAnimationListener(HideViewRunnable paramMyLocationMapp2) {
		overlay = paramMyLocationMapp2;
	}

	public final void onAnimationEnd(Animation paramAnimation) {
	}

	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	public final void onAnimationStart(Animation paramAnimation) {
	}
}
