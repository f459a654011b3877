/*
 * Satisfies the animation listener interface with three empty callbacks, so attaching it changes
 * nothing when an animation starts, repeats or ends.
 */
package com.GardeRen;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {

    private FadeOutRunnable fadeOut;

    EmptyAnimationListener(FadeOutRunnable fadeOut) {
        this.fadeOut = fadeOut;
    }

    public final void onAnimationEnd(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

}
