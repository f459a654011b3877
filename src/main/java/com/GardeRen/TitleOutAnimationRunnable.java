/*
 * Hides the top tip layout and plays the top_title_out animation on it with RunAnimationListener
 * attached; any old animation is cleared and the new one reset before it starts.
 */
package com.GardeRen;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.View;

class TitleOutAnimationRunnable implements Runnable {
	final GardeRen running;
	
	TitleOutAnimationRunnable(GardeRen running)
	{
		this.running = running;
	}
	
	public void run()
	{
		this.running.topTipLayout.setVisibility(View.GONE);
		Animation localAnimation = AnimationUtils.loadAnimation(this.running, R.anim.top_title_out);
		localAnimation.setAnimationListener(new RunAnimationListener(this));
		this.running.topTipLayout.clearAnimation();
		localAnimation.reset();
		this.running.topTipLayout.startAnimation(localAnimation);
	}
}
