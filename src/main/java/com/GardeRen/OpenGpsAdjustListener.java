/*
 * Opens the GPS adjustment screen from settings, but refuses with a toast while runMark is the
 * string "true"; otherwise it passes the runMark value along as the "runmark" extra.
 */
package com.GardeRen;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class OpenGpsAdjustListener implements View.OnClickListener {
	private Setting_Main settings;
	
	OpenGpsAdjustListener(Setting_Main settings) {
		this.settings = settings;
	}

	public final void onClick(View paramView) {
		if (settings.runMark.equals("true")) {
			Toast.makeText(settings,
					settings.getString(R.string.setting_adjust_runming_tip), Toast.LENGTH_LONG).show();
			return;
		} else {
			Intent localIntent = new Intent();
			localIntent.putExtra("runmark", settings.runMark);
			localIntent.setClass(settings, Setting_GpsAdjust.class);
			settings.startActivity(localIntent);
			return;
		}
	}
}
