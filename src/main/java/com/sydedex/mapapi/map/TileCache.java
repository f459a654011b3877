/*
 * Keeps a fixed array of MapTile slots under the instance lock. put decodes image bytes, or draws
 * traffic segments, into a bitmap and stores it. getIndex finds a loaded tile by key, and
 * getBitmap reads a slot by that index. An index holds only until a later put reuses the slot or
 * clear empties the array.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

/**
 * The tiles a layer has loaded, by "x-y-z" key. When it is full the tile loaded longest ago makes
 * room. In an animated (traffic) layer a tile older than the timeout counts as missing, so it is
 * loaded again.
 */
final class TileCache {
    /** Drawing tools of TrafficRouteRenderer, made on first use. */
    Paint paint;
    Path path;
    /**
     * Slots fill from the front and are then reused, so once the array is full every entry is
     * non-null.
     */
    private final MapTile[] tiles;
    private final boolean animated;
    private final long timeout;

    TileCache(int tileCount, int cacheSize, boolean animated, long timeout) {
        // There is always at least one slot, so put always finds a place; 9 tiles per view with
        // cacheSize 2 gives 18 slots.
        this.tiles = new MapTile[Math.max(1, tileCount * cacheSize)];
        this.animated = animated;
        this.timeout = timeout;
    }

    synchronized int getIndex(String key) {
        for (int i = 0; i < tiles.length; i++) {
            MapTile tile = tiles[i];
            if (tile != null && tile.loaded && tile.url.equals(key)) {
                // An expired traffic tile reads as missing but keeps its slot, which a later put
                // with the same key overwrites.
                return animated && System.currentTimeMillis() - tile.timestamp > timeout ? -1 : i;
            }
        }
        return -1;
    }

    /**
     * A -1 from getIndex or put gives null here, not an exception.
     */
    synchronized Bitmap getBitmap(int index) {
        return index >= 0 && index < tiles.length && tiles[index] != null ? tiles[index].bitmap : null;
    }

    /**
     * Stores a tile made from image data, or drawn from traffic segments; returns its index, or -1
     * when the data is no image.
     */
    synchronized int put(byte[] data, List segments, String key) {
        Bitmap bitmap;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            // Without image bytes, the segments are painted onto a 256 by 256 bitmap. This cache
            // is passed to the renderer so it can reuse its paint and path.
            BitmapBuilder builder = new BitmapBuilder(Bitmap.Config.ARGB_4444);
            builder.setSize(256, 256);
            builder.draw(new TrafficRouteRenderer(this, segments));
            bitmap = builder.build();
        }
        // decodeByteArray gives null for bytes that are not an image, and nothing is stored.
        if (bitmap == null) {
            return -1;
        }
        int slot = -1;
        // First choice is an empty slot or the slot already holding this key, so a reloaded key
        // replaces its own copy.
        for (int i = 0; i < tiles.length && slot < 0; i++) {
            if (tiles[i] == null || tiles[i].url.equals(key)) {
                slot = i;
            }
        }
        // The cache is full and the key is new, so the tile stored earliest is evicted; timestamps
        // 100, 50 and 70 pick slot 1.
        if (slot < 0) {
            slot = 0;
            for (int i = 1; i < tiles.length; i++) {
                if (tiles[i].timestamp < tiles[slot].timestamp) {
                    slot = i;
                }
            }
        }
        MapTile tile = new MapTile(this);
        tile.bitmap = bitmap;
        tile.url = key;
        tile.loaded = true;
        tile.timestamp = System.currentTimeMillis();
        // The level is the number after the last hyphen, so "5-3-12" gives 12; a key with no
        // numeric tail throws NumberFormatException.
        tile.level = Integer.parseInt(key.substring(key.lastIndexOf('-') + 1));
        tile.fileSize = data == null ? 0 : data.length;
        tile.pending = segments;
        tiles[slot] = tile;
        return slot;
    }

    /**
     * Empties every slot but keeps the array length and the drawing tools.
     */
    synchronized void clear() {
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = null;
        }
    }
}
