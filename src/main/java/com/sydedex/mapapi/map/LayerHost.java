/*
 * Builds and owns one map's shared parts and hears about every view change from the controller.
 * onVisibilityChanged gives each visible layer a fresh, empty tile list to fill, then asks for a
 * layout and a redraw. Hidden layers load nothing until they become visible and the view changes
 * again.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.ArrayList;

/**
 * What one MapView's parts share: the zoom and centre controller, the map state and projection,
 * the services that load tiles, and the layers and overlays. Each move or zoom makes every
 * visible layer load the tiles of the new view.
 */
final class LayerHost implements VisibilityListener {
    /** 2 makes the raster grid map the base layer; any other value the vector map. */
    int mapType;
    /** Keeps downloaded tiles in the local cache, so they can be shown without a network. */
    boolean mapSource = true;
    /** Layer settings a map server may send; without them the built-in layers are used. */
    LayerConfig layerConfig;
    final Options options = new Options();
    /** Where a zoom at a screen point keeps the map point under that point. */
    final Pivot pivot = new Pivot();
    final GeoConverter mapState = new GeoConverter();
    final MapController controller;
    final MapProjection projection;
    final ApiConfig apiConfig;
    final LayerRefresher refresher;
    final MapLayerManager layerManager;

    LayerHost(MapView mapView, Context context, int mapType) {
        this.mapType = mapType;
        controller = new MapController(this, mapView);
        projection = new MapProjection(this);
        apiConfig = new ApiConfig(this, context, null, null);
        refresher = new LayerRefresher(this);
        layerManager = new MapLayerManager(this, context);
        // Registration comes last, once every part that a notification uses exists.
        controller.addListener(this);
    }

    int clampZoomLevel(int level) {
        // With limits 3 to 20, level 25 becomes 20 and level 1 becomes 3.
        return Math.max(mapState.minZoomLevel, Math.min(mapState.maxZoomLevel, level));
    }

    @Override
    public void onVisibilityChanged(boolean moved) {
        for (int i = 0; i < layerManager.layers.size(); i++) {
            AbstractLayer layer = (AbstractLayer) layerManager.layers.get(i);
            if (layer.visible) {
                // Each visible layer gets its own new empty list, so tiles chosen for one layer
                // never mix into another's.
                layer.loadTiles(new ArrayList(), false);
            }
        }
        // Views pinned to GeoPoints follow the map.
        controller.mapView.requestLayout();
        controller.invalidateMap();
    }

    static final class Options {
        private boolean labelLayerHidden;

        boolean isLabelLayerHidden() {
            return labelLayerHidden;
        }
    }

    static final class Pivot {
        GeoPoint geoPoint;
        Point screenPoint;
    }
}
