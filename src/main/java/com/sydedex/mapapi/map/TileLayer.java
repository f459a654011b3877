/*
 * Tile-based map layer that works out which tiles cover the view, draws the ones already loaded,
 * and fetches missing ones through two queues. loadTiles rebuilds the display list and sends
 * missing tiles either to the request queue or to the response queue, depending on replaceMode.
 * processRequest tries tileLoader for one request and moves a failure to the response queue;
 * processResponse runs a download or traffic task for one entry and queues it again if that fails.
 * Loaded tiles land in cachedTiles and trigger a repaint, after which draw matches them to display
 * tiles by x, y and z. The queue methods are synchronized on the layer, and the default tile
 * service's handlers are signalled whenever work is queued.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.MapException;
import com.sydedex.mapapi.core.ItemList;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <b>按瓦片加载并绘制的地图图层</b>
 */

final class TileLayer extends AbstractLayer {

    /**
     * 瓦片缓存
     */
    TileCache tileCache = null;
    /**
     * 瓦片加载任务
     */
    TileLoader tileLoader = null;
    /**
     * 当前用于显示的瓦片列表
     */
    ItemList tiles = null;
    /**
     * 异步执行的请求队列
     */
    private LinkedList requestQueue = new LinkedList();
    /**
     * 等待通过下载任务加载的瓦片队列
     */
    private LinkedList responseQueue = new LinkedList();
    /**
     * 当前可以显示的瓦片(图片已加载完毕待显示). Loader threads add to it while the UI thread
     * takes from and clears it.
     */
    private ConcurrentLinkedQueue cachedTiles = new ConcurrentLinkedQueue();
    /**
     * 瓦片背景颜色是否已设置
     */
    private boolean backgroundSet = false;

    /**
     * 把瓦片登记到当前显示列表，并返回尚未缓存、需要加载的瓦片列表
     *
     * @param tiles              当前可显示的瓦片列表
     * @param level              当前显示级别
     * @param internalCustomTile 为true时不收集缺失的瓦片
     * @return 需加载的瓦片列表
     */
    private ArrayList getMissingTiles(ArrayList tiles, int level,
                                      boolean internalCustomTile) {
        // When the layer is disabled or the level falls outside minZoom..maxZoom, nothing is
        // registered or requested; loadTiles has already cleared the display list, so nothing is
        // drawn.
        if (tiles == null || !enabled || level > maxZoom || level < minZoom) {
            return null;
        }

        int size = tiles.size();
        if (size <= 0) {
            return null;
        }

        ArrayList missingTiles = new ArrayList();
        for (int i = 0; i < size; i++) {
            TileIndex tile = (TileIndex) tiles.get(i);
            if (tile == null) {
                continue;
            }

            // Cache keys have the form x-y-z, so tile (3, 5) at level 7 gives 3-5-7. The code
            // treats a negative index from getIndex as not yet cached.
            String id = tile.x + "-" + tile.y + "-" + tile.z;
            int tileId = tileCache.getIndex(id);
            // A copy, including a new point, goes into the display list, so later changes to the
            // caller's list do not affect what is drawn.
            TileIndex newTile = new TileIndex(tile.x, tile.y, tile.z);
            newTile.state = tileId;
            newTile.point = new PointF();
            newTile.point.x = tile.point.x;
            newTile.point.y = tile.point.y;
            this.tiles.add(newTile);

            // With internalCustomTile set, a cached tile is still shown, but a missing one is not
            // requested.
            if (!internalCustomTile) {
                if (newTile.state < 0) {
                    missingTiles.add(new TileIndex(tile.x, tile.y, tile.z));
                }
            }
        }

        return missingTiles;
    }

    /**
     * 设置请求队列中的瓦片
     *
     * @param requestTiles 需要加载的瓦片列表
     */
    private synchronized void setRequestTiles(ArrayList requestTiles) {
        if (requestQueue == null) {
            return;
        }
        // Clearing first means requests for a previous view that were not yet taken are replaced,
        // not kept.
        requestQueue.clear();

        if (requestTiles != null) {
            requestQueue.addAll(requestTiles);
            // The handler is signalled only when tiles are added; passing null just empties the
            // queue.
            notifyRequests();
        }
    }

    /**
     * 返回等待显示的瓦片对应的图片Id
     *
     * @param tile 瓦片
     * @return 瓦片对应图片Id
     */
    private int takeCachedTileId(TileIndex tile) {
        if (tile == null) {
            return -1;
        }

        if (cachedTiles == null) {
            return -1;
        }

        if (cachedTiles.size() <= 0) {
            return -1;
        }

        // The match is removed, so each loaded image goes to one display tile only. When there is
        // none, -1 is returned; the tile's state stays negative, so the next draw tries again.
        Iterator iter = cachedTiles.iterator();
        int tileId = -1;

        // A ConcurrentModificationException ends the search with -1, so the tile stays pending and
        // the next draw tries again.
        try {
            while (iter.hasNext()) {
                TileIndex ct = (TileIndex) iter.next();
                if (ct == null) {
                    continue;
                }
                if (ct.x == tile.x && ct.y == tile.y && ct.z == tile.z) {
                    tileId = ct.state;
                    iter.remove();
                    return tileId;
                }
            }
        } catch (ConcurrentModificationException e) {
        }

        return tileId;
    }

    /**
     * 设置待下载队列中的瓦片
     *
     * @param tiles 需要下载的瓦片列表
     */
    private synchronized void setResponseTiles(ArrayList tiles) {
        if (responseQueue == null) {
            return;
        }
        responseQueue.clear();

        if (tiles != null) {
            responseQueue.addAll(tiles);
            notifyResponses();
        }
    }

    /**
     * 加载瓦片，并返回是否加载成功
     *
     * @param tile 瓦片
     * @return 加载是否成功
     */
    private boolean runLoadTask(TileIndex tile) {
        boolean result = false;

        // With caching on and a provider set, a TileDownloadTask is used; otherwise a
        // TrafficTileTask. Both get the proxy, key and platform from ApiConfig.
        if (cacheEnabled && tileProvider != null) {

            TileDownloadTask downloadTask = new TileDownloadTask(tile, host.apiConfig.getProxy(),
                    host.apiConfig.getApiKey(), host.apiConfig.getPlatform());
            downloadTask.setTileLayer(this);
            try {
                // A MapException is printed and leaves result false, so processResponse puts the
                // tile back in the queue.
                result = (Boolean) downloadTask.getResult();
            } catch (MapException e) {
                e.printStackTrace();
            }
            downloadTask.setTileLayer(null);
        } else {
            TrafficTileTask trafficTask = new TrafficTileTask(tile, host.apiConfig.getProxy(),
                    host.apiConfig.getApiKey(), host.apiConfig.getPlatform());
            trafficTask.setTileLayer(this);
            try {
                result = (Boolean) trafficTask.getResult();
            } catch (MapException e) {
                e.printStackTrace();
            }
            trafficTask.setTileLayer(null);
        }

        return result;
    }

    /**
     * 放入待下载队列
     *
     * @param response 待下载的瓦片
     */
    private synchronized void addResponse(TileIndex response) {
        if (responseQueue == null || response == null) {
            return;
        }
        responseQueue.add(response);
        notifyResponses();
    }

    /**
     * 从请求队列取出一个瓦片
     *
     * @return 瓦片
     */
    private synchronized TileIndex pollRequest() {
        if (requestQueue == null) {
            return null;
        }
        if (requestQueue.size() <= 0) {
            return null;
        }

        // Requests are taken oldest first, and the handler is signalled again while entries
        // remain.
        TileIndex data = (TileIndex) requestQueue.removeFirst();
        if (requestQueue.size() > 0) {
            notifyRequests();
        }

        return data;
    }

    /**
     * 从待下载队列取出一个瓦片
     *
     * @return 瓦片
     */
    private synchronized TileIndex pollResponse() {
        if (responseQueue == null) {
            return null;
        }
        if (responseQueue.size() <= 0) {
            return null;
        }

        TileIndex data = (TileIndex) responseQueue.removeFirst();
        if (responseQueue.size() > 0) {
            notifyResponses();
        }

        return data;
    }

    /**
     * 通知请求队列的处理者有新的工作
     */
    private void notifyRequests() {
        // Returns without signalling when any link to the handler is missing, for example after
        // release has set host to null.
        if (host == null || host.apiConfig == null ||
                host.apiConfig.defaultService == null ||
                host.apiConfig.defaultService.requestHandler == null) {
            return;
        }
        host.apiConfig.defaultService.requestHandler.signal();
    }

    /**
     * 通知待下载队列的处理者有新的工作
     */
    private void notifyResponses() {
        if (host == null || host.apiConfig == null ||
                host.apiConfig.defaultService == null ||
                host.apiConfig.defaultService.responseHandler == null) {
            return;
        }
        host.apiConfig.defaultService.responseHandler.signal();
    }

    /**
     * 处理请求队列中的一个瓦片；加载失败的瓦片转入待下载队列
     */
    @Override
    protected final void processRequest() {
        // release sets destroyed and also nulls the queues, so work arriving after release stops
        // here.
        if (destroyed) {
            return;
        }
        TileIndex request = pollRequest();
        if (request == null) {
            return;
        }

        boolean loadSucceed = false;
        if (request == null) {
            loadSucceed = false;
        } else {
            // tileLoader.load returns the cache id, negative on failure. A success goes to
            // cachedTiles for the next draw; a failure goes to the response queue for download.
            request.state = tileLoader.load(request);
            if (request.state >= 0) {
                loadSucceed = true;
            } else {
                loadSucceed = false;
            }
        }

        if (loadSucceed) {
            addCachedTile(request);
        } else {
            addResponse(request);
        }
    }

    /**
     * 使用缓存的瓦片绘制到画布上
     *
     * @param c 画布
     */
    @Override
    protected final void draw(Canvas c) {
        if (tiles == null) {
            return;
        }

        // With the map rotated, the canvas is turned by the negative rotation about the map
        // centre. The save here and the restore at the end keep that rotation from affecting later
        // drawing.
        if (host.controller.rotation != 0) {
            c.save();

            Matrix matrix = c.getMatrix();
            matrix.preRotate(-host.controller.rotation, host.mapState.centerPoint.x, host.mapState.centerPoint.y);
            c.setMatrix(matrix);
        }

        int tilesSize = tiles.size();
        for (int i = 0; i < tilesSize; i++) {
            Bitmap tileBitmap = null;
            TileIndex tile = (TileIndex) tiles.get(i);
            if (tile == null) {
                continue;
            }

            // A tile still waiting for its image checks cachedTiles on every draw. Once matched,
            // its cache id is stored, so later draws read the cache directly.
            if (tile.state < 0) {
                tile.state = takeCachedTileId(tile);
            }

            if (tile.state < 0) {
                // A tile with no image is skipped unless the background is enabled, in which case
                // the placeholder tile bitmap from MapStyles is drawn in its place.
                if (!backgroundEnabled) {
                    continue;
                } else {
                    if (host.controller.mapView != null) {
                        tileBitmap = MapStyles.getTileBitmap();
                    }
                }

            } else {
                tileBitmap = tileCache.getBitmap(tile.state);
            }

            PointF pf = tile.point;
            if (tileBitmap != null && pf != null) {
                // Tiles are drawn unscaled at their precomputed top-left screen positions.
                c.drawBitmap(tileBitmap, pf.x, pf.y, null);

            }
        }

        if (host.controller.rotation != 0) {
            c.restore();
        }
    }

    /**
     * 加入已加载完成的瓦片并请求重绘
     *
     * @param cache 已加载的瓦片
     */
    final void addCachedTile(TileIndex cache) {
        if (cache == null || cachedTiles == null) {
            return;
        }
        // cachedTiles is a concurrent queue, so this can run outside the synchronized methods;
        // invalidateMap causes a draw that picks the tile up.
        cachedTiles.add(cache);
        if (host != null && host.controller.mapView != null) {
            host.controller.invalidateMap();
        }
    }

    /**
     * 计算当前要显示的瓦片并安排加载
     *
     * @param tiles              要显示的瓦片列表，为空列表时根据地图中心计算可见瓦片
     * @param internalCustomTile 为true时不加载缺失的瓦片
     */
    @Override
    protected final void loadTiles(ArrayList tiles, boolean internalCustomTile) {
        // Does nothing when the display list has not been created or the argument is null.
        if (this.tiles == null || tiles == null) {
            return;
        }

        ArrayList vpTiles = null;
        // An empty list means the visible tiles are computed here from the map centre; a non-empty
        // list is used as given.
        if (tiles.size() == 0) {
            TileIndex cTile = null;
            GeoConverter converter = host.mapState;
            GeoPoint gp = host.mapState.center;
            int level = host.controller.getZoomLevel();
            int width = host.mapState.getMapWidth();
            int height = host.mapState.getMapHeight();

            // Each resolution is treated as map units per pixel, so a 256-pixel tile spans
            // 256*zoom units. A centre x of 1000 with originX 0 and zoom 2 gives column tx =
            // 1000/512 = 1 and left edge tl = 512.
            double zoom = converter.resolutions[level];
            int tx = (int) ((gp.getX() - converter.originX) / (256 * zoom));
            double tl = converter.originX + tx * 256 * zoom;

            int ty = 0;
            double tt = 0.0;
            // originMode 0 counts rows down from a top origin, so tt is the row's top edge. Mode 1
            // counts rows up from a bottom origin, so the top edge lies one row higher, at ty+1.
            if (converter.originMode == 0) {
                ty = (int) ((converter.originY - gp.getY()) / (256 * zoom));
                tt = converter.originY - ty * 256 * zoom;
            } else if (converter.originMode == 1) {
                ty = (int) ((gp.getY() - converter.originY) / (256 * zoom));
                tt = converter.originY + (ty + 1) * 256 * zoom;
            }

            // The centre tile's corner is converted to a screen position relative to the map
            // centre, and every other tile's position is derived from it through getTilePosition.
            GeoPoint gp0tile = new GeoPoint(tt, tl, false);
            PointF pf0tile = GeoConverter.toPixel(gp0tile, gp, converter.centerPoint, zoom);
            cTile = new TileIndex(tx, ty, level);
            cTile.point = pf0tile;

            // 从中心瓦片开始一圈一圈向外扩展，直到一圈中没有可见的瓦片
            boolean frame = true;
            int num = 1;
            vpTiles = new ArrayList();
            vpTiles.add(cTile);
            while (frame == true) {
                frame = false;

                // Ring num covers rows ty+num and ty-num across columns tx-num..tx+num, then
                // columns tx+num and tx-num for the rows strictly between, so each tile in the
                // ring is visited once; ring 1 visits 8 tiles.
                for (int i = (tx - num); i <= (tx + num); i++) {
                    int j = (ty + num);
                    TileIndex tile = null;
                    PointF pf = converter.getTilePosition(i, j, tx, ty, pf0tile, width, height);
                    // getTilePosition returns null for tiles outside the view. Any visible tile
                    // sets frame, so the loop stops after the first ring that has none.
                    if (pf != null) {
                        if (frame == false) {
                            frame = true;
                        }
                        tile = new TileIndex(i, j, level);
                        tile.point = pf;
                        vpTiles.add(tile);
                    }

                    j = (ty - num);
                    pf = converter.getTilePosition(i, j, tx, ty, pf0tile, width, height);
                    if (pf != null) {
                        if (frame == false) {
                            frame = true;
                        }
                        tile = new TileIndex(i, j, level);
                        tile.point = pf;
                        vpTiles.add(tile);
                    }
                }

                for (int j = (ty + num - 1); j > (ty - num); j--) {
                    int i = (tx + num);
                    TileIndex tile = null;
                    PointF pf = converter.getTilePosition(i, j, tx, ty, pf0tile, width, height);
                    if (pf != null) {
                        if (frame == false) {
                            frame = true;
                        }
                        tile = new TileIndex(i, j, level);
                        tile.point = pf;
                        vpTiles.add(tile);
                    }

                    i = (tx - num);
                    pf = converter.getTilePosition(i, j, tx, ty, pf0tile, width, height);
                    if (pf != null) {
                        if (frame == false) {
                            frame = true;
                        }
                        tile = new TileIndex(i, j, level);
                        tile.point = pf;
                        vpTiles.add(tile);
                    }
                }

                num++;
            }
        } else {
            vpTiles = tiles;
        }

        // Unmatched loaded tiles from the previous view are dropped here; tiles already in
        // tileCache are found again by getMissingTiles.
        this.tiles.clear();
        cachedTiles.clear();

        ArrayList requestTiles = getMissingTiles(vpTiles, host.controller.getZoomLevel(), internalCustomTile);
        if (requestTiles != null && requestTiles.size() > 0) {
            // In replaceMode, pending downloads are dropped and missing tiles first go to
            // tileLoader through the request queue. Otherwise they go straight to the download
            // queue, replacing its contents.
            if (replaceMode) {
                setResponseTiles(null);
                setRequestTiles(requestTiles);
            } else {
                setResponseTiles(requestTiles);
            }
        }
        //回收对象（所有值清空）,如果此列表以后需要使用,则需要重新new一个
        if (requestTiles != null) {
            // Clearing this list does not empty the queues, which hold their own references to the
            // tiles.
            requestTiles.clear();
        }
    }

    /**
     * 处理待下载队列中的一个瓦片；失败时重新放回队列
     */
    @Override
    protected final void processResponse() {
        if (destroyed) {
            return;
        }
        TileIndex response = pollResponse();
        if (response == null) {
            return;
        }

        // A failed load is appended again, so a tile that keeps failing is retried until
        // setResponseTiles replaces the queue or the layer is released.
        if (!runLoadTask(response)) {
            addResponse(response);
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected final void release() {
        // destroyed is set first so that processRequest and processResponse stop before the queues
        // below are nulled.
        destroyed = true;

        tileLoader.setTileCache((TileCache) null);
        tileCache.clear();
        tiles.clear();
        host = null;

        cachedTiles.clear();
        cachedTiles = null;
        responseQueue.clear();
        responseQueue = null;
        requestQueue.clear();
        requestQueue = null;

    }

    /**
     * 刷新当前背景颜色
     */
    @Override
    protected final void refreshBackground() {
        // backgroundSet limits setting the view's background colour to once per layer.
        if (backgroundEnabled && !backgroundSet && host.controller.mapView != null) {
            host.controller.mapView
                    .setBackgroundColor(MapStyles.getBackgroundColor());
            backgroundSet = true;
        }
    }

    /**
     * 判断某一层是否与之相等，图层标识相同则两个图层被认为是同一个图层， 返回是否相同
     *
     * @param arg0 与之比较的图层
     * @return 是否相同
     */
    @Override
    public final boolean equals(Object arg0) {
        if (this == arg0)
            return true;

        if (!(arg0 instanceof TileLayer))
            return false;

        TileLayer other = (TileLayer) arg0;
        // Layers are equal when their titles match; hashCode follows the title to keep the
        // hashCode contract.
        return this.title.equals(other.title);
    }

    /**
     * 返回当前图层的hashCode
     *
     * @return 当前图层的hashCode
     */
    @Override
    public final int hashCode() {
        return this.title.hashCode();
    }

    /**
     * 返回当前图层标识
     *
     * @return 当前图层标识
     */
    @Override
    public final String toString() {
        return this.title;
    }
}
