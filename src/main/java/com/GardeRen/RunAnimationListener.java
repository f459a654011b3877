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
        holder.running.runButton.setEnabled(true);
        holder.running.pauseButton.setVisibility(View.VISIBLE);
        holder.running.markButton.setVisibility(View.VISIBLE);
        holder.running.timerView.setVisibility(View.VISIBLE);

        // Needs the service to be bound, since runService is null before connect and after
        // disconnect.
        holder.running.runService.setSportMode("run");

        holder.running.modeIcon.setImageResource(R.drawable.sport_mode_run);
        GardeRen.onRunStarted(holder.running);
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
