package com.GardeRen;

import android.view.View;

final class MapNextStepClickListener implements View.OnClickListener {

	private Setting_GpsAdjust adjust;
	
	MapNextStepClickListener(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}
	
	 public final void onClick(View v) {
         if (adjust.zoomInButton.isEnabled()) {
             adjust.mapView.g().e();
             // Zoom in is disabled once i()+1 reaches j(); for example, i() of 16 and j() of 17
             // disables it.
             if (adjust.mapView.i()+1 >= adjust.mapView.j())
                 adjust.zoomInButton.setEnabled(false);
             // Any zoom in enables zoom out again.
             if (!adjust.zoomOutButton.isEnabled())
                 adjust.zoomOutButton.setEnabled(true);
             adjust.mapView.invalidate();
         }
     }
	
}
