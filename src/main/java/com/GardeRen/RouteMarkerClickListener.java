package com.GardeRen;

import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;

final class RouteMarkerClickListener implements View.OnClickListener {
	private final GeoPoint point;
	private final String label;
	private GardeRen running;

	RouteMarkerClickListener(GardeRen run, GeoPoint gp, String str) {
		this.running = run;
		this.point = gp;
		this.label = str;
	}

	@Override
	public final void onClick(View view) {
		// Hides the current popup and notifies GardeRen before showing this route point's info.
		if (this.running.sitePointer != null) {
			this.running.sitePointer.setVisibility(View.GONE);
			this.running.onPopupHidden();
		}

		this.running.showPointer(this.point, this.label);
	}
}
