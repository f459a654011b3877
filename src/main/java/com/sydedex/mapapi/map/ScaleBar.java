package com.sydedex.mapapi.map;

import android.graphics.Point;

/**
 * 比例尺。
 * 
 */
final class ScaleBar extends Watermark {
	/**
	 * 比例尺使用的图片工厂类
	 */
	private ScaleBitmaps bitmapFactory = new ScaleBitmaps();
	/**
	 * 比例尺
	 */
    private float scale;
    
    /**
     * 默认构造器。
     */
    protected ScaleBar() {
		// There is no host and no bitmap here. Watermark shows the default image until updateScale
		// builds one.
		super(null, null);
	}

    @Override
    public final void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 如果当前比例尺变化超过阈值，更新比例尺并返回true。
     * 
     * @param scale 比例尺
     * @return 比例尺是否变化
     */
    public final boolean updateScale(float scale) {
        // Rebuilt only when the change exceeds 3. For example, 100 to 103 keeps the old bitmap,
        // while 100 to 103.5 rebuilds it.
        boolean isChanged = (Math.abs(scale - this.scale) > 3f) ? true : false;            
        if (isChanged) {
             this.scale = scale;
             this.bitmap = bitmapFactory.createBitmap(this.scale);
        }
        return isChanged;
    }

    @Override
    protected final Point getAnchor() {
        return new Point(15, 45);
    }
}
