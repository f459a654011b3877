/*
 * Click handler for a map marker. It hides any pointer already shown, tells GardeRen it was
 * hidden, then shows a pointer for this marker's point and label.
 */
package com.GardeRen;

import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;

final class MarkerClickListener implements View.OnClickListener {
	private final GeoPoint point;
	private final String label;
	private GardeRen running;

	MarkerClickListener(GardeRen run, GeoPoint gp, String str) {
		this.running = run;
		this.point = gp;
		this.label = str;
	}

	@Override
	public final void onClick(View view) {
		if (this.running.sitePointer != null) {
			this.running.sitePointer.setVisibility(View.GONE);
			this.running.onPopupHidden();
		}

		this.running.showPointer(this.point, this.label);
	}
}
