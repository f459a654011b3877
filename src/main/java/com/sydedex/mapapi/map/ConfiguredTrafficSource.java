/*
 * Builds each traffic tile's address from the template that the server gives.
 */
package com.sydedex.mapapi.map;

/**
 * The traffic layer's tiles at the address the server's layer settings give.
 */
final class ConfiguredTrafficSource extends TileUrlProvider {
    private MapLayerManager layers;

    ConfiguredTrafficSource(MapLayerManager layers) {
        this.layers = layers;
    }

    @Override
    public final String getTileUrl(int x, int y, int zoom) {
        // Each placeholder keeps its "=": the template "z=zoom&x=x&y=y" with zoom 5, x 10 and y 3
        // gives "z=5&x=10&y=3".
        return layers.engine.layerConfig.raster.traffic.urlTemplate.replace("=zoom", "=" + zoom)
                .replace("=x", "=" + x).replace("=y", "=" + y);
    }
}
