package com.GardeRen;

/**
 * Posted by StartupTask three seconds after startLocating, to restart locating.
 */
final class StartDelayedRunnable implements Runnable {

    private StartupTask task;

    StartDelayedRunnable(StartupTask task) {
        this.task = task;
    }

    public final void run() {
        task.running.runningService.startRecording();
    }

}
