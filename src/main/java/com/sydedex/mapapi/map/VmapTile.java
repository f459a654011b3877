/*
 * Fills the tile data for mapKey through the native engine. When the engine reports data for the
 * key, readTileData copies it into a fresh buffer; otherwise NativeMap paints a 256x256 map
 * centred on the tile and the result is stored back under the key. loadMapData returns false for a
 * null engine or any exception, and otherwise marks the tile loaded and returns true; mapKey must
 * be set first.
 */
package com.sydedex.mapapi.map;

import com.sydedex.minimap.map.vmap.NativeMap;
import com.sydedex.minimap.map.vmap.NativeMapEngine;
import com.sydedex.minimap.map.vmap.TileUtil;

import java.nio.ByteBuffer;

final class VmapTile {
    private boolean loaded;
    public String mapKey;

    public VmapTile() {
        this.loaded = false;
    }

    public final boolean loadMapData(NativeMapEngine nativeMapEngine) {
        if (nativeMapEngine == null) {
            return false;
        }
        try {
            ByteBuffer vmapBuffer = ByteBuffer.allocate(131072);
            if (nativeMapEngine.hasTileData(this.mapKey)) {
                nativeMapEngine.readTileData(this.mapKey, vmapBuffer.array());
            } else {
                NativeMap nativeMap = new NativeMap();
                nativeMap.initBuffer(vmapBuffer.array(), 256, 256);
                GridPoint keyXY = TileUtil.nameToTile(this.mapKey);
                // The key length gives the level; at level 12, column 5 gives (5·256+128) << 8 =
                // 360448.
                int level = this.mapKey.length();
                // centre of the tile, scaled up to level 20 coordinates
                nativeMap.setMapParameter(((keyXY.column * 256) + 128) << (20 - level), ((keyXY.row * 256) + 128) << (20 - level), level, 0);
                nativeMap.paintMap(nativeMapEngine, 1);
                nativeMapEngine.putTileData(this.mapKey, vmapBuffer.array());
            }
            this.loaded = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
