/*
 * Wires the adjustment screen's close button to its Setting_GpsAdjust, which does all of the
 * closing work.
 */
package com.GardeRen;

import android.view.View;

final class CloseAdjustClickListener implements View.OnClickListener {

	private Setting_GpsAdjust adjust;
	
	CloseAdjustClickListener(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}
	
	/**
	 * Only calls lockButtons, the same call that ends a saved adjustment.
	 */
	public final void onClick(View v) {
		adjust.lockButtons();
	}

}
