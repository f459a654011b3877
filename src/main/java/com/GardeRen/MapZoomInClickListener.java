/*
 * Handles the zoom-in button of the main GardeRen map: one step in, button states adjusted, then a
 * redraw. Clicks on a disabled button are ignored.
 */
package com.GardeRen;

import android.view.View;

final class MapZoomInClickListener implements View.OnClickListener {
	private GardeRen running;

	MapZoomInClickListener(GardeRen run) {
		this.running = run;
	}

	@Override
	public final void onClick(View view) {
		// Acts only while zoom-in is enabled. Disables it once the zoom level plus one reaches
		// AppConstants.mapZoomMax, and re-enables zoom-out.
		if (this.running.zoomInButton.isEnabled()) {
			this.running.mapView.getController().zoomIn();
			// For example, if mapZoomMax were 18, arriving at level 17 disables zoom in, since 17
			// + 1 ≥ 18.
			if ((this.running.mapView.getZoomLevel() + 1) >= AppConstants.mapZoomMax) {
				this.running.zoomInButton.setEnabled(false);
			}

			if (!this.running.zoomOutButton.isEnabled()) {
				this.running.zoomOutButton.setEnabled(true);
			}

			this.running.mapView.invalidate();
		}
	}
}
