/*
 * Abstract overlay that draws a bitmap with its top-left corner at the point a subclass supplies
 * through getAnchor. When the bitmap is null or recycled, the built-in watermark image from
 * CoreSettings is used instead and kept. drawThenPass returns true after drawing.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.sydedex.mapapi.core.CoreSettings;
import com.sydedex.mapapi.core.ImageType;

/**
 * 水印的抽象类。
 */
abstract class Watermark extends MapOverlay {
	/**
	 * 所属的地图控制器
	 */
	protected LayerHost mapContext;
	/**
	 * 水印图片
	 */
	protected Bitmap bitmap;
	
    /**
     * 构造器。
     * 
     * @param context 所属的地图控制器
     * @param bitmap 指定水印图片
     */
	public Watermark(LayerHost context, Bitmap bitmap) {
		this.mapContext = context;
		this.bitmap = bitmap;
	}
	
    /**
     * The bounds are the anchor plus the bitmap size: anchor (10, 20) with a 100x30 bitmap gives
     * (10, 20, 110, 50). Only left and top are used when drawing.
     */
    private Rect getWatermarkBounds() {
    	Point anchor = getAnchor();
    	// 图片为空时使用默认的水印图片
    	  if (bitmap == null) {
              bitmap = CoreSettings.images.getBitmap(ImageType.ewatermark.ordinal());
          }
		return new Rect(anchor.x, anchor.y,
		        anchor.x + bitmap.getWidth(), anchor.y + bitmap.getHeight());
    }
    
    /**
     * 返回水印的锚点
     * 
     * @return 锚点
     */
    protected abstract Point getAnchor();

	@Override
	public final boolean drawThenPass(Canvas c, MapView mapView, boolean shadow) {
		// A recycled bitmap cannot be drawn, so it is replaced before use.
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap = CoreSettings.images.getBitmap(ImageType.ewatermark.ordinal());
		}
		if (bitmap == null) {
		    bitmap = CoreSettings.images.getBitmap(ImageType.ewatermark.ordinal());
		}
        
		Rect rect = getWatermarkBounds();
        c.drawBitmap(bitmap, rect.left, rect.top, null);
		return true;
	}
}
