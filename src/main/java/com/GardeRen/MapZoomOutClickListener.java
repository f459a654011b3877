/*
 * Handles the zoom-out button of the main GardeRen map. It is the counterpart of
 * MapZoomInClickListener and uses the lower limit AppConstants.mapZoomMin.
 */
package com.GardeRen;

import android.view.View;

final class MapZoomOutClickListener implements View.OnClickListener {
	private GardeRen running;

	MapZoomOutClickListener(GardeRen running) {
		this.running = running;
	}


	public final void onClick(View v) {
		if (running.zoomOutButton.isEnabled()) {
			running.mapView.getController().zoomOut();
			// Disabled once the zoom level minus one is at or below AppConstants.mapZoomMin; a step out
			// always re-enables zoom in.
			if (running.mapView.getZoomLevel() - 1 <= AppConstants.mapZoomMin)
				running.zoomOutButton.setEnabled(false);
			if (!running.zoomInButton.isEnabled())
				running.zoomInButton.setEnabled(true);
			// Redraws so that the new zoom level shows at once.
			running.mapView.invalidate();
		}
	}
}
