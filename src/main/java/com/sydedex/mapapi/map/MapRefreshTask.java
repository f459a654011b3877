/*
 * Runnable that makes the given map view redraw by invalidating it when run.
 */
package com.sydedex.mapapi.map;

final class MapRefreshTask implements Runnable {
    private MapView mapView;

    MapRefreshTask(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void run() {
        this.mapView.invalidate();
    }
}
