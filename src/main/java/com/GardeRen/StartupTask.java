/*
 * Shows a loading state, waits three seconds on a background thread, then restores the running
 * screen. A recording service gets its running state and a map reset 300 ms later. An idle service
 * gets the title tip, the last point and a delayed restart of locating. The loading dialog is
 * dismissed last.
 */
package com.GardeRen;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;

final class StartupTask extends AsyncTask {
    final GardeRen running;

    StartupTask(GardeRen running) {
        this.running = running;
    }

    /**
     * An interrupt ends the pause early and is ignored, so the task continues as if the wait had
     * finished.
     */
    private static Void pauseBeforeStart() {
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return pauseBeforeStart();
    }

    @Override
    public final void onPostExecute(Object result) {
        if (running.runningService != null) {

            // A recording service means a run is in progress: the screen leaves background mode
            // and the MyApplication tracking flag is set to false.
            if (running.runningService.isRecording()) {
                running.startButton.setEnabled(true);
                running.topRunningLayout.setVisibility(View.VISIBLE);
                running.toolbarLayout.setVisibility(View.VISIBLE);
                running.runningService.playAlert(2);
                running.inBackground = false;
                running.showRunningState();
                MyApplication.setTracking(false);
                running.handler.postDelayed(new ResetMapRunnable(this), 300L);
            } else {
                running.topTipLayout.setVisibility(View.VISIBLE);
                // Fresh start: show the title, schedule StartupTitleOutRunnable in 8 s, and restart
                // locating 3 s later.
                running.handler.postAtTime(new StartupTitleOutRunnable(this, running), SystemClock.uptimeMillis() + 8000L);
                running.showLastPoint();
                running.handler.postDelayed(new StartLocatingRunnable(this), 3000L);
            }

        }

        // Closed in every case, including when runningService is null.
        if (running.loadingDialog != null) {
            running.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onPreExecute() {
        running.startButton.setEnabled(false);
        // While MyApplication reports tracking, the background-run button is disabled and the
        // notification cleared before loading is shown.
        if (MyApplication.isTracking()) {
            running.bkRunButton.setEnabled(false);
            running.clearNotification();
        }
        running.showLoading();
    }
}
