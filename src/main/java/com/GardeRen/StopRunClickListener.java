package com.GardeRen;

import android.view.View;

final class StopRunClickListener implements View.OnClickListener {
    private GardeRen running;

    StopRunClickListener(GardeRen running) {
        this.running = running;
    }

    /**
     * Stops the run, then switches panels and leaves history view.
     */
    public final void onClick(View view) {
        running.stopRun();
        running.switchPanel("running");
        running.showingHistory = false;
    }
}
