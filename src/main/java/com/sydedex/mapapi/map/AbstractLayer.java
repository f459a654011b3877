/*
 * Base of every map layer: it holds the flags that the UI thread and the tile workers both read,
 * plus the hooks each kind of layer supplies for drawing, choosing the tiles of a view and the two
 * kinds of tile work.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * A map layer. The UI thread asks it for the tiles of the view (loadTiles) and draws it; the tile
 * service's workers run processRequest (tiles from the local cache) and processResponse
 * (downloads).
 */
abstract class AbstractLayer extends MapOptions {
    LayerHost host;
    /** Set by release; the workers then leave the layer alone. */
    boolean destroyed;
    /** The layer's tiles are images (downloaded by TileDownloadTask), not traffic messages. */
    boolean cacheEnabled;
    /** Tiles not loaded yet are drawn as the grid background. */
    boolean backgroundEnabled = true;
    /** Missing tiles are first looked for in the local cache. */
    boolean replaceMode;

    void attachHost(LayerHost host) {
        this.host = host;
    }

    /**
     * Subclasses that override refreshBackground get it run once here; the base version does
     * nothing.
     */
    protected void initialize() {
        refreshBackground();
    }

    protected void refreshBackground() {
    }

    protected abstract void draw(Canvas canvas);

    protected abstract void loadTiles(ArrayList tiles, boolean internalCustomTile);

    protected abstract void processRequest();

    protected abstract void processResponse();

    protected abstract void release();
}
