/*
 * Handles the zoom-out button on the GPS adjustment screen, mirroring the zoom-in listener: one
 * step out, button states updated from the new level, then a redraw.
 */
package com.GardeRen;

import android.view.View;

final class AdjustZoomOutClickListener implements View.OnClickListener {
	private Setting_GpsAdjust adjust;

	AdjustZoomOutClickListener(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}

	@Override
	public final void onClick(View view) {
		// Acts only while zoom-out is enabled. Disables it when the zoom level minus one reaches
		// AppConstants.mapZoomMin, and re-enables zoom-in.
		if (this.adjust.zoomOutButton.isEnabled()) {
			this.adjust.mapView.getController().zoomOut();
			// For example, if mapZoomMin were 3, arriving at level 4 disables the button, since 4
			// − 1 ≤ 3.
			if ((this.adjust.mapView.getZoomLevel() - 1) <= AppConstants.mapZoomMin) {
				this.adjust.zoomOutButton.setEnabled(false);
			}

			if (!this.adjust.zoomInButton.isEnabled()) {
				this.adjust.zoomInButton.setEnabled(true);
			}

			this.adjust.mapView.invalidate();
		}
	}
}
