/*
 * Closes the dialog whose button was pressed and does nothing else, whichever button triggered it.
 */
package com.GardeRen;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	private GardeRen running;
	
	DismissDialogClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
