/*
 * Hides the GardeRen zoom layout and then plays the fade-out animation on it, with an
 * EmptyAnimationListener attached.
 */
package com.GardeRen;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.View;

class FadeOutRunnable implements Runnable {
	private GardeRen running;

	FadeOutRunnable(GardeRen run) {
		super();
		this.running = run;
	}

	@Override
	public void run() {
		this.running.zoomLayout.setVisibility(View.GONE);

		Animation mAnimation = AnimationUtils.loadAnimation(this.running,
				R.anim.person_zoom_fade_out);
		mAnimation
				.setAnimationListener(new EmptyAnimationListener(this));

		// Clearing the old animation and resetting the new one makes the fade start from its first
		// frame.
		this.running.zoomLayout.clearAnimation();
		mAnimation.reset();
		this.running.zoomLayout.startAnimation(mAnimation);
	}
}
