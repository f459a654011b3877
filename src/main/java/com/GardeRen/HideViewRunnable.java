/*
 * Hides the Setting_GpsAdjust zoom controller. It sets the controller to GONE, clears any
 * animation still attached to it, resets the person_zoom_fade_out animation and starts it with a
 * HideAnimationListener built from this runnable.
 */
package com.GardeRen;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HideViewRunnable implements Runnable {
    private Setting_GpsAdjust adjust;

    HideViewRunnable(Setting_GpsAdjust adjust)
    {
        this.adjust = adjust;
    }
    @Override
    public void run() {
        adjust.zoomController.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(adjust, R.anim.person_zoom_fade_out);
        animation.setAnimationListener(new HideAnimationListener(this));
        adjust.zoomController.clearAnimation();
        animation.reset();
        adjust.zoomController.startAnimation(animation);
    }
}
