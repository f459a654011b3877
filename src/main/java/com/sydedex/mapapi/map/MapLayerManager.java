/*
 * Keeps the ordered list of map layers and the overlay lists, and draws them onto the map canvas.
 * The constructor sizes the tile cache from the display, then adds one base layer chosen by the
 * host's map type, using layerConfig when it has the needed entry and built-in defaults otherwise.
 * The other add methods build grid, satellite and traffic options the same way. Every addition
 * goes through addLayer, which rejects empty or duplicate titles, builds a TileLayer or a
 * MapTileLayer, places it and renumbers the layer indices. setLayerVisible also applies a pinned
 * layer's zoom range and hides the other pinned layers; drawMap draws the layers, then the
 * overlays.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.graphics.Color;

import com.sydedex.mapapi.core.DeviceConfig;
import com.sydedex.mapapi.core.ItemList;

public final class MapLayerManager
{
  final LayerHost engine;
  BitmapBuilder labelLayer;
  /**
   * Both values are computed in the constructor from the screen size and stay 0 when no Context is
   * given.
   */
  private int tileCount;
  private int tileCacheSize;
  public boolean zooming;
  public boolean panning;
  long lastRefreshTime;
  private boolean animating;
  /**
   * Ordered bottom to top for drawing, and each layer's index field matches its position. Null
   * until the constructor runs with a Context, and set back to null by recycleLayers.
   */
  public ItemList layers;
  public ItemList overlays;
  /**
   * Drawn last, after the location overlay; changed through setCustomOverlay and recycled by
   * clearOverlays.
   */
  private ItemList customOverlays;
  /**
   * Chooses whether tile outlines are drawn before the overlays, after them, or not at all.
   */
  private ReticleMode reticleMode;

  private void drawLayers(Canvas paramCanvas)
  {
    // Turns on bitmap filtering only while the map is rotated, so that rotated tiles are
    // smoothed.
    if ((this.engine.controller != null) && (this.engine.controller.rotation != 0))
      paramCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
    // Visible layers are drawn in list order, so later layers paint over earlier ones.
    int j = this.layers.size();
    for (int k = 0; k < j; k++)
    {
      AbstractLayer localAbstractLayer = (AbstractLayer)this.layers.get(k);
      if ((localAbstractLayer != null) && (localAbstractLayer.visible))
        localAbstractLayer.draw(paramCanvas);
    }
  }

  private boolean addLayer(MapOptions paramMapOptions)
  {
    // The result is false, and nothing is added, for null options, an empty title, or a title
    // already used by an existing layer.
    boolean bool;
    if (paramMapOptions == null)
      bool = false;
    else if (paramMapOptions.title.equals(""))
      bool = false;
    else
    {
      String str = paramMapOptions.title;
      boolean exists = false;
      if (this.layers != null)
      {
        int k = this.layers.size();
        for (int m = 0; m < k; m++)
        {
          AbstractLayer localAbstractLayer1 = (AbstractLayer)this.layers.get(m);
          if ((localAbstractLayer1 != null) && (localAbstractLayer1.title.equals(str)))
          {
            exists = true;
            break;
          }
        }
      }
      if (exists)
        bool = false;
      else
      {
        AbstractLayer localAbstractLayer;
        // Enabled options become a downloading TileLayer with its own cache and loader; disabled
        // ones become a MapTileLayer.
        if (paramMapOptions.enabled)
        {
          TileLayer localTileLayer = new TileLayer();
          localTileLayer.copyFrom(paramMapOptions);
          localTileLayer.attachHost(this.engine);
          // Animated (traffic) layers hold traffic messages; the others download tile images.
          localTileLayer.cacheEnabled = !localTileLayer.animated;
          localTileLayer.tiles = new ItemList();
          // The cache is sized from the constructor's tileCount and tileCacheSize, and is given
          // the layer's animated flag and timeout.
          localTileLayer.tileCache = new TileCache(this.tileCount, this.tileCacheSize, localTileLayer.animated, localTileLayer.timeout);
          localTileLayer.tileLoader = new TileLoader(this.engine.apiConfig.getContext(), this.engine.mapSource, localTileLayer);
          // The loader is given the same cache object that the layer holds.
          localTileLayer.tileLoader.setTileCache(localTileLayer.tileCache);
          localAbstractLayer = localTileLayer;
        }
        else
        {
          MapTileLayer localMapTileLayer = new MapTileLayer();
          localMapTileLayer.copyFrom(paramMapOptions);
          localMapTileLayer.cacheEnabled = this.engine.mapSource;
          localMapTileLayer.attachHost(this.engine);
          localAbstractLayer = localMapTileLayer;
        }
        localAbstractLayer.initialize();
        int j = this.layers.size();
        if ((localAbstractLayer.pinned) && (j != 0))
        {
          // Pinned layers go below the topmost non-pinned layer
          bool = false;
          // For example, with [base(pinned), traffic(not pinned)], the scan starts at index 1,
          // finds traffic and inserts there, giving [base, new, traffic]. If every layer is
          // pinned, the new layer is appended.
          for (int n = j - 1; n >= 0; n--)
          {
            AbstractLayer localAbstractLayer2 = (AbstractLayer)this.layers.get(n);
            if ((localAbstractLayer2 != null) && (!localAbstractLayer2.pinned))
            {
              this.layers.add(n, localAbstractLayer);
              bool = true;
              break;
            }
          }
          if (!bool)
            bool = this.layers.add(localAbstractLayer);
        }
        else
          bool = this.layers.add(localAbstractLayer);
        // Indices are renumbered after each insertion, because a pinned insert shifts the later
        // layers up by one.
        updateLayerIndices();
        // A visible new layer goes through setLayerVisible, so a pinned one applies its zoom range
        // and hides the other pinned layers.
        if (localAbstractLayer.visible)
          setLayerVisible(localAbstractLayer.title, true);
      }
    }
    return bool;
  }

  /**
   * Returns false for an empty or unknown title and true for a known one. A non-pinned layer only
   * has its flag changed.
   */
  boolean setLayerVisible(String paramString, boolean paramBoolean)
  {
    boolean bool;
    if (paramString.equals(""))
      bool = false;
    else
    {
      int n = this.layers.size();
      for (int i = 0; i < n; i++)
      {
        AbstractLayer localAbstractLayer = (AbstractLayer)this.layers.get(i);
        if ((localAbstractLayer != null) && (localAbstractLayer.title.equals(paramString)))
        {
          localAbstractLayer.visible = paramBoolean;
          if (!localAbstractLayer.pinned)
            return true;
          // Hiding a pinned layer only clears its flag, and any zoom limits it set earlier stay in
          // the map state.
          if (paramBoolean)
          {
            // The range applies only when maxZoom exceeds minZoom, and each limit is written only
            // when it is positive. The current zoom is then clamped: for a 3..18 layer, zoom 20
            // becomes 18 and zoom 2 becomes 3. Each clamp and the final call notify the listeners,
            // so they may be notified up to three times.
            if (localAbstractLayer.maxZoom > localAbstractLayer.minZoom)
            {
              MapController localMapController2 = this.engine.controller;
              int m = localAbstractLayer.maxZoom;
              if (m > 0)
                localMapController2.engine.mapState.maxZoomLevel = m;
              MapController localMapController3 = this.engine.controller;
              int i1 = localAbstractLayer.minZoom;
              if (i1 > 0)
                localMapController3.engine.mapState.minZoomLevel = i1;
              if (this.engine.controller.getZoomLevel() > localAbstractLayer.maxZoom)
                this.engine.controller.setZoomLevel(localAbstractLayer.maxZoom);
              if (this.engine.controller.getZoomLevel() < localAbstractLayer.minZoom)
                this.engine.controller.setZoomLevel(localAbstractLayer.minZoom);
              this.engine.controller.notifyListeners(false);
            }
            // Only one pinned layer stays visible at a time
            if (!paramString.equals(""))
            {
              int m = this.layers.size();
              for (int k = 0; k < m; k++)
              {
                AbstractLayer localAbstractLayer1 = (AbstractLayer)this.layers.get(k);
                if ((localAbstractLayer1 != null) && (!localAbstractLayer1.title.equals(paramString)) && (localAbstractLayer1.pinned) && (localAbstractLayer1.visible))
                  localAbstractLayer1.visible = false;
              }
            }
            return true;
          }
          return true;
        }
      }
      // No layer has this title.
      bool = false;
    }
    return bool;
  }

  private void updateLayerIndices()
  {
    int j = this.layers.size();
    // Null entries keep their slots, so each index equals the layer's list position.
    for (int i = 0; i < j; i++)
    {
      AbstractLayer localAbstractLayer = (AbstractLayer)this.layers.get(i);
      if (localAbstractLayer != null)
        localAbstractLayer.index = i;
    }
  }

  final void addGridMapLayer()
  {
    // Built-in defaults, used when layerConfig has no raster grid entry.
    MapOptions localMapOptions = new MapOptions();
    localMapOptions.tileProvider = new SydedexTileUrlProvider(this);
    localMapOptions.title = "GridMap";
    localMapOptions.pinned = true;
    localMapOptions.enabled = true;
    localMapOptions.visible = true;
    localMapOptions.draggable = true;
    localMapOptions.maxZoom = 18;
    localMapOptions.minZoom = 3;
    addLayer(localMapOptions);
  }

  final void addConfiguredGridLayer()
  {
    // Every setting comes from layerConfig.raster.grid. The config's disabled flag is inverted
    // into enabled, which is what addLayer uses to choose between TileLayer and MapTileLayer.
    MapOptions localMapOptions = new MapOptions();
    localMapOptions.tileProvider = new AltTemplateTileUrlProvider(this);
    localMapOptions.title = this.engine.layerConfig.raster.grid.title;
    localMapOptions.pinned = this.engine.layerConfig.raster.grid.pinned;
    localMapOptions.enabled = (!this.engine.layerConfig.raster.grid.disabled);
    localMapOptions.visible = true;
    localMapOptions.draggable = this.engine.layerConfig.raster.grid.draggable;
    localMapOptions.maxZoom = this.engine.layerConfig.raster.grid.maxZoom;
    localMapOptions.minZoom = this.engine.layerConfig.raster.grid.minZoom;
    addLayer(localMapOptions);
  }

  final void addVMapLayer()
  {
    // A layer object is passed as the options. Because enabled is false, addLayer stores a fresh
    // MapTileLayer copied from it, not this object.
    MapTileLayer localMapTileLayer = new MapTileLayer();
    localMapTileLayer.title = "VMap";
    localMapTileLayer.pinned = true;
    localMapTileLayer.enabled = false;
    localMapTileLayer.visible = true;
    localMapTileLayer.draggable = true;
    localMapTileLayer.maxZoom = 20;
    localMapTileLayer.minZoom = 3;
    localMapTileLayer.attachHost(this.engine);
    addLayer(localMapTileLayer);
  }

  final void addConfiguredVMapLayer()
  {
    MapTileLayer localMapTileLayer = new MapTileLayer();
    localMapTileLayer.title = this.engine.layerConfig.vector.base.title;
    localMapTileLayer.pinned = this.engine.layerConfig.vector.base.pinned;
    localMapTileLayer.enabled = (!this.engine.layerConfig.vector.base.disabled);
    localMapTileLayer.visible = true;
    localMapTileLayer.draggable = this.engine.layerConfig.vector.base.draggable;
    localMapTileLayer.maxZoom = this.engine.layerConfig.vector.base.maxZoom;
    localMapTileLayer.minZoom = this.engine.layerConfig.vector.base.minZoom;
    localMapTileLayer.attachHost(this.engine);
    addLayer(localMapTileLayer);
  }

  final void addSatelliteLayer()
  {
    // As a pinned, visible layer, adding it hides any other visible pinned layer and applies its 3
    // to 18 zoom range.
    MapOptions localMapOptions = new MapOptions();
    localMapOptions.tileProvider = new AppTileUrlProvider(this);
    localMapOptions.title = "SatelliteMap";
    localMapOptions.pinned = true;
    localMapOptions.enabled = true;
    localMapOptions.visible = true;
    localMapOptions.draggable = true;
    localMapOptions.maxZoom = 18;
    localMapOptions.minZoom = 3;
    addLayer(localMapOptions);
  }

  final void addConfiguredSatelliteLayer()
  {
    MapOptions localMapOptions = new MapOptions();
    localMapOptions.tileProvider = new TemplateTileUrlProvider(this);
    localMapOptions.title = this.engine.layerConfig.raster.satellite.title;
    localMapOptions.pinned = this.engine.layerConfig.raster.satellite.pinned;
    localMapOptions.enabled = (!this.engine.layerConfig.raster.satellite.disabled);
    localMapOptions.visible = true;
    localMapOptions.draggable = this.engine.layerConfig.raster.satellite.draggable;
    localMapOptions.maxZoom = this.engine.layerConfig.raster.satellite.maxZoom;
    localMapOptions.minZoom = this.engine.layerConfig.raster.satellite.minZoom;
    addLayer(localMapOptions);
  }

  final void addTrafficLayer()
  {
    MapOptions localMapOptions = new MapOptions();
    localMapOptions.animated = true;
    localMapOptions.timeout = 120000L;
    localMapOptions.tileProvider = new TrafficTileSource(this);
    localMapOptions.title = "TrafficMap";
    // A non-pinned layer leaves the base layer visible and the zoom limits unchanged.
    localMapOptions.pinned = false;
    localMapOptions.enabled = true;
    localMapOptions.visible = true;
    localMapOptions.draggable = false;
    localMapOptions.maxZoom = 17;
    localMapOptions.minZoom = 10;
    addLayer(localMapOptions);
  }

  final void addConfiguredTrafficLayer()
  {
    MapOptions localMapOptions = new MapOptions();
    localMapOptions.animated = true;
    localMapOptions.tileProvider = new ConfiguredTrafficSource(this);
    long l = this.engine.layerConfig.raster.traffic.refreshSeconds;
    // Seconds are converted to milliseconds: for example, 60 becomes 60000, and zero or a negative
    // value falls back to 120000.
    localMapOptions.timeout = l > 0L ? l * 1000L : 120000L;
    localMapOptions.title = this.engine.layerConfig.raster.traffic.title;
    localMapOptions.pinned = this.engine.layerConfig.raster.traffic.pinned;
    localMapOptions.enabled = (!this.engine.layerConfig.raster.traffic.disabled);
    localMapOptions.visible = true;
    localMapOptions.draggable = this.engine.layerConfig.raster.traffic.draggable;
    localMapOptions.maxZoom = this.engine.layerConfig.raster.traffic.maxZoom;
    localMapOptions.minZoom = this.engine.layerConfig.raster.traffic.minZoom;
    addLayer(localMapOptions);
  }

  final void addVTMapLayer()
  {
    // A non-pinned animated layer with zoom 10 to 18, so adding it leaves the zoom limits
    // unchanged.
    MapOptions localMapOptions = new MapOptions();
    localMapOptions.animated = true;
    localMapOptions.timeout = 120000L;
    localMapOptions.title = "VTMap";
    localMapOptions.pinned = false;
    localMapOptions.enabled = true;
    localMapOptions.visible = true;
    localMapOptions.draggable = false;
    localMapOptions.maxZoom = 18;
    localMapOptions.minZoom = 10;
    addLayer(localMapOptions);
  }

  final void addConfiguredVTLayer()
  {
    MapOptions localMapOptions = new MapOptions();
    localMapOptions.animated = true;
    long l = this.engine.layerConfig.vector.traffic.refreshSeconds;
    // Same seconds-to-milliseconds rule as the configured raster traffic layer.
    localMapOptions.timeout = l > 0L ? l * 1000L : 120000L;
    localMapOptions.title = this.engine.layerConfig.vector.traffic.title;
    localMapOptions.pinned = this.engine.layerConfig.vector.traffic.pinned;
    localMapOptions.enabled = (!this.engine.layerConfig.vector.traffic.disabled);
    localMapOptions.visible = true;
    localMapOptions.draggable = this.engine.layerConfig.vector.traffic.draggable;
    localMapOptions.maxZoom = this.engine.layerConfig.vector.traffic.maxZoom;
    localMapOptions.minZoom = this.engine.layerConfig.vector.traffic.minZoom;
    addLayer(localMapOptions);
  }

  public final void drawMap(Canvas paramCanvas, Matrix paramMatrix)
  {
    // While animating, the layers are drawn under the gesture matrix inside save and restore, so
    // the overlays are drawn without it. Once neither zooming nor panning is set, the animation
    // ends and the transform handler gets scale 1 with an identity matrix, so later frames draw
    // untransformed.
    if (this.animating)
    {
      paramCanvas.save();
      paramCanvas.concat(paramMatrix);
      drawLayers(paramCanvas);
      paramCanvas.restore();
      if ((!this.zooming) && (!this.panning))
      {
        this.animating = false;
        this.engine.controller.mapView.getTransformHandler().applyMatrix(1.0F, new Matrix());
      }
    }
    else
      drawLayers(paramCanvas);
    drawOverlays(paramCanvas);
  }

  private void drawOverlays(Canvas paramCanvas)
  {
    MyLocationOverlay localMyLocationOverlay = null;
    // The first pass, with the flag true, skips each OverlayCollection and the location overlay.
    // The second pass, with the flag false, draws every overlay except the location overlay, which
    // is kept and drawn after the reticle, so only the custom overlays sit above it. If several
    // location overlays are present, only the last one is drawn.
    if (this.reticleMode == ReticleMode.DRAW_RETICLE_UNDER)
      drawReticle(paramCanvas);
    for (Overlay localOverlay : (Iterable<Overlay>)this.overlays)
    {
      if ((localOverlay != null) && (!(localOverlay instanceof OverlayCollection)) && (!(localOverlay instanceof MyLocationOverlay)))
        localOverlay.drawThenPass(paramCanvas, this.engine.controller.mapView, true);
    }
    for (Overlay localOverlay : (Iterable<Overlay>)this.overlays)
    {
      if (localOverlay != null)
      {
        if ((localOverlay instanceof MyLocationOverlay))
        {
          localMyLocationOverlay = (MyLocationOverlay)localOverlay;
          continue;
        }
        localOverlay.drawThenPass(paramCanvas, this.engine.controller.mapView, false);
      }
    }
    if (this.reticleMode == ReticleMode.DRAW_RETICLE_OVER)
      drawReticle(paramCanvas);
    // The location overlay is always drawn on top
    if (localMyLocationOverlay != null)
      localMyLocationOverlay.drawThenPass(paramCanvas, this.engine.controller.mapView, false);
    for (MapOverlay localMapOverlay : (Iterable<MapOverlay>)this.customOverlays)
      localMapOverlay.drawThenPass(paramCanvas, this.engine.controller.mapView, false);
  }

  public final void clearOverlays()
  {
    // Removing from the front once per original entry empties the list; location overlays release
    // their compass, and the others are simply dropped.
    int j = this.overlays.size();
    for (int i = 0; i < j; i++)
    {
      Overlay localOverlay = (Overlay)this.overlays.remove(0);
      if ((localOverlay instanceof MyLocationOverlay))
      {
        MyLocationOverlay localMyLocationOverlay = (MyLocationOverlay)localOverlay;
        if (localMyLocationOverlay != null)
          localMyLocationOverlay.releaseCompass();
      }
    }
    int n = this.customOverlays.size();
    for (int m = 0; m < n; m++)
    {
      MapOverlay localMapOverlay = (MapOverlay)this.customOverlays.remove(0);
      if (localMapOverlay != null)
        localMapOverlay.recycle();
    }
  }

  // Outlines every loaded tile of the visible tile layers
  private void drawReticle(Canvas paramCanvas)
  {
    int j = this.layers.size();
    for (int i = 0; i < j; i++)
    {
      MapOptions localMapOptions = (MapOptions)this.layers.get(i);
      // Only visible, pinned and enabled layers are outlined; addLayer builds every enabled layer
      // as a TileLayer, which the cast below relies on.
      if ((localMapOptions != null) && (localMapOptions.visible) && (localMapOptions.pinned) && (localMapOptions.enabled))
      {
        TileLayer localTileLayer = (TileLayer)localMapOptions;
        int m = localTileLayer.tiles.size();
        for (int k = 0; k < m; k++)
        {
          TileIndex localTileIndex = (TileIndex)localTileLayer.tiles.get(k);
          PointF localPointF;
          if (localTileIndex == null)
            localPointF = null;
          else
            localPointF = localTileIndex.point;
          // Each tile is outlined as a 256-pixel square starting at its screen point.
          Rect localRect = new Rect((int)localPointF.x, (int)localPointF.y, (int)(localPointF.x + 256.0F), (int)(localPointF.y + 256.0F));
          Paint localPaint = new Paint();
          localPaint.setStyle(Paint.Style.STROKE);
          localPaint.setColor(Color.GRAY);
          paramCanvas.drawRect(localRect, localPaint);
        }
      }
    }
  }

  public final void setCustomOverlay(MapOverlay paramMapOverlay, boolean paramBoolean)
  {
    // true adds the overlay and false removes it.
    if (paramBoolean)
      this.customOverlays.add(paramMapOverlay);
    else
      this.customOverlays.remove(paramMapOverlay);
  }

  public MapLayerManager(LayerHost paramLayerHost, Context paramContext)
  {
    this.engine = paramLayerHost;
    this.animating = false;
    this.layers = null;
    this.overlays = new ItemList();
    this.customOverlays = new ItemList();
    this.reticleMode = ReticleMode.DRAW_RETICLE_NEVER;
    this.zooming = false;
    this.panning = false;
    this.tileCount = 0;
    this.tileCacheSize = 0;
    // Without a Context no display size is known, so layers stays null and no base layer is added.
    if (paramContext != null)
    {
      String str = Build.MODEL;
      // A device model containing any of the listed substrings sets the shared legacy flag.
      if ((str != null) && ((str.indexOf("OMAP_SS") >= 0) || (str.indexOf("omap_ss") >= 0) || (str.indexOf("MT810") >= 0) || (str.indexOf("MT720") >= 0) || (str.indexOf("GT-I9008") >= 0)))
        DeviceConfig.legacyDevice = true;
      // Size the tile cache from the number of tiles covering the screen
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      ((WindowManager)paramContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(localDisplayMetrics);
      // For a 480x800 display, i = 480/256 + 2 = 3 and j = 800/256 + 2 = 5, so tileCount = 3 + 15
      // + 5 = 23 and tileCacheSize = 23/8 + 1 = 3, kept within 1 to 5.
      int i = localDisplayMetrics.widthPixels / 256 + 2;
      int j = localDisplayMetrics.heightPixels / 256 + 2;
      this.tileCount = (i + i * j + j);
      this.tileCacheSize = (this.tileCount / 8 + 1);
      if (this.tileCacheSize == 0)
        this.tileCacheSize = 1;
      else if (this.tileCacheSize > 5)
        this.tileCacheSize = 5;
      if (this.layers == null)
        this.layers = new ItemList();
      // Map type 2 gets a grid base layer and marks the controller not busy; any other type gets
      // the VMap base layer and marks it busy. The host's controller must already exist at this
      // point.
      if (paramLayerHost.mapType == 2)
      {
        if ((paramLayerHost.layerConfig != null) && (paramLayerHost.layerConfig.raster != null) && (paramLayerHost.layerConfig.raster.grid != null))
          addConfiguredGridLayer();
        else
          addGridMapLayer();
        paramLayerHost.controller.busy = false;
      }
      else
      {
        if ((paramLayerHost.layerConfig != null) && (paramLayerHost.layerConfig.vector != null) && (paramLayerHost.layerConfig.vector.base != null))
          addConfiguredVMapLayer();
        else
          addVMapLayer();
        paramLayerHost.controller.busy = true;
      }
    }
  }

  final boolean removeLayer(String paramString)
  {
    // The layer is hidden through setLayerVisible first. The first layer with this title is then
    // removed and released, and the indices are renumbered. An empty or unknown title gives false.
    if (!paramString.equals(""))
    {
      setLayerVisible(paramString, false);
      int j = this.layers.size();
      for (int i = 0; i < j; i++)
      {
        AbstractLayer localAbstractLayer = (AbstractLayer)this.layers.get(i);
        if ((localAbstractLayer != null) && (localAbstractLayer.title.equals(paramString)))
        {
          localAbstractLayer.visible = false;
          this.layers.remove(i);
          localAbstractLayer.release();
          updateLayerIndices();
          return true;
        }
      }
      return false;
    }
    return false;
  }

  public final void requestRedraw()
  {
    // postInvalidate lets this be called from any thread, such as the location callbacks.
    if ((this.engine.controller != null) && (this.engine.controller.mapView != null))
      this.engine.controller.mapView.postInvalidate();
  }

  public final void setAnimating(boolean paramBoolean)
  {
    this.animating = paramBoolean;
  }

  public final void recycleLayers()
  {
    // Each pass removes the entry at index 0 and releases it, and the list is set to null at the
    // end.
    int j = this.engine.layerManager.layers.size();
    for (int i = 0; i < j; i++)
    {
      AbstractLayer localAbstractLayer = (AbstractLayer)this.engine.layerManager.layers.get(0);
      if (localAbstractLayer != null)
      {
        this.engine.layerManager.layers.remove(0);
        localAbstractLayer.release();
      }
    }
    this.engine.layerManager.layers = null;
  }

  public final boolean isAnimating()
  {
    return this.animating;
  }
}
