package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

final class MapPanelReceiver extends BroadcastReceiver {
    private GardeRen running;

    MapPanelReceiver(GardeRen running) {
        this.running = running;
    }

    public final void onReceive(Context context, Intent intent) {
        // Shows the hidden control panel and schedules ZoomBroadcastFadeRunnable 10 s later, as a map touch
        // does.
        if (running.zoomLayout.getVisibility() == View.GONE) {
            running.zoomLayout.setVisibility(View.VISIBLE);
            running.handler.postAtTime(new ZoomBroadcastFadeRunnable(this, running), SystemClock.uptimeMillis() + 10000L);
        }
    }
}
