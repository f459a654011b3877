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
	 * Clears the last track's panels, then sets the service's calorie flag and the calorie widgets
	 * from the profile before the sport mode switches.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		running.resetUi();
		running.saveLayout.setVisibility(View.GONE);
		running.weiboLayout.setVisibility(View.GONE);
		boolean calorieSet = running.isCalorieProfileSet();
		if (calorieSet) {
			/* 运动模式，显示热量信息 */
			running.runningService.setCalorieEnabled(true);
			// Calorie count starts again from zero for the new track.
			running.calorieText.setText("0");
			running.calorieText.setVisibility(View.VISIBLE);
			running.calorieNoSetText.setVisibility(View.GONE);
			running.calorieUnitText.setVisibility(View.VISIBLE);
		} else {
			/* 非运动模式，不显示热量信息 */
			running.runningService.setCalorieEnabled(false);
			running.calorieText.setVisibility(View.GONE);
			running.calorieNoSetText.setVisibility(View.VISIBLE);
			running.calorieUnitText.setVisibility(View.GONE);
		}
		running.toggleSportMode();
	}
}
