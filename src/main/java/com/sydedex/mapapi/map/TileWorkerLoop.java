/*
 * Body of each pool thread: while the pool's alive flag holds, it runs one processOne step,
 * ignoring any exception it throws, then sleeps 30 ms.
 */
package com.sydedex.mapapi.map;

final class TileWorkerLoop implements Runnable {
    private TileWorkerPool pool;

    TileWorkerLoop(TileWorkerPool pool) {
        this.pool = pool;
    }

    @Override
    public final void run() {
        while (this.pool.alive) {
            try {
                this.pool.processOne();
            } catch (Exception e) {
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
    }
}
