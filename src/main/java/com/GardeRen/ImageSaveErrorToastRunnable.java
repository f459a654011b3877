/*
 * Runnable that reports a failed image save as a long toast, using the SaveImageTask's viewer as
 * the toast's context.
 */
package com.GardeRen;

import android.widget.Toast;

final class ImageSaveErrorToastRunnable implements Runnable {

	private SaveImageTask task;
	
	ImageSaveErrorToastRunnable(SaveImageTask task) {
		this.task = task;
	}
	
	/**
	 * Shows gpstrack_save_tip2 through the task's viewer.
	 */
	public final void run() {
		Toast.makeText(task.viewer,
				task.viewer.getString(R.string.gpstrack_save_tip2), Toast.LENGTH_LONG).show();
	}
}
