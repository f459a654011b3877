/*
 * Holds one map tile's bitmap, URL, load flag and file size; a new tile starts empty and unloaded
 * at level -1, tied to its TileCache.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;

import java.util.List;

final class MapTile {
	Bitmap bitmap;
	String url;
	boolean loaded;
	long timestamp;
	int level;
	long fileSize;
	List pending;
	private TileCache owner;

	MapTile(TileCache tileCache) {
		bitmap = null;
		url = "";
		loaded = false;
		timestamp = 0L;
		level = -1;
		fileSize = 0L;
		pending = null;
		owner = tileCache;
	}
}
