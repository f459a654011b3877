/*
 * Completes the GPS adjustment on Setting_GpsAdjust, saving the offsets and locking its buttons
 * only once both a GPS fix and a user-picked point exist.
 */
package com.GardeRen;

import android.view.View;
import android.widget.Toast;

final class EndAdjustClickListener implements View.OnClickListener {

	private Setting_GpsAdjust adjust;
	
	EndAdjustClickListener(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}
	
	public final void onClick(View v) {
		// gpsPoint is checked first, so with neither point set only the GPS tip appears.
		if (adjust.gpsPoint == null) {
			Toast.makeText(adjust, adjust.getString(R.string.gps_status_tip3), Toast.LENGTH_LONG).show();
		} else {
			if (adjust.userPoint == null) {
				Toast
						.makeText(adjust, adjust.getString(R.string.setting_adjust_no_sight_tip), Toast.LENGTH_LONG).show();
			} else {
				/* 首先保存配置，最后清理自己 */
				adjust.saveOffsets();
				Toast.makeText(adjust,adjust.getString(R.string.setting_adjust_end), Toast.LENGTH_LONG).show();
				adjust.lockButtons();
			}
		}
	}

}
