/*
 * Runs a fixed set of threads that each loop through TileWorkerLoop and block on a shared
 * semaphore; every signal adds one permit, which lets one waiting thread run the callback once.
 * Calls go construct, start, any number of signals, and finally shutdown, which waits for the
 * threads, or terminate, which only drops them. Both clear alive and release permits so that
 * blocked threads wake and leave their loop.
 */
package com.sydedex.mapapi.map;

import java.util.concurrent.Semaphore;

/**
 * Worker threads that run the callback once per signal. Threads are created here but only run
 * after start.
 */
final class TileWorkerPool {
    private Semaphore semaphore;
    private RenderCallback callback;
    private Runnable worker;
    private boolean running;
    /**
     * Volatile because workers read it in their loop while shutdown or terminate writes it from
     * another thread.
     */
    protected volatile boolean alive;
    private Thread[] threads;

    public TileWorkerPool(int threadCount, RenderCallback callback) {
        this.semaphore = new Semaphore(0, false);
        this.running = true;
        this.alive = true;
        this.threads = null;
        this.callback = null;
        this.worker = new TileWorkerLoop(this);
        if (threadCount > 0) {
            this.threads = new Thread[threadCount];
            for (int i = 0; i < threadCount; i++) {
                this.threads[i] = new Thread(this.worker);
            }
            // callback stays null when threadCount is 0 or less, and no work is ever run.
            this.callback = callback;
        }
    }

    public final void start() {
        if (this.threads != null) {
            int len = this.threads.length;
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    if (this.threads[i] != null) {
                        this.threads[i].start();
                    }
                }
            }
        }
    }

    /**
     * Joins every thread, so it waits for callbacks in progress; calling it from a worker thread
     * would join that thread to itself and never return.
     */
    public final void shutdown() {
        this.alive = false;
        if (this.threads != null) {
            releaseWaiters();
            int len = this.threads.length;
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    if (this.threads[i] != null) {
                        Thread temp = this.threads[i];
                        try {
                            temp.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        this.threads[i] = null;
                    }
                }
                this.threads = null;
                this.semaphore = null;
            }
        }
    }

    public final void terminate() {
        this.alive = false;
        if (this.threads != null) {
            releaseWaiters();
            int len = this.threads.length;
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    this.threads[i] = null;
                }
                this.threads = null;
                this.semaphore = null;
            }
        }
    }

    /**
     * An interrupt while waiting for a permit still falls through to the callback.
     */
    final void processOne() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.semaphore != null) {
            try {
                this.semaphore.acquire();
            } catch (InterruptedException e2) {
            }
            if (this.callback != null) {
                this.callback.execute();
            }
        }
    }

    protected final void signal() {
        if (this.running && this.semaphore != null) {
            this.semaphore.release();
        }
    }

    /**
     * The 100 permits wake blocked workers, and each woken one runs the callback once more before
     * its loop sees that alive is false. Setting running false first turns later signal calls into
     * no-ops.
     */
    private void releaseWaiters() {
        this.running = false;
        this.semaphore.release(100);
    }
}
