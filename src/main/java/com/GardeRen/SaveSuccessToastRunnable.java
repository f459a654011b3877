/*
 * Shows a long toast built by String.format from gpstrack_save_tip1, with the task's savedPath
 * filled into the format string.
 */
package com.GardeRen;

import android.widget.Toast;

final class SaveSuccessToastRunnable implements Runnable {

	private ScreenshotSaveTask task;
	
	SaveSuccessToastRunnable(ScreenshotSaveTask task) {
		this.task = task;
	}
	
	public final void run() {
		Toast.makeText(task.running,
				String.format(task.running.getString(R.string.gpstrack_save_tip1), task.savedPath), Toast.LENGTH_LONG).show();
	}
}
