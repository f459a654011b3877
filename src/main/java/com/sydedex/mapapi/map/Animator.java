/*
 * Drives a frame-by-frame animation on the main looper. start resets the clock and posts the first
 * run, and each run calls step and reposts itself. The last run clears animating before it calls
 * step, so a subclass can tell its final frame apart.
 */
package com.sydedex.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs step() every stepMillis on the UI thread until durationMillis have passed, then once more
 * with animating false, and then finish(). A duration of 0 or less runs until cancel().
 */
abstract class Animator implements Runnable {
    protected boolean animating;
    private final int durationMillis;
    private final int stepMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;

    Animator(int durationMillis, int stepMillis) {
        this.durationMillis = durationMillis;
        this.stepMillis = stepMillis;
    }

    final void start() {
        // cancel first drops any pending run, so a restart never leaves two chains of posts
        // running.
        cancel();
        animating = true;
        startTime = SystemClock.uptimeMillis();
        onStart();
        handler.post(this);
    }

    final void cancel() {
        animating = false;
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (!animating) {
            return;
        }
        // For example, with a 300 ms duration and 16 ms steps, the first run at 300 ms or later
        // after start (say 304 ms) ends the chain.
        if (durationMillis > 0 && SystemClock.uptimeMillis() - startTime >= durationMillis) {
            animating = false;
            step();
            finish();
        } else {
            step();
            handler.postDelayed(this, stepMillis);
        }
    }

    protected void onStart() {
    }

    protected abstract void step();

    protected void finish() {
    }
}
