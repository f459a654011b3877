/*
 * Plain data holder for the server's layer settings, grouped into raster layers, vector layers and
 * tile sources, each described by the same Layer record; the classes have no behaviour of their
 * own.
 */
package com.sydedex.mapapi.map;

/**
 * Layer settings a map server may send, which replace the built-in layers.
 */
final class LayerConfig {
    Raster raster;
    Vector vector;
    TileSources tileSources;

    static final class Layer {
        String title;
        boolean pinned;
        boolean disabled;
        boolean draggable;
        int maxZoom;
        int minZoom;
        long refreshSeconds;
        /** An address with the placeholders "=zoom", "=x" and "=y". */
        String urlTemplate;
    }

    static final class Raster {
        Layer grid;
        Layer satellite;
        Layer traffic;
    }

    static final class Vector {
        Layer base;
        Layer traffic;
    }

    static final class TileSources {
        Layer templateSource;
        Layer altTemplateSource;
    }
}
