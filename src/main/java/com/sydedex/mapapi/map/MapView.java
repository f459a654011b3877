/*
 * Builds the map's view hierarchy and routes Android callbacks into the shared LayerHost. The
 * constructor adds the map surface as child 0 before creating LayerHost, and the zoom buttons are
 * added after it. A size change updates the map state's size and centre and notifies listeners.
 * Attaching refreshes every layer and runs the refresh task; detaching stops that task and every
 * managed service. Touches go to every overlay, top first, and then to the touch controller, while
 * flings are replayed in computeScroll as small scroll steps.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.view.Gravity;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.ItemList;

/**
 * A map on the screen. Its first child draws the layers and then the overlays; the other children
 * are views placed by MapView.LayoutParams, pinned to a GeoPoint or to a screen position. Every
 * touch that no child takes goes to the overlays and then moves or zooms the map. The attribute
 * mapType="2" shows the raster grid map instead of the vector map.
 */
public class MapView extends ViewGroup {
    /**
     * Copies of View's protected state sets, so MapZoomControls in this package can build its
     * state lists.
     */
    static final int[] PRESSED_ENABLED_STATE_SET = View.PRESSED_ENABLED_STATE_SET;
    static final int[] ENABLED_STATE_SET = View.ENABLED_STATE_SET;
    static final int[] EMPTY_STATE_SET = View.EMPTY_STATE_SET;

    final MapTouchController touchController;
    final LayerHost layerHost;
    final MapKeyController keyController;
    final MapZoomControls zoomControls;
    Handler handler;
    final RefreshTask refreshTask = new RefreshTask(this);
    /** How often the services update their layers, in milliseconds. */
    final long refreshInterval = 60000L;
    boolean touchEnabled = true;
    boolean scaleEnabled = true;
    /** Zoom steps asked for by the zoom buttons since the last refreshZoom. */
    int pendingSteps;
    /**
     * Whether computeScroll is in the middle of a fling; flingX and flingY hold the scroller
     * position last applied.
     */
    private boolean flinging;
    private int flingX;
    private int flingY;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchController = new MapTouchController(this, context);
        // Index 0 keeps the map surface below every other child, so pinned views and zoom buttons
        // draw over it.
        addView(touchController, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // mapType is read as a plain attribute with no namespace; a missing attribute, or no attrs
        // at all, gives 0, the vector map.
        layerHost = new LayerHost(this, context, attrs == null ? 0 : attrs.getAttributeIntValue(null, "mapType", 0));
        keyController = new MapKeyController(layerHost);
        // The zoom controls come last, because their constructor adds buttons to this view and
        // reads layerHost.
        zoomControls = new MapZoomControls(this);
    }

    public final MapKeyController getController() {
        return keyController;
    }

    /** The overlays drawn over the map, bottom first. */
    public final ItemList getOverlays() {
        return layerHost.layerManager.overlays;
    }

    public final int getZoomLevel() {
        return layerHost.controller.getZoomLevel();
    }

    public final int getMaxZoomLevel() {
        return layerHost.controller.getMaxZoom();
    }

    public final MapProjection getProjection() {
        return layerHost.projection;
    }

    /**
     * Without a network: every layer shows the tiles kept in the local cache before it tries to
     * download any.
     */
    public final void setOfflineMode() {
        for (int i = 0; i < layerHost.layerManager.layers.size(); i++) {
            ((AbstractLayer) layerHost.layerManager.layers.get(i)).replaceMode = true;
        }
        // Listeners are notified only after every layer is flagged, so the reload they start
        // already looks in the cache first.
        layerHost.controller.notifyListeners(false);
    }

    /** Shows the satellite layer over the base map, or takes it away. */
    public final void setSatellite(boolean satellite) {
        if (satellite) {
            layerHost.layerManager.addSatelliteLayer();
        } else {
            // Removing the satellite layer shows the base layer again: GridMap when mapType is 2,
            // otherwise VMap.
            layerHost.layerManager.removeLayer("SatelliteMap");
            layerHost.layerManager.setLayerVisible(layerHost.mapType == 2 ? "GridMap" : "VMap", true);
        }
        layerHost.controller.notifyListeners(false);
    }

    final MapTouchController getTransformHandler() {
        return touchController;
    }

    /** While an item is dragged the map itself does not pinch or turn. */
    final void setItemDragging(boolean dragging) {
        // touchEnabled is also checked by MapZoomControls.setControlsVisible, so the zoom buttons
        // do not change during a drag.
        touchEnabled = !dragging;
    }

    /** Lays out the map surface over the whole view, after the pinned children. */
    final void afterChildLayout() {
        // The specs are EXACTLY at the view's own size, so the surface fills the map whatever its
        // layout params say.
        touchController.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        touchController.layout(0, 0, getWidth(), getHeight());
    }

    final void onZoomLevelChanged() {
        zoomControls.updateButtonStates();
        postInvalidate();
    }

    final void refreshZoom() {
        // pendingSteps is cleared before the buttons are updated, so they reflect the zoom now
        // reached.
        pendingSteps = 0;
        zoomControls.updateButtonStates();
    }

    static MapView.LayoutParams createLayoutParams() {
        // Screen-anchored params at (0, 0), top-left; the zoom buttons use them until
        // layoutButtons places them.
        return new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, Gravity.TOP | Gravity.LEFT);
    }

    /** Turns (x, y) by angle radians about center; the result goes into out. */
    static void rotatePoint(int x, int y, PointF out, Point center, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        int dx = x - center.x;
        int dy = y - center.y;
        // Standard rotation: turning (10, 0) about (0, 0) by pi/2 gives (0, 10), which is downward
        // on a screen whose y grows down.
        out.set((float) (center.x + dx * cos - dy * sin), (float) (center.y + dx * sin + dy * cos));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        layerHost.mapState.width = width;
        layerHost.mapState.height = height;
        // The halves are integers: a 481 by 801 view has its centre at (240, 400).
        layerHost.mapState.centerPoint.set(width / 2, height / 2);
        layerHost.controller.notifyListeners(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Placing every child is left to the controller.
        layerHost.controller.layoutChildViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ItemList overlays = getOverlays();
        // Every overlay sees the event, topmost first, and their results are ignored, so the map
        // still pans or zooms under a touched overlay.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            ((Overlay) overlays.get(i)).onTouchEvent(event, this);
        }
        touchController.dispatchTouch(event);
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Moves the map along a fling, which MapTouchController starts on its scroller. */
    @Override
    public void computeScroll() {
        Scroller scroller = touchController.scroller;
        if (scroller.computeScrollOffset()) {
            // On a fling's first frame the start position is recorded, so the first step moves
            // only from the start to the current position.
            if (!flinging) {
                flinging = true;
                flingX = scroller.getStartX();
                flingY = scroller.getStartY();
            }
            // Only the change since the last frame is passed, so each stretch is applied once:
            // positions 0, 40 and 70 give scrolls of 40 and then 30.
            keyController.onScroll(scroller.getCurrX() - flingX, scroller.getCurrY() - flingY);
            flingX = scroller.getCurrX();
            flingY = scroller.getCurrY();
            postInvalidate();
        } else {
            // Cleared when the scroller stops, so the next fling begins from its own start
            // position.
            flinging = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        layerHost.refresher.refreshAll();
        // Run directly once, so the services update when the view is attached and not only after
        // the first interval.
        refreshTask.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(refreshTask);
        // Each service kept by ApiConfig is stopped, so sensors and other listeners do not keep
        // running while the map is off screen.
        for (Object service : layerHost.apiConfig.services.values()) {
            ((ManagedLayer) service).stop();
        }
    }

    /**
     * Places a child: with anchorMode 0 at geoPoint plus the offsets, otherwise at the offsets on
     * the screen; the gravity says which point of the child goes there.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int anchorMode;
        public GeoPoint geoPoint;
        public int offsetX;
        public int offsetY;
        public int gravity;

        public LayoutParams(int width, int height, int x, int y, int gravity) {
            super(width, height);
            this.anchorMode = 1;
            this.offsetX = x;
            this.offsetY = y;
            this.gravity = gravity;
        }

        public LayoutParams(GeoPoint point, int gravity) {
            this(point, 0, gravity);
        }

        public LayoutParams(GeoPoint point, int offsetY, int gravity) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            // anchorMode and offsetX keep their default of 0, so the child follows point and is
            // shifted only by offsetY.
            this.geoPoint = point;
            this.offsetY = offsetY;
            this.gravity = gravity;
        }
    }
}
