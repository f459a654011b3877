package com.GardeRen;

import android.view.View;

final class AdjustClickListener implements View.OnClickListener {

	private Setting_GpsAdjust adjust;
	
	AdjustClickListener(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}
	
	/**
	 * Only calls lockButtons, the same call that ends a saved adjustment.
	 */
	public final void onClick(View v) {
		adjust.lockButtons();
	}

}
