package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Receiver for the timecount broadcast, showing the current timecount of the run on the UI.
 */
final class TimeCountReceiver extends BroadcastReceiver {
    private GardeRen running;

    TimeCountReceiver(GardeRen running) {
        this.running = running;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // While in the background the broadcast is dropped, so the shown time stays as it was until
        // a broadcast arrives after resuming.
        if (!running.inBackground) {
            String timecount = intent.getExtras().getString("timecount");
            running.timeCountText.setText(timecount);
        }
    }

}
