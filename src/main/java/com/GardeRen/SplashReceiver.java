/*
 * Lets a broadcast trigger FinishSplashRunnable through the splash screen's handler; each receipt
 * posts one more instance, so two broadcasts schedule it twice.
 */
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
        // Defers FinishSplashRunnable by 100 ms through the splash handler.
        splashForm.handler.postDelayed(new FinishSplashRunnable(this), 100);
    }
}
