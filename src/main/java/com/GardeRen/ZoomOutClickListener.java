/*
 * Zooms the Image_Viewer image out to 80 percent per click and updates which zoom buttons are
 * enabled.
 */
package com.GardeRen;

import android.graphics.Bitmap;
import android.view.View;

import com.GardeRen.util.ImageUtil;

final class ZoomOutClickListener implements View.OnClickListener {
	private Image_Viewer viewer;

	ZoomOutClickListener(Image_Viewer img) {
		this.viewer = img;
	}

	@Override
	public final void onClick(View view) {
		// Because of truncation, zoom steps do not cancel exactly: 416 times 0.8 is 332.8, kept as
		// 332, one below the 333 it came from.
		this.viewer.scaledWidth = ((int) ((this.viewer.scaledWidth) * 0.8));
		this.viewer.scaledHeight = ((int) ((this.viewer.scaledHeight) * 0.8));
		// Scaling starts from Image_Viewer.cachedBitmap each time.
		Bitmap bitmap = ImageUtil.scaleBitmap(Image_Viewer.cachedBitmap,
				this.viewer.scaledWidth, this.viewer.scaledHeight);
		this.viewer.imageView.setImageBitmap(bitmap);
		// Zoom-out stops once the width is at or below fitWidth. Any zoom-out re-enables
		// zoom-in.
		if (this.viewer.scaledWidth <= this.viewer.fitWidth) {
			this.viewer.zoomControls.setIsZoomOutEnabled(false);
			this.viewer.zoomControls.setIsZoomInEnabled(true);
		} else {
			this.viewer.zoomControls.setIsZoomOutEnabled(true);
			this.viewer.zoomControls.setIsZoomInEnabled(true);
		}
	}
}
