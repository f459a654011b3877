/*
 * Handles the zoom-in button on the GPS adjustment screen: it zooms one step, updates which zoom
 * buttons are enabled, and redraws. The upper limit comes from the map's own getMaxZoomLevel, not
 * from AppConstants, and a click on a disabled button does nothing.
 */
package com.GardeRen;

import android.view.View;

final class AdjustZoomInClickListener implements View.OnClickListener {

	private Setting_GpsAdjust adjust;
	
	AdjustZoomInClickListener(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}
	
	 public final void onClick(View v) {
         if (adjust.zoomInButton.isEnabled()) {
             adjust.mapView.getController().zoomIn();
             // Zoom in is disabled once the level plus one reaches the map's maximum; for example,
             // level 16 and maximum 17 disable it.
             if (adjust.mapView.getZoomLevel()+1 >= adjust.mapView.getMaxZoomLevel())
                 adjust.zoomInButton.setEnabled(false);
             // Any zoom in enables zoom out again.
             if (!adjust.zoomOutButton.isEnabled())
                 adjust.zoomOutButton.setEnabled(true);
             // Redraws so that the new level and button states show at once.
             adjust.mapView.invalidate();
         }
     }
	
}
