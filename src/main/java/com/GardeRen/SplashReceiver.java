package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SplashReceiver extends BroadcastReceiver {

    final SplashForm splashForm;

    SplashReceiver(SplashForm form) {
        this.splashForm = form;
    }

    public final void onReceive(Context context, Intent intent) {
        // Defers FinishActivityRunnable2 by 100 ms through the splash handler.
        splashForm.handler.postDelayed(new FinishActivityRunnable2(this), 100);
    }
}
