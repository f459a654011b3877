package com.GardeRen;

import android.view.View;

final class StopRunClickListener implements View.OnClickListener {
    private GardeRen running;

    StopRunClickListener(GardeRen running) {
        this.running = running;
    }

    /**
     * Clears the history track, then switches panels and leaves history view.
     */
    public final void onClick(View view) {
        running.clearMarkers();
        running.switchPanel("running");
        running.markersShown = false;
    }
}
