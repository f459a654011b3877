package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Receiver for the mark broadcast, storing the mark flag in the application.
 */
final class MarkReceiver extends BroadcastReceiver {
    private GardeRen running;

    MarkReceiver(GardeRen running) {
        this.running = running;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Only the exact string "true" turns recording on, any other value turns it off, and a
        // missing mark extra throws.
        if (intent.getExtras().getString("mark").equals("true")) {
            MyApplication.setRecording(true);
        } else {
            MyApplication.setRecording(false);
        }
    }
}
