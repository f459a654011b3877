/*
 * Cycles a marker through an array of bitmaps. step advances the frame index, wrapping to 0 after
 * the last frame, and asks the map view to repaint only the marker's rectangle. drawAt recentres
 * that rectangle on a screen point, advances the frame and draws it at the rectangle's top-left
 * corner. Both methods share frameIndex and bounds, and drawAt keeps the rectangle's existing
 * size, so bounds must already hold the frame size before either is called.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 在地图上逐帧播放的动画标记
 * 
 */
final class AnimatedMarker extends Animator {
    private Bitmap[] frames;
    private int frameIndex;
    private LayerHost mapController;
    private Rect bounds;

    protected AnimatedMarker() {
        super(0, 0);
    }

    @Override
    protected final void onStart() {
    }

    public final void drawAt(Canvas c, int x, int y) {
        // Half sizes come from the current rectangle, so it moves without being resized; a 40x30
        // rectangle drawn at (100, 50) becomes (80, 35, 120, 65).
        int wd2 = (bounds.width() / 2);
        int ht2 = (bounds.height() / 2);
        bounds.set(x - wd2, y - ht2, x + wd2, y + ht2);

        frameIndex++;
        if (frameIndex >= frames.length) {
            frameIndex = 0;
        }

        c.drawBitmap(frames[frameIndex], bounds.left, bounds.top, null);
    }

    @Override
    protected final void step() {
        frameIndex++;
        if (frameIndex >= frames.length) {
            frameIndex = 0;
        }
        MapLayerManager layerManager = mapController.layerManager;
        // Only the rectangle last set by drawAt is invalidated, and the refresh time is stamped on
        // the layer manager right after the request is posted.
        layerManager.engine.controller.mapView.postInvalidate(bounds.left, bounds.top,
                bounds.right, bounds.bottom);
        layerManager.lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * 获取帧的宽度。
     * 
     * @return 帧宽度
     */
    public final int getFrameWidth() {
        return frames[0].getWidth();
    }

    /**
     * 获取帧的高度。
     * 
     * @return 帧高度
     */
    public final int getFrameHeight() {
        return frames[0].getHeight();
    }
}
