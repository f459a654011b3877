/*
 * animate arms the 300 ms animation and hands it to the transform handler. Each frame moves the
 * shared static scale linearly toward the target and applies it as a matrix about the view centre.
 * The final frame runs finish once. finish restores scale to 1, changes the zoom level and, when
 * centered, recentres on the pivot.
 */
package com.sydedex.mapapi.map;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.sydedex.mapapi.core.GeoPoint;

/**
 * The zoom animation: the layers grow (or shrink) about the centre of the map to 2^steps times
 * their size, then the zoom level changes by steps. When centered, the map point under the
 * pivot (LayerHost.pivot) is then brought back under it. scale is the size the animation has
 * reached; MapProjection places overlays and pinned views with it meanwhile.
 */
final class ZoomAnimation extends Animation {
    static float scale = 1.0F;
    int steps;
    boolean centered;
    private final MapView mapView;
    private final Matrix matrix = new Matrix();
    /**
     * Set on the final frame so later frames leave the finished zoom alone; animate clears it.
     */
    private boolean zoomIn;
    private boolean done;

    ZoomAnimation(MapView mapView, Animation.AnimationListener listener) {
        this.mapView = mapView;
        setDuration(300L);
        setAnimationListener(listener);
    }

    void animate(boolean zoomIn, int x, int y) {
        this.zoomIn = zoomIn;
        this.done = false;
        reset();
        mapView.layerHost.layerManager.setAnimating(true);
        mapView.layerHost.layerManager.zooming = true;
        mapView.getTransformHandler().startAnimation(this);
    }

    @Override
    protected void applyTransformation(float time, Transformation transformation) {
        if (done) {
            return;
        }
        float target = zoomIn ? (float) (1 << steps) : 1.0F / (1 << steps);
        // Zooming in one step (target 2) gives 1.5 at half time; zooming out one step (target 0.5)
        // gives 0.75.
        scale = 1.0F + (target - 1.0F) * time;
        Point center = mapView.layerHost.mapState.centerPoint;
        matrix.setScale(scale, scale, center.x, center.y);
        mapView.getTransformHandler().applyMatrix(scale, matrix);
        if (time >= 1.0F) {
            done = true;
            finish();
        }
    }

    private void finish() {
        LayerHost host = mapView.layerHost;
        // Reset before the level changes, so the new level is drawn at size 1.
        scale = 1.0F;
        host.layerManager.zooming = false;
        int level = mapView.keyController.setZoomLevel(host.controller.getZoomLevel() + (zoomIn ? steps : -steps));
        if (centered && host.pivot.geoPoint != null) {
            // Uses the level setZoomLevel returns. At resolution 2 per pixel, a pivot 100 px right
            // of centre puts the new centre x 200 below the pivot's x, keeping the pivot under the
            // same screen point.
            double resolution = host.mapState.resolutions[level];
            GeoPoint pivot = host.pivot.geoPoint;
            Point screen = host.pivot.screenPoint;
            host.controller.setCenter(new GeoPoint(pivot.getY() + (screen.y - host.mapState.centerPoint.y) * resolution,
                    pivot.getX() - (screen.x - host.mapState.centerPoint.x) * resolution, false));
        }
    }
}
