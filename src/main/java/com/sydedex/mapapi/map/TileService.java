/*
 * start creates and starts both pools only once. stop terminates them and clears the references,
 * so a later start builds new ones. Both methods hold the instance lock, so they never overlap.
 */
package com.sydedex.mapapi.map;

/**
 * Loads the layers' tiles on worker threads: one reads the local cache, four download.
 */
final class TileService extends ManagedLayer {
    TileWorkerPool requestHandler;
    TileWorkerPool responseHandler;

    TileService(LayerHost host) {
        super(host);
    }

    @Override
    synchronized void start() {
        if (requestHandler == null) {
            requestHandler = new TileWorkerPool(1, new LayerWorkCallback(host, true));
            responseHandler = new TileWorkerPool(4, new LayerWorkCallback(host, false));
            requestHandler.start();
            responseHandler.start();
        }
    }

    @Override
    synchronized void stop() {
        // The null check makes a second stop do nothing.
        if (requestHandler != null) {
            requestHandler.terminate();
            responseHandler.terminate();
            requestHandler = null;
            responseHandler = null;
        }
    }

    /** Asks again for the tiles of the view, so expired (traffic) tiles are loaded anew. */
    @Override
    void update() {
        host.controller.notifyListeners(false);
    }
}
