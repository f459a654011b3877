/*
 * Draws the vector map as 256-pixel tiles rendered by a native engine, and feeds two background
 * queues: one for tiles to render from local grid data, one for grid data to download. loadTiles
 * rebuilds the visible tile names outward from the screen center and queues both kinds of work.
 * draw renders ready tiles, falls back to scaled parent tiles and queues the rest again.
 * processRequest and processResponse each take one batch per call and queue again whatever failed;
 * the enqueue and poll methods share the layer's lock. initialize must run first, and after
 * release the worker methods return at once.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Context;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.HttpHelper;
import com.sydedex.mapapi.core.NetworkException;
import com.sydedex.mapapi.core.ServerConfig;
import com.sydedex.minimap.map.vmap.NativeMap;
import com.sydedex.minimap.map.vmap.NativeMapEngine;
import com.sydedex.minimap.map.vmap.TileUtil;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

final class MapTileLayer extends AbstractLayer {

	/**
	 * Native engine that holds grid data and rendered tiles. It is created in initialize,
	 * destroyed in release and also written by TileDownloader.
	 */
	NativeMapEngine engine = null;

	/**
	 * Map center in finest-scale pixel coordinates, set in loadTiles; the converters shift it
	 * right by 20 minus the zoom.
	 */
	private int originTileX;

	private int originTileY;

	/**
	 * Scratch space for one rendered tile: 0x20000 bytes is 256 × 256 pixels at 2 bytes each,
	 * which matches tileBitmap's RGB_565 format.
	 */
	private ByteBuffer pixelBuffer = null;

	private Bitmap tileBitmap = null;

	/**
	 * Batches, each an ArrayList of tile names, waiting to be rendered by processRequest.
	 */
	private LinkedList requestQueue = new LinkedList();

	private LinkedList pendingTiles = new LinkedList();

	/**
	 * Batches of grid names waiting to be downloaded by processResponse.
	 */
	private LinkedList fetchQueue = new LinkedList();

	private LinkedList staleTiles = new LinkedList();

	/**
	 * Tile names at the current zoom in center-outward order, rebuilt by loadTiles and read by
	 * draw; null before the first load.
	 */
	private ArrayList visibleTileNames = null;

	/**
	 * Keeps the view background from being set more than once.
	 */
	private boolean backgroundSet = false;

	// Maps a zoom level to the level whose grid data covers it.
	private static int zoomToTileLevel(int zoom) {
		byte level = 14;
		switch (zoom) {
		// Zooms 14 to 20 fall through to return 14. Any zoom outside 1 to 20 first sets level to 0
		// and then falls into the same return, giving 0. Examples: 17 gives 14, 8 gives 6, 25
		// gives 0.
		default:
			level = 0;
		case 20:
		case 19:
		case 18:
		case 17:
		case 16:
		case 15:
		case 14:
			return level;

		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			return 2;

		case 6:
		case 7:
		case 8:
		case 9:
			return 6;

		case 10:
		case 11:
			return 10;

		case 12:
		case 13:
			return 12;
		}
	}

	/**
	 * Shifts both the point and the origin right by 20 − z and offsets the result from the view
	 * center. Example: z = 18 and x = 4096 give 1024, so the screen x is center.x − (originTileX
	 * >> 2) + 1024.
	 */
	private void tileToScreenPoint(int x, int y, int z, Point point) {
		int i = 20 - z;
		point.x = x >> i;
		point.y = y >> i;
		point.x = host.mapState.centerPoint.x - (originTileX >> i) + point.x;
		point.y = host.mapState.centerPoint.y - (originTileY >> i) + point.y;
	}

	/**
	 * Reverse of tileToScreenPoint: scales the screen offset from the center up to finest scale,
	 * adds the origin, then shifts back down. The result is in pixel coordinates at the current
	 * zoom, not tile indices.
	 */
	private void screenToTile(Point point, GridPoint tile) {
		int j = originTileX;
		int k = originTileY;
		int i = 20 - host.controller.getZoomLevel();
		tile.column = j + (point.x - host.mapState.centerPoint.x << i);
		tile.row = k + (point.y - host.mapState.centerPoint.y << i);
		tile.column >>= 20 - host.controller.getZoomLevel();
		tile.row >>= 20 - host.controller.getZoomLevel();
	}

	/**
	 * Maps the four screen corners to current-zoom pixel coordinates and keeps the bounding box
	 * around them, so minTile and maxTile get the smallest and largest column and row.
	 */
	private void computeTileBounds(GridPoint minTile, GridPoint maxTile) {
		Point point = new Point(0, 0);
		GridPoint corner = new GridPoint();
		screenToTile(point, corner);
		int minX = Math.min(Integer.MAX_VALUE, corner.column);
		int minY = Math.min(Integer.MAX_VALUE, corner.row);
		int maxX = Math.max(Integer.MIN_VALUE, corner.column);
		int maxY = Math.max(Integer.MIN_VALUE, corner.row);
		screenToTile(new Point(host.mapState.getMapWidth(), 0), corner);
		int minX1 = Math.min(minX, corner.column);
		int minY1 = Math.min(minY, corner.row);
		int maxX1 = Math.max(maxX, corner.column);
		int maxY1 = Math.max(maxY, corner.row);
		screenToTile(new Point(host.mapState.getMapWidth(), host.mapState.getMapHeight()), corner);
		int minX2 = Math.min(minX1, corner.column);
		int minY2 = Math.min(minY1, corner.row);
		int maxX2 = Math.max(maxX1, corner.column);
		int maxY2 = Math.max(maxY1, corner.row);
		screenToTile(new Point(0, host.mapState.getMapHeight()), corner);
		int minX3 = Math.min(minX2, corner.column);
		int minY3 = Math.min(minY2, corner.row);
		int maxX3 = Math.max(maxX2, corner.column);
		int maxY3 = Math.max(maxY2, corner.row);
		minTile.column = minX3;
		minTile.row = minY3;
		maxTile.column = maxX3;
		maxTile.row = maxY3;
	}

	/**
	 * Places the tile 256 pixels per step away from origin, which is the screen position of the
	 * center tile. Without rotation, a tile counts unless it lies wholly off one side of the view.
	 * Example: origin.x = 100 and a step of −1 give x = −156, which is visible since −156 + 256 >
	 * 0.
	 */
	private boolean isTileVisible(int tileX, int tileY, int centerX, int centerY, Point origin,
			int width, int height) {
		PointF pos = new PointF();
		pos.x = origin.x + (tileX - centerX) * 256;
		pos.y = origin.y + (tileY - centerY) * 256;
		if (host.controller.rotation == 0) {
			if (pos.x + 256F <= 0.0F || pos.x >= width
					|| pos.y + 256F <= 0.0F || pos.y >= height)
				return false;
		} else if (!GeoConverter.isTileInRotatedView((int) pos.x, (int) pos.y, width, height,
				host.controller.rotation, host.mapState.centerPoint))
			return false;
		return true;
	}

	/**
	 * Appends one batch; when clear is set, all waiting batches are dropped first. Each call that
	 * adds a batch signals the request worker once. A null queue means release has run.
	 */
	private synchronized void enqueueRequests(ArrayList names, boolean clear) {
		if (requestQueue == null)
			return;
		if (clear)
			requestQueue.clear();
		if (names != null) {
			requestQueue.add(names);
			wakeRequestEngine();
		}
	}

	private synchronized void enqueueFetches(ArrayList names, boolean clear) {
		if (fetchQueue == null)
			return;
		if (clear)
			fetchQueue.clear();
		if (names != null) {
			fetchQueue.add(names);
			wakeFetchEngine();
		}
	}

	/**
	 * Removes the oldest batch and, if more remain, signals the worker again, so that one signal
	 * per batch keeps it draining.
	 */
	private synchronized ArrayList pollRequest() {
		if (requestQueue == null)
			return null;
		if (requestQueue.size() <= 0) {
			return null;
		} else {
			ArrayList names = (ArrayList) requestQueue.removeFirst();
			if (requestQueue.size() > 0)
				wakeRequestEngine();
			return names;
		}
	}

	/**
	 * Same hand-off as pollRequest, for the download queue.
	 */
	private synchronized ArrayList pollFetch() {
		if (fetchQueue == null)
			return null;
		if (fetchQueue.size() <= 0) {
			return null;
		} else {
			ArrayList names = (ArrayList) fetchQueue.removeFirst();
			if (fetchQueue.size() > 0)
				wakeFetchEngine();
			return names;
		}
	}

	/**
	 * Signals only while host and the handler exist, so calls after release do nothing.
	 */
	private void wakeRequestEngine() {
		if (host != null && host.apiConfig.defaultService != null
				&& host.apiConfig.defaultService.requestHandler != null)
			host.apiConfig.defaultService.requestHandler.signal();
	}

	private void wakeFetchEngine() {
		if (host != null && host.apiConfig.defaultService != null
				&& host.apiConfig.defaultService.responseHandler != null)
			host.apiConfig.defaultService.responseHandler.signal();
	}

	private void refreshMap() {
		if (host != null && host.mapState != null)
			host.controller.invalidateMap();
	}

	/**
	 * Lists the grid names that cover the view at the level zoomToTileLevel picks and that the
	 * engine has no grid data for. The bounds are shifted right by zoom minus grid level before
	 * TileUtil.pixelsToTile; zoom 17 with grid level 14 shifts by 3. Every cell of the inclusive
	 * range is checked.
	 */
	private ArrayList collectMissingTiles() {
		GridPoint minTile = new GridPoint();
		GridPoint maxTile = new GridPoint();
		ArrayList missing = new ArrayList();
		int level = zoomToTileLevel(host.controller.getZoomLevel());
		int shift = host.controller.getZoomLevel() - level;
		computeTileBounds(minTile, maxTile);
		GridPoint first = TileUtil.pixelsToTile(
				minTile.column >> shift, minTile.row >> shift);
		GridPoint last = TileUtil.pixelsToTile(maxTile.column >> shift, maxTile.row >> shift);
		int cols = last.column - first.column;
		int rows = last.row - first.row;
		missing.clear();
		for (int row = 0; row <= rows; row++) {
			for (int col = 0; col <= cols; col++) {
				String name = TileUtil.tileToName(
						first.column + col, first.row
								+ row, level);
				if (!engine.hasGridData(name))
					missing.add(name);
			}

		}

		return missing;
	}

	/**
	 * Appends the query to the map server's VMMV2 path. With no active network no proxy is used.
	 * Returns null when HttpHelper throws NetworkException, which callers treat as a failed
	 * download.
	 */
	protected final HttpURLConnection openTileConnection(String query) {
		HttpURLConnection connection = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) host.apiConfig.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		Proxy proxy = null;
		if (networkInfo != null) {
			// Wi-Fi connects without a proxy. Other networks use the default
			// proxy when one is set.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				android.net.Proxy.getHost(host.apiConfig.getContext());
				android.net.Proxy.getPort(host.apiConfig.getContext());
				proxy = null;
			} else {
				String proxyHost = android.net.Proxy.getDefaultHost();
				int proxyPort = android.net.Proxy.getDefaultPort();
				if (proxyHost != null)
					proxy = new Proxy(
							Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
				else
					proxy = null;
			}
		}
		try {
			connection = HttpHelper.openConnection(
					(new StringBuilder())
							.append(ServerConfig.getInstance().getMapServerUrl())
							.append(
									"/bmserver/VMMV2?")
							.append(query).toString(), proxy);
		} catch (NetworkException e) {
			connection = null;
		}
		return connection;
	}

	/**
	 * Runs on the request worker. Loads each name of one batch from local grid data into the
	 * engine and redraws after each success, skipping empty names. Failed names are queued again
	 * as one batch at the back without clearing, so they retry after the other waiting batches.
	 */
	@Override
	protected final void processRequest() {
		if (destroyed)
			return;
		ArrayList batch = pollRequest();
		if (batch == null)
			return;
		int count = batch.size();
		if (count > 0) {
			ArrayList failed = null;
			for (int j = 0; j < count; j++) {
				String name = (String) batch.get(j);
				if (!name.equals("")) {
					VmapTile tile = new VmapTile();
					tile.mapKey = name;
					if (!tile.loadMapData(engine)) {
						if (failed == null)
							failed = new ArrayList();
						failed.add(name);
					} else {
						refreshMap();
					}
				}
			}

			if (failed != null && failed.size() != 0)
				enqueueRequests(failed, false);
		}
	}

	@Override
	protected final void draw(Canvas canvas) {
		if (visibleTileNames == null)
			return;
		ArrayList pending = new ArrayList();
		int count = visibleTileNames.size();
		
		// With rotation, both tile passes draw on a canvas rotated about the view center; the
		// restore after them undoes this before labels are drawn.
		if (host.controller.rotation != 0) {
			canvas.save();
			Matrix matrix = canvas.getMatrix();
			matrix.preRotate(-host.controller.rotation, host.mapState.centerPoint.x,
					host.mapState.centerPoint.y);
			canvas.setMatrix(matrix);
		}
		
		ArrayList ready = new ArrayList();
		// Keyed by name, so a parent shared by several missing children is drawn only once.
		Hashtable parents = new Hashtable();
		
		// Tiles not yet rendered fall back to their parent tile, drawn at double scale.
		for (int j = 0; j < count; j++) {
			String name = (String) visibleTileNames.get(j);
			if (engine.hasTile(name))
				ready.add(name);
			else {
				pending.add(name);
				String parent;
				if (name.length() != 0)
					parent = name.substring(0, name.length() - 1);
				else
					parent = "";
				if (engine.hasTile(parent))
					parents.put(parent, parent);
			}
		}

		// Queued without clearing, so each draw adds to the batches queued by loadTiles.
		if (pending.size() > 0) {
			enqueueRequests(pending, false);
		}

		if (parents.size() > 0) {
			Enumeration enumeration = parents.elements();
			while (enumeration.hasMoreElements()) {
				String s = (String) enumeration.nextElement();
				if (engine.hasTile(s)) {
					GridPoint tile = TileUtil.nameToTile(s);
					// Shifting by 20 minus the name length lifts the tile origin to finest scale.
					// The parent is placed at zoom − 1 and the canvas is scaled 2× about the
					// center so the parent covers its children's area. Example: a 15-character
					// name at column 3 gives 768 << 5 = 24576.
					int x = (tile.column * 256) << 20 - s.length();
					int y = (tile.row * 256) << 20 - s.length();
					Point point = new Point();
					tileToScreenPoint(x, y,
							host.controller.getZoomLevel() - 1, point);
					canvas.save();
					Matrix matrix = canvas.getMatrix();
					matrix.preScale(2F, 2F, host.mapState.centerPoint.x,
							host.mapState.centerPoint.y);
					canvas.setMatrix(matrix);
					try {
						engine.renderTile(s, pixelBuffer.array());
						pixelBuffer.rewind();
						tileBitmap.copyPixelsFromBuffer(pixelBuffer);
						canvas.drawBitmap(tileBitmap, point.x, point.y, null);
					} catch (Exception exception) {
					}
					canvas.restore();
				}
			}
		}
		
		// Ready tiles are drawn after the parents, so they cover the scaled fallbacks.
		int k = ready.size();
		for (int i1 = 0; i1 < k; i1++) {
			String s = (String) ready.get(i1);
			if (engine.hasTile(s)) {
				GridPoint tile = TileUtil.nameToTile(s);
				int x = (tile.column * 256) << 20 - s.length();
				int y = (tile.row * 256) << 20 - s.length();
				Point point = new Point();
				tileToScreenPoint(x, y,
						host.controller.getZoomLevel(), point);
				try {
					engine.renderTile(s, pixelBuffer.array());
					// The copy moves the buffer's position to its end; each tile starts from the front.
					pixelBuffer.rewind();
					tileBitmap.copyPixelsFromBuffer(pixelBuffer);
					canvas.drawBitmap(tileBitmap, point.x, point.y, null);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
			
		if (host.controller.rotation != 0)
			canvas.restore();
		
		// Labels come from a fresh NativeMap sized to the view, centered on the geographic point
		// under the screen center and given the zoom and rotation. They are drawn on the unrotated
		// canvas.
		if (!host.options.isLabelLayerHidden()) {
			NativeMap nativeMap = new NativeMap();
			nativeMap.initialize(null, host.mapState.getMapWidth(), host.mapState.getMapHeight());
			int centerX = host.mapState.getMapWidth() / 2;
			int centerY = host.mapState.getMapHeight() / 2;
			GeoPoint geoPoint = host.projection.toGeoPoint(centerX, centerY);
			GridPoint centerPixels = TileUtil.lonLatToPixels(
					geoPoint.getLongitudeE6() / 1000000D, geoPoint.getLatitudeE6() / 1000000D);
			nativeMap.setMapState(centerPixels.column, centerPixels.row,
					host.controller.getZoomLevel(), host.controller.rotation);
			nativeMap.prepare(engine, 0);
			nativeMap.draw(engine, canvas);
		}
	}

	@Override
	protected final void loadTiles(ArrayList names, boolean reset) {
		GeoPoint center = host.controller.getCenter();
		GridPoint centerPixels = TileUtil.lonLatToPixels(center
				.getLongitudeE6() / 1000000D, center.getLatitudeE6() / 1000000D);
		// The origin must be set before screenToTile and tileToScreenPoint below, because both
		// read it.
		originTileX = centerPixels.column;
		originTileY = centerPixels.row;
		
		if (visibleTileNames != null) {
			visibleTileNames.clear();
			visibleTileNames = null;
		}
		
		GridPoint screenCenter = new GridPoint();
		screenToTile(new Point(
				host.mapState.getMapWidth() / 2, host.mapState.getMapHeight() / 2), screenCenter);
		GridPoint centerTile = TileUtil.pixelsToTile(
				screenCenter.column, screenCenter.row);
		
		ArrayList tileNames = new ArrayList();
		String s = TileUtil.tileToName(centerTile.column, centerTile.row,
				host.controller.getZoomLevel());
		tileNames.add(s);
		
		// Screen position of the center tile's corner; isTileVisible offsets every other tile from
		// it.
		int originX = (centerTile.column * 256) << 20 - s.length();
		int originY = (centerTile.row * 256) << 20 - s.length();
		Point point = new Point();
		tileToScreenPoint(originX, originY,
				host.controller.getZoomLevel(), point);
		int i = centerTile.column;
		int j = centerTile.row;
		
		// Walk outward ring by ring until a ring has no visible tile.
		int k = 1;
		do {
			boolean found = false;
			// For ring k, this loop covers the top and bottom rows from column i − k to i + k, and
			// the next loop covers the left and right columns of the rows between, so each border
			// cell is tested once. Example: k = 1 tests 3 + 3 + 1 + 1 = 8 cells.
			for (int l = i - k; l <= i + k; l++) {
				int bottom = j + k;
				if (isTileVisible(l, bottom, i, j, point, host.mapState.getMapWidth(),
						host.mapState.getMapHeight())) {
					if (found != true)
						found = true;
					tileNames.add(TileUtil.tileToName(l,
							bottom, host.controller.getZoomLevel()));
				}
				int top = j - k;
				if (isTileVisible(l, top, i, j, point, host.mapState.getMapWidth(),
						host.mapState.getMapHeight())) {
					if (found != true)
						found = true;
					tileNames
							.add(TileUtil.tileToName(l, top,
									host.controller.getZoomLevel()));
				}
			}

			for (int row = (j + k) - 1; row > j - k; row--) {
				int right = i + k;
				if (isTileVisible(right, row, i, j, point,
						host.mapState.getMapWidth(), host.mapState.getMapHeight())) {
					if (found != true)
						found = true;
					tileNames.add(TileUtil.tileToName(right,
							row, host.controller.getZoomLevel()));
				}
				int left = i - k;
				if (isTileVisible(left, row, i, j, point,
						host.mapState.getMapWidth(), host.mapState.getMapHeight())) {
					if (found != true)
						found = true;
					tileNames.add(TileUtil.tileToName(left, row,
							host.controller.getZoomLevel()));
				}
			}

			// Rings farther out are not tested once a ring has no visible cell.
			if (!found) {
				break;
			}
			k++;
		} while (true);
		visibleTileNames = tileNames;
		if (visibleTileNames != null) {
			int count = visibleTileNames.size();
			if (count != 0) {
				ArrayList requests = new ArrayList();
				ArrayList unused = new ArrayList();
				for (int n = 0; n < count; n++) {
					String name = (String) visibleTileNames.get(n);
					// Empty names are skipped, as in processRequest.
					if (!name.equals("") && !engine.hasTile(name))
						requests.add(name);
				}

				if (requests.size() > 0) {
					enqueueRequests(requests, true);
				}
				// Grid downloads are planned from the view bounds at the grid level, not from the
				// tile list. Clearing the queue drops batches for an earlier view.
				ArrayList missing = collectMissingTiles();
				if (missing.size() > 0) {
					enqueueFetches(missing, true);
				}
			}
		}
	}

	/**
	 * Returns true when any name whose length equals the current grid level lies inside the view's
	 * grid range, computed as in collectMissingTiles. Names of other lengths are ignored.
	 * TileDownloader uses this to decide whether its batch still matters.
	 */
	protected final boolean hasTilesInView(ArrayList names) {
		GridPoint minTile = new GridPoint();
		GridPoint maxTile = new GridPoint();
		int level = zoomToTileLevel(host.controller.getZoomLevel());
		int shift = host.controller.getZoomLevel() - level;
		computeTileBounds(minTile, maxTile);
		GridPoint first = TileUtil.pixelsToTile(
				minTile.column >> shift, minTile.row >> shift);
		GridPoint last = TileUtil.pixelsToTile(maxTile.column >> shift, maxTile.row >> shift);
		for (int k = 0; k < names.size(); k++)
			if (((String) names.get(k)).length() == level) {
				GridPoint point = TileUtil.nameToTile((String) names
						.get(k));
				if (point.column >= first.column
						&& point.column <= last.column
						&& point.row >= first.row
						&& point.row <= last.row)
					return true;
			}

		return false;
	}

	/**
	 * Runs on the response worker. Downloads one batch with a TileDownloader tagged with the
	 * current zoom. On success the map is redrawn; on failure the whole batch is queued again at
	 * the back. A download that stops because the view changed also reports success, so that batch
	 * is dropped.
	 */
	@Override
	protected final void processResponse() {
		if (destroyed)
			return;
		ArrayList batch = pollFetch();
		if (batch == null)
			return;
		int count = batch.size();
		if (count > 0) {
			TileDownloader downloader = new TileDownloader(this);
			downloader.zoomLevel = host.controller.getZoomLevel();
			for (int j = 0; j < count; j++) {
				String name = (String) batch.get(j);
				downloader.tileNames.add(name);
			}

			if (downloader.download())
				refreshMap();
			else
				enqueueFetches(batch, false);
		}
	}

	@Override
	protected final void release() {
		// destroyed is set first so worker calls return early. Afterwards the queues are null, which
		// the enqueue and poll methods check.
		destroyed = true;
		if (tileBitmap != null) {
			tileBitmap.recycle();
			tileBitmap = null;
			pixelBuffer = null;
		}
		if (engine != null) {
			engine.destroy();
			engine = null;
		}
		// With host cleared, the wake methods and refreshMap stop signalling.
		host = null;
		fetchQueue.clear();
		fetchQueue = null;
		staleTiles.clear();
		staleTiles = null;
		requestQueue.clear();
		requestQueue = null;
		pendingTiles.clear();
		pendingTiles = null;
	}

	/**
	 * Must run before draw or either worker: it creates the pixel buffer, the 256 × 256 bitmap
	 * that buffer fills, and the engine with its resources.
	 */
	@Override
	protected final void initialize() {
		pixelBuffer = ByteBuffer.allocate(0x20000);
		tileBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.RGB_565);
		engine = new NativeMapEngine(host.apiConfig.getContext(),
				cacheEnabled);
		engine.initEngine(host.apiConfig.getContext());
		engine.loadResources(host.apiConfig.getContext());
		// Sets the view background once, from the engine's color for the current zoom, with OR
		// 0xff000000 forcing the alpha to opaque.
		if (backgroundEnabled && !backgroundSet && host.controller.mapView != null) {
			host.controller.mapView.setBackgroundColor(
					0xff000000 | engine.getBackgroundColor(host.controller.getZoomLevel()));
			backgroundSet = true;
		}
	}
}
