/*
 * Runnable that asks the running screen's service to start locating. The service is reached
 * through StartupTask's running field at run time.
 */
package com.GardeRen;

/**
 * Posted by StartupTask three seconds after startLocating, to restart locating.
 */
final class StartLocatingRunnable implements Runnable {

    private StartupTask task;

    StartLocatingRunnable(StartupTask task) {
        this.task = task;
    }

    public final void run() {
        task.running.runningService.startLocating();
    }

}
