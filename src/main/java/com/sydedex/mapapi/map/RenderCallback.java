/*
 * Declares the no-argument hook the tile worker threads run.
 */
package com.sydedex.mapapi.map;

/**
 * Work a TileWorkerPool thread does each time the pool is signalled.
 */
interface RenderCallback {
    void execute();
}
