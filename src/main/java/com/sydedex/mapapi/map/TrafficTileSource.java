/*
 * Builds each traffic tile address from the configured server base URL, with zoom, column and row
 * as query parameters and fixed size and scale.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.ServerConfig;

/**
 * The traffic layer's tiles on the traffic server.
 */
final class TrafficTileSource extends TileUrlProvider {
    private MapLayerManager layers;

    TrafficTileSource(MapLayerManager layers) {
        this.layers = layers;
    }

    @Override
    public final String getTileUrl(int x, int y, int zoom) {
        return ServerConfig.getInstance().getBaseUrl() + "/traffic?z=" + zoom + "&x=" + x + "&y=" + y + "&size=1&scale=0";
    }
}
