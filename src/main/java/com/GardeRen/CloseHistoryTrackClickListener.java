/*
 * Button listener that leaves GardeRen's history-track view and returns to the running panel.
 */
package com.GardeRen;

import android.view.View;

final class CloseHistoryTrackClickListener implements View.OnClickListener {
    private GardeRen running;

    CloseHistoryTrackClickListener(GardeRen running) {
        this.running = running;
    }

    /**
     * Clears the history track, then switches panels and leaves history view.
     */
    public final void onClick(View view) {
        running.clearMarkers();
        running.switchPanel("running");
        // The flag is cleared only after the markers are removed and the panel is switched, so it
        // matches what the map shows.
        running.markersShown = false;
    }
}
