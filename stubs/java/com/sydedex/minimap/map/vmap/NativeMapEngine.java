package com.sydedex.minimap.map.vmap;

import android.content.Context;

import java.util.HashMap;

/**
 * STAND-IN for the native vector-map engine, which is not rebuilt here. It keeps the mesh data
 * and the painted tiles it is handed and answers from them; every tile is painted plain in the
 * background colour (see NativeMap).
 */
public final class NativeMapEngine {
    /** The colour of land on the vector map. */
    private static final int BACKGROUND = 0xF2EFE9;
    private final HashMap<String, byte[]> grids = new HashMap<String, byte[]>();
    private final HashMap<String, Integer> gridStatus = new HashMap<String, Integer>();
    private final HashMap<String, byte[]> tiles = new HashMap<String, byte[]>();

    public NativeMapEngine(Context context, boolean cacheEnabled) {
    }

    public void initEngine(Context context) {
    }

    public void loadResources(Context context) {
    }

    public int getBackgroundColor(int zoom) {
        return BACKGROUND;
    }

    public synchronized void destroy() {
        grids.clear();
        gridStatus.clear();
        tiles.clear();
    }

    public synchronized boolean hasGridData(String name) {
        return grids.containsKey(name);
    }

    /**
     * Keeps one mesh record: a 2 + 2 + 4 byte header, the name's length in one byte, the name,
     * then the mesh data.
     */
    public synchronized void putGridData(byte[] data, int offset, int length) {
        int nameLength = data[offset + 8];
        String name = new String(data, offset + 9, nameLength);
        byte[] mesh = new byte[length - 9 - nameLength];
        System.arraycopy(data, offset + 9 + nameLength, mesh, 0, mesh.length);
        grids.put(name, mesh);
    }

    public synchronized void setGridStatus(String name, int status) {
        gridStatus.put(name, status);
    }

    public synchronized boolean hasTile(String name) {
        return tiles.containsKey(name);
    }

    /** Copies the painted tile (256 x 256 RGB 565) into pixels. */
    public synchronized void renderTile(String name, byte[] pixels) {
        readTileData(name, pixels);
    }

    public synchronized boolean hasTileData(String name) {
        return tiles.containsKey(name);
    }

    public synchronized void readTileData(String name, byte[] pixels) {
        byte[] tile = tiles.get(name);
        System.arraycopy(tile, 0, pixels, 0, Math.min(tile.length, pixels.length));
    }

    public synchronized void putTileData(String name, byte[] pixels) {
        tiles.put(name, pixels.clone());
    }
}
