/*
 * Overlay that stores a bounds rectangle but draws nothing: drawThenPass returns false without
 * touching the canvas, and recycle releases nothing.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 不绘制任何内容的覆盖层
 * 
 */
final class HiddenOverlay extends MapOverlay {
    /**
     * 隐藏的边界矩形
     */
    private Rect bounds;

    /**
     * 构造一个以指定矩形作为边界的隐藏对象。
     * 
     * @param bounds 边界矩形
     */
    public HiddenOverlay(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public final void recycle() {
    }

	@Override
	public final boolean drawThenPass(Canvas c, MapView mapView, boolean shadow) {
		return false;
	}
}
