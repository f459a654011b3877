package com.sydedex.mapapi.map;

/**
 * Gives the address of a tile of the z/x/y grid.
 */
abstract class TileUrlProvider {
    public abstract String getTileUrl(int x, int y, int zoom);
}
