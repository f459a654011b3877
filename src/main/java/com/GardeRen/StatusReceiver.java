/*
 * Both branches call showGpsSettingDialog, so the value of the "status" extra does not change the
 * outcome. A missing extra still throws when equals is called on null.
 */
package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Receiver for the status broadcast; either status refreshes the run state.
 */
final class StatusReceiver extends BroadcastReceiver {
    private GardeRen running;

    StatusReceiver(GardeRen running) {
        this.running = running;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras().getString("status").equals("false")) {
            running.showGpsSettingDialog();
        } else {
            running.showGpsSettingDialog();
        }
    }
}
