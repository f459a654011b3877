/*
 * Maps each tile to a file named x-y-z in a folder for the layer title under the cache directory.
 * load reads such a file into the attached TileCache, and save writes downloaded bytes there.
 */
package com.sydedex.mapapi.map;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The local cache of a layer's downloaded tiles, one file per tile under the app's cache folder.
 */
final class TileLoader {
    private final File directory;
    private final boolean useCache;
    /**
     * Set through setTileCache; until then load always returns -1.
     */
    private TileCache cache;

    TileLoader(Context context, boolean useCache, TileLayer layer) {
        this.directory = new File(context.getCacheDir(), "tiles/" + layer.title);
        this.useCache = useCache;
    }

    void setTileCache(TileCache cache) {
        this.cache = cache;
    }

    private File file(int x, int y, int z) {
        return new File(directory, x + "-" + y + "-" + z);
    }

    /** Puts the cached copy of the tile into the tile cache; its index there, or -1. */
    int load(TileIndex tile) {
        File file = file(tile.x, tile.y, tile.z);
        if (cache == null || !file.isFile()) {
            return -1;
        }
        try {
            // put decodes the bytes and parses the level from the key's last hyphen-separated
            // part; a file that is not an image also gives -1.
            return cache.put(Files.readAllBytes(file.toPath()), null, tile.toString());
        } catch (IOException e) {
            return -1;
        }
    }

    void save(byte[] data, int x, int y, int z) {
        // The folder is made on the first save; with caching off nothing is written.
        if (!useCache || !(directory.isDirectory() || directory.mkdirs())) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(x, y, z))) {
            out.write(data);
        } catch (IOException e) {
        }
    }
}
