package com.GardeRen;

import android.view.View;
import android.view.animation.Animation;

final class RunAnimationListener implements android.view.animation.Animation.AnimationListener {
    /**
     * When the title animation ends, the run controls appear and the service switches to run mode.
     */
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        holder.running.startButton.setEnabled(true);
        holder.running.bkRunLayout.setVisibility(View.VISIBLE);
        holder.running.toolbarLayout.setVisibility(View.VISIBLE);
        holder.running.topRunningLayout.setVisibility(View.VISIBLE);

        // Needs the service to be bound, since runningService is null before connect and after
        // disconnect.
        holder.running.runningService.setSportMode("run");

        holder.running.sportModeButton.setImageResource(R.drawable.sport_mode_run);
        // Start-up is over, so the back key may now offer to exit.
        holder.running.trackReady = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    RunAnimationListener(TitleOutAnimationRunnable titleoutanimationrunnable) {
        holder = titleoutanimationrunnable;
    }

    private TitleOutAnimationRunnable holder;
}
