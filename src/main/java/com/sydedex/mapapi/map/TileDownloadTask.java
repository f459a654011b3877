package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.ApiException;
import com.sydedex.mapapi.core.HttpRequestTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;

/**
 * Fetches one tile. setTileLayer must be called before the task runs, since getUrl and decodeTile both
 * read the layer.
 */
final class TileDownloadTask extends HttpRequestTask {
    private TileLayer tileLayer = null;

    public TileDownloadTask(TileIndex tileIndex, Proxy proxy, String key, String platform) {
        super(tileIndex, proxy, key, platform);
    }

    @Override
    protected final Object parseResponse(InputStream inputStream) throws ApiException {
        return decodeTile(inputStream);
    }

    /**
     * Returns null without a request. Returns true only when the tile got a non-negative cache id.
     * Returns false otherwise, including when there is no layer or the body is empty.
     */
    private Boolean decodeTile(InputStream inputStream) throws ApiException {
        if (this.request == null) {
            return null;
        }
        TileIndex tileIndex = (TileIndex) this.request;
        int tileId = -1;
        if (!(tileIndex == null || inputStream == null)) {
            // Store key is x-y-z, e.g. "3-5-7" for x 3, y 5, z 7.
            String tileIndexString = tileIndex.x + "-" + tileIndex.y + "-" + tileIndex.z;
            if (!(this.tileLayer == null || this.tileLayer.tileCache == null)) {
                byte[] tile = readBytes(inputStream);
                if (tile != null && tile.length > 0) {
                    tileIndex.state = this.tileLayer.tileCache.put(tile, null, tileIndexString);
                    if (tileIndex.state < 0) {
                        tileId = -1;
                    } else {
                        if (this.tileLayer != null) {
                            this.tileLayer.addCachedTile(tileIndex);
                        }
                        // The disk copy is written only after the tile has been registered in the
                        // memory tileLayer.
                        if (this.tileLayer != null && this.tileLayer.tileLoader != null) {
                            this.tileLayer.tileLoader.save(tile, tileIndex.x, tileIndex.y, tileIndex.z);
                        }
                        tileId = tileIndex.state;
                    }
                }
            }
        }
        // The stream is closed on every path. A close failure throws even when the tile was
        // already stored.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new ApiException("IO 操作异常 - IOException");
            }
        }
        if (tileId >= 0) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    @Override
    protected final String getUrl() {
        return this.tileLayer.tileProvider.getTileUrl(((TileIndex) this.request).x, ((TileIndex) this.request).y, ((TileIndex) this.request).z);
    }

    @Override
    protected final Object getDefaultResult() {
        return Boolean.valueOf(false);
    }

    public final void setTileLayer(TileLayer tileLayer) {
        this.tileLayer = tileLayer;
    }
}
