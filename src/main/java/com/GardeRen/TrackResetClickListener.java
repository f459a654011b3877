package com.GardeRen;

import android.content.DialogInterface;
import android.view.View;

/**
 * 重置轨迹信息按钮点击监听器
 */
final class TrackResetClickListener implements DialogInterface.OnClickListener {

	private GardeRen running;
	
	TrackResetClickListener(GardeRen running) {
		this.running = running;
	}
	
	/**
	 * Clears the last track's panels, then sets the recorder mode and calorie widgets to match
	 * sport mode before the GPS check runs.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		running.resetTrackingUi();
		running.stopPanel.setVisibility(View.GONE);
		running.infoPanel.setVisibility(View.GONE);
		boolean sportMode = running.isSportMode();
		if (sportMode) {
			/* 运动模式，显示热量信息 */
			running.recorder.setSportMode(true);
			// Calorie count starts again from zero for the new track.
			running.calorieText.setText("0");
			running.calorieText.setVisibility(View.VISIBLE);
			running.calorieUnsetText.setVisibility(View.GONE);
			running.calorieIcon.setVisibility(View.VISIBLE);
		} else {
			/* 非运动模式，不显示热量信息 */
			running.recorder.setSportMode(false);
			running.calorieText.setVisibility(View.GONE);
			running.calorieUnsetText.setVisibility(View.VISIBLE);
			running.calorieIcon.setVisibility(View.GONE);
		}
		running.checkGpsStatus();
	}
}
