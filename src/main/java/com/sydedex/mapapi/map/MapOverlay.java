/*
 * Abstract overlay base that adds recycle for releasing resources and requires subclasses to
 * implement drawThenPass.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

/**
 * 地图覆盖物的抽象父类
 */
abstract class MapOverlay extends Overlay {
	/**
	 * 回收与该对象相关的资源
	 */
	public abstract void recycle();

	@Override
	public abstract boolean drawThenPass(Canvas canvas, MapView mapView,
			boolean shadow);
}
