/*
 * Zooms the Image_Viewer image in by 25 percent per click and updates which zoom buttons are
 * enabled.
 */
package com.GardeRen;

import android.graphics.Bitmap;
import android.view.View;

import com.GardeRen.util.ImageUtil;

final class ZoomInClickListener implements View.OnClickListener {
	private Image_Viewer viewer;

	ZoomInClickListener(Image_Viewer img) {
		this.viewer = img;
	}

	@Override
	public final void onClick(View view) {
		// Each step truncates to an integer; for example, a width of 333 becomes 416, not 416.25.
		this.viewer.scaledWidth = ((int) ((this.viewer.scaledWidth) * 1.25));
		this.viewer.scaledHeight = ((int) ((this.viewer.scaledHeight) * 1.25));
		// Scaling always starts from Image_Viewer.cachedBitmap, not from the bitmap shown before.
		Bitmap bitmap = ImageUtil.scaleBitmap(Image_Viewer.cachedBitmap,
				this.viewer.scaledWidth, this.viewer.scaledHeight);
		this.viewer.imageView.setImageBitmap(bitmap);
		// Zoom-in stops once the width reaches 1.5 times imageWidth, e.g. 720 when imageWidth
		// is 480.
		if (this.viewer.scaledWidth >= (1.5 * this.viewer.imageWidth)) {
			this.viewer.zoomControls.setIsZoomInEnabled(false);
			this.viewer.zoomControls.setIsZoomOutEnabled(true);
		} else {
			this.viewer.zoomControls.setIsZoomInEnabled(true);
			this.viewer.zoomControls.setIsZoomOutEnabled(true);
		}
	}
}
