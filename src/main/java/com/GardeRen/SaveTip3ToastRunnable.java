/*
 * Shows the gpstrack_save_tip3 string as a long toast, taking the context from the
 * ShareImageTask's activity.
 */
package com.GardeRen;

import android.widget.Toast;

final class SaveTip3ToastRunnable implements Runnable {

	private ShareImageTask task;
	
	SaveTip3ToastRunnable(ShareImageTask task) {
		this.task = task;
	}
	
	public final void run() {
		Toast.makeText(task.running,
				task.running.getString(R.string.gpstrack_save_tip3), Toast.LENGTH_LONG).show();
	}
}
