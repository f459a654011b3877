/*
 * A watermark whose image is the compass needle. updateBearing rebuilds the bitmap through
 * CompassBitmaps only after a large enough turn, and recycle frees it.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

/**
 * 罗盘指针。
 * 
 */
final class CompassNeedle extends Watermark {
	/**
	 * 指针使用的图片工厂类
	 */
	private CompassBitmaps bitmapFactory = new CompassBitmaps();
	/**
	 * 方位角
	 */
    private float bearing;
    
    /**
     * 默认构造器。
     */
    protected CompassNeedle() {
		// There is no host and no bitmap here. Watermark shows the default image until updateBearing
		// builds one.
		super(null, null);
	}

    @Override
    public final void recycle() {
        // The isRecycled check and the reset to null let recycle be called twice, since the second
        // call finds null and does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 如果当前方位角变化超过阈值，更新指针并返回true。
     * 
     * @param bearing 方位角
     * @return 方位角是否变化
     */
    public final boolean updateBearing(float bearing) {
        // Rebuilt only when the change exceeds 3. For example, 100 to 103 keeps the old bitmap,
        // while 100 to 103.5 rebuilds it.
        boolean isChanged = Math.abs(bearing - this.bearing) > 3f;            
        if (isChanged) {
             this.bearing = bearing;
             // The stored bearing changes only on a rebuild, so small turns add up: going 100,
             // 102, 104 rebuilds at 104, which is 4 from 100.
             this.bitmap = bitmapFactory.createBitmap(this.bearing);
        }
        return isChanged;
    }

    @Override
    protected final Point getAnchor() {
        return new Point(15, 45);
    }
}
