/*
 * Saves a screenshot of the track by running ScreenshotSaveTask, but only when external storage is
 * mounted.
 */
package com.GardeRen;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

/**
 * 保存轨迹图片按钮点击监听器
 */
final class SaveTrackClickListener implements View.OnClickListener {

	private GardeRen running;
	
	SaveTrackClickListener(GardeRen running) {
		this.running = running;
	}

	public final void onClick(View v) {
		// Any other state, such as read-only or removed, shows the imageviewer_save_tip0 toast and
		// returns.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(running, running.getString(R.string.imageviewer_save_tip0), Toast.LENGTH_LONG).show();
			return;
		}
		final ScreenshotSaveTask task = new ScreenshotSaveTask(running);
		task.execute(new Void[0]);
	}
}
