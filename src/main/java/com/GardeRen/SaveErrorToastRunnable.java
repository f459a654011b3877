/*
 * Shows the gpstrack_save_tip2 string as a long toast, using the ScreenshotSaveTask's activity as
 * its context.
 */
package com.GardeRen;

import android.widget.Toast;

final class SaveErrorToastRunnable implements Runnable {

	private ScreenshotSaveTask task;
	
	SaveErrorToastRunnable(ScreenshotSaveTask task) {
		this.task = task;
	}
	
	public final void run() {
		Toast.makeText(task.running,
				task.running.getString(R.string.gpstrack_save_tip2), Toast.LENGTH_LONG).show();
	}
}
