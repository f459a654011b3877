/*
 * Dismisses the dialog and opens the system location source settings screen.
 */
package com.GardeRen;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenLocationSettingsClickListener implements DialogInterface.OnClickListener {

	private GardeRen running;
	
	OpenLocationSettingsClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Started for a result with request code 20112, so the result returns to GardeRen's
		// onActivityResult with that code.
		running.startActivityForResult(intent, 20112);
	}
}
