/*
 * Dismisses its dialog, then shows a long toast with the gps_setting_cancel_tip string, using the
 * GardeRen activity as the context.
 */
package com.GardeRen;

import android.content.DialogInterface;
import android.widget.Toast;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {

	private GardeRen running;
	
	CancelDialogClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Toast.makeText(running, running.getString(R.string.gps_setting_cancel_tip), Toast.LENGTH_LONG).show();
	}
}
