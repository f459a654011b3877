/*
 * Asks the user to confirm stopping the track. It disables the stop button, calls the service's
 * playAlert with 1, and shows a dialog whose confirm and cancel buttons go to
 * ConfirmStopClickListener and CancelStopClickListener.
 */
package com.GardeRen;

import android.app.AlertDialog;
import android.view.View;

/**
 * 结束轨迹点击监听器
 */
final class StopConfirmClickListener implements View.OnClickListener {

	private GardeRen running;
	
	StopConfirmClickListener(GardeRen running) {
		this.running = running;
	}
	
	/*  结束轨迹按钮添加点击事件，提示是否结束轨迹  */
	public final void onClick(View v) {
		// 确认停止轨迹
		running.stopButton.setEnabled(false);
		running.runningService.playAlert(1);
		AlertDialog.Builder builder = new AlertDialog.Builder(running);
		builder.setMessage("确认停止吗？");
		builder.setPositiveButton("确认", new ConfirmStopClickListener(running));
		builder.setNegativeButton("取消", new CancelStopClickListener(running));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
