/*
 * Keeps GardeRen.runningService in step with the service binding: on connect it stores the service
 * returned by the binder's getService(), and on disconnect it clears the field.
 */
package com.GardeRen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class RunServiceConnection implements ServiceConnection {
    private GardeRen running;

    RunServiceConnection(GardeRen running) {
        this.running = running;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The cast requires the bound service to return a ServiceBinder; any other binder type
        // throws ClassCastException.
        running.runningService = ((com.GardeRen.Service.ServiceBinder)ibinder).getService();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        // From here until the next connect, runningService is null for every reader.
        running.runningService = null;
    }
}
