/*
 * Watermark that anchors its bitmap at the map's left edge, with the bitmap's bottom 7 dp above
 * the map's bottom. recycle frees the bitmap once and nulls it, so getAnchor must not run after
 * recycle.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.sydedex.mapapi.core.DisplayUtil;

final class LogoOverlay extends Watermark {

	public LogoOverlay(LayerHost layerhost, Bitmap bitmap) {
		super(layerhost, bitmap);
	}

	@Override
	public final void recycle() {
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	@Override
	protected final Point getAnchor() {
		int i = this.mapContext.mapState.getMapHeight();
		return new Point(0, i - this.bitmap.getHeight()
				- DisplayUtil.dipToPixel(this.mapContext.apiConfig.getContext(), 7));
	}
}
