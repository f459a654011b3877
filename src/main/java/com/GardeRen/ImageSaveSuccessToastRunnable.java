/*
 * Runnable that tells the user a SaveImageTask finished, as a long toast in its viewer; saveName
 * is read when it runs, not when it is built.
 */
package com.GardeRen;

import android.widget.Toast;

final class ImageSaveSuccessToastRunnable implements Runnable {

	private SaveImageTask task;
	
	ImageSaveSuccessToastRunnable(SaveImageTask task) {
		this.task = task;
	}
	
	/**
	 * saveName fills the gpstrack_save_tip1 format string.
	 */
	public final void run() {
		Toast.makeText(task.viewer,
				String.format(task.viewer.getString(R.string.gpstrack_save_tip1), task.saveName), Toast.LENGTH_LONG).show();
	}
}
