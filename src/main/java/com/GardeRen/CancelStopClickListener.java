/*
 * Re-enables the stop button that StopConfirmClickListener disabled before showing the dialog,
 * then dismisses the dialog.
 */
package com.GardeRen;

import android.content.DialogInterface;

final class CancelStopClickListener implements DialogInterface.OnClickListener {

	private GardeRen running;
	
	CancelStopClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		running.stopButton.setEnabled(true);
		dialog.dismiss();
	}
}
