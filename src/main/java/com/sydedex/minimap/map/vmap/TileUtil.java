/*
 * Converts between level-20 pixel coordinates, tile columns and rows, and quadkey names. It
 * projects longitude and latitude to those pixels with the Web Mercator formula. For a given
 * level, tileToName and nameToTile are inverses.
 */
package com.sydedex.minimap.map.vmap;

import com.sydedex.mapapi.map.GridPoint;

/**
 * Tile names of the vector map are quadkeys: one digit per level, 0 to 3 for the quarter of the
 * parent tile (bit 1 east, bit 2 south), so a name's length is its level and dropping its last
 * digit gives its parent. Pixel coordinates are those of level 20, tiles 256 pixels wide.
 */
public final class TileUtil {
    private static final double WORLD_PIXELS = 256.0D * (1 << 20);

    public static GridPoint pixelsToTile(int x, int y) {
        GridPoint tile = new GridPoint();
        // Shifting by 8 divides by 256, so pixel (600, 300) lies in column 2, row 1.
        tile.column = x >> 8;
        tile.row = y >> 8;
        return tile;
    }

    public static String tileToName(int column, int row, int level) {
        StringBuilder name = new StringBuilder(level);
        for (int i = level - 1; i >= 0; i--) {
            // Column 2, row 1 at level 2 gives "12", and nameToTile turns "12" back into column 2,
            // row 1.
            name.append((char) ('0' + (column >> i & 1) + 2 * (row >> i & 1)));
        }
        return name.toString();
    }

    public static GridPoint nameToTile(String name) {
        GridPoint tile = new GridPoint();
        for (int i = 0; i < name.length(); i++) {
            int digit = name.charAt(i) - '0';
            tile.column = tile.column << 1 | digit & 1;
            tile.row = tile.row << 1 | digit >> 1;
        }
        return tile;
    }

    public static GridPoint lonLatToPixels(double longitude, double latitude) {
        // Latitude is clamped to about ±85.05°, where the square Mercator world ends; longitude 0,
        // latitude 0 maps to pixel 134217728, 134217728.
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878D, Math.min(85.05112878D, latitude))));
        GridPoint pixels = new GridPoint();
        pixels.column = (int) ((longitude + 180.0D) / 360.0D * WORLD_PIXELS);
        pixels.row = (int) ((0.5D - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD_PIXELS);
        return pixels;
    }
}
