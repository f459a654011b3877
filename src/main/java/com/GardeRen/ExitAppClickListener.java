/*
 * Exit confirmation handler. It saves the current position to the QingLastPoint preferences,
 * resets the running service, unregisters eight broadcast receivers, unbinds the service, finishes
 * the activity and kills the process.
 */
package com.GardeRen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class ExitAppClickListener implements DialogInterface.OnClickListener {

	private GardeRen running;
	
	ExitAppClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		/* 记录最后一个位置点 */
		if (running.currentPoint != null) {
			DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
			// Microdegrees divided by 1E6 and formatted with up to six decimals and a dot; e.g.
			// 116397000 becomes "116.397".
			double lastLatitude = running.currentPoint.getLatitudeE6() / 1E6;
			double lastLongitude = running.currentPoint.getLongitudeE6() / 1E6;
			String lastLatitudeText = decimalFormat.format(lastLatitude);
			String lastLongitudeText = decimalFormat.format(lastLongitude);
			SharedPreferences.Editor editor = running
					.getSharedPreferences("QingLastPoint",
							Context.MODE_PRIVATE).edit();
			editor.putString("Latitude", lastLatitudeText);
			editor.putString("Longitude", lastLongitudeText);
			// commit writes synchronously, so the values reach storage before the process is
			// killed below.
			editor.commit();
		}
		// 强制停止录制轨迹
		running.runningService.reset();
		// Each receiver must still be registered, otherwise unregisterReceiver throws
		// IllegalArgumentException and the exit stops here.
		running.unregisterReceiver(running.mapZoomReceiver);
		running.unregisterReceiver(running.gpsStatusReceiver);
		running.unregisterReceiver(running.gpsDelayReceiver);
		running.unregisterReceiver(running.locationUpdateReceiver);
		running.unregisterReceiver(running.statusReceiver);
		running.unregisterReceiver(running.timeCountReceiver);
		running.unregisterReceiver(running.historyTrackReceiver);
		running.unregisterReceiver(running.markReceiver);
		running.unbindService(running.runServiceConnection);
		running.finish();
		// The process ends right after finish is requested.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
