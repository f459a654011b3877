/*
 * A listener built around a HideViewRunnable; an animation that uses it behaves exactly as if no
 * listener were set.
 */
package com.GardeRen;

import android.view.animation.Animation;

/**
 * No-op listener; the stored runnable is not used by any callback.
 */
final class HideAnimationListener implements Animation.AnimationListener {
	private HideViewRunnable runnable;

	HideAnimationListener(HideViewRunnable runnable) {
		this.runnable = runnable;
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
