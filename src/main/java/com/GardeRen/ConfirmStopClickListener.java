/*
 * Finishes the current track once the user confirms stopping. It records the end time in the
 * running service, cancels the service's timer and timer task, switches the activity's buttons and
 * panels to the after-track layout, and adds the end point to the track when a current position
 * exists. It then writes the summary into the track's TrackMaster row. The start time, end time,
 * distance and elapsed time are read back from the service, so setEndTime must run before them.
 */
package com.GardeRen;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.GardeRen.db.TrackDatabase;
import com.GardeRen.imaging.ConnectionUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ConfirmStopClickListener implements DialogInterface.OnClickListener {

	private GardeRen running;
	
	ConfirmStopClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// 确认停止轨迹
		dialog.dismiss();
		running.trackReady = true;
		// 获取并记录轨迹结束时间
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		// Stays empty if formatting or setEndTime throws, and that empty string is then used as
		// the time of the end track point.
		String trackEndDateTime = "";
		try {
			trackEndDateTime = formatter.format(curDate);
			running.runningService.setEndTime(trackEndDateTime);
		} catch (Exception e) {
		}

		// 停止计时
		if (running.runningService.getTimer() != null)
			running.runningService.cancelTimer();
		if (running.runningService.getTimerTask() != null)
			running.runningService.cancelTimerTask();
		// 界面元素设置
		running.stopButton.setVisibility(View.GONE);
		running.startButton.setEnabled(true);
		running.startButton.setVisibility(View.VISIBLE);
		running.bkRunLayout.setVisibility(View.GONE);
		running.historyRightLayout.setVisibility(View.VISIBLE);
		running.saveLayout.setVisibility(View.VISIBLE);
		// Shown here, but the network check just below hides it again when no network is
		// available.
		running.weiboLayout.setVisibility(View.VISIBLE);
		running.speedLayout.setVisibility(View.VISIBLE);
		// 检查是否有可用网络
		if (!ConnectionUtil.isNetworkAvailable(running))
			running.weiboLayout.setVisibility(View.GONE);
		else
			running.weiboLayout.setVisibility(View.VISIBLE);
		/* 记录轨迹结束位置，并进行轨迹保存 */
		if (running.currentPoint != null) {
			// With no current point, no end overlay, end track point or redraw is added,
			// but the database row is still updated.
			running.endPoint = running.currentPoint;
			running.addEndMarkerAtEndPoint();
			DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
			// Coordinates are integer microdegrees, so dividing by 1E6 gives degrees; e.g.
			// 39915000 becomes 39.915, formatted with at most six decimals and a dot separator
			// whatever the device locale.
			double endLatitude = running.currentPoint.getLatitudeE6() / 1E6;
			double endLongitude = running.currentPoint.getLongitudeE6() / 1E6;
			String endLatitudeText = decimalFormat.format(endLatitude);
			String endLongitudeText = decimalFormat.format(endLongitude);
			// The end point goes both into the service's track and into a detail row, each with
			// "0.0" as the last argument.
			running.runningService.addTrackPoint(endLatitudeText, endLongitudeText, running.currentPoint, trackEndDateTime,
					"0.0");
			running.runningService.insertTrackDetail(endLatitudeText, endLongitudeText, trackEndDateTime, "0.0");
			// 显示结束位置并保存轨迹
			new OverlayUpdateTask(running).execute();
		}
		// 数据库保存轨迹记录
		TrackDatabase manager = new TrackDatabase(running);
		// Distance from the service is in whole metres; e.g. 12500 gives "12.50" for DistanceKm
		// and "12500" for DistanceM.
		String trackLength = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US))
				.format(running.runningService.getDistance() / 1000.0);
		String trackLengthM = Integer.toString(running.runningService.getDistance());
		String avgSpeed = "";
		String seaLevel = "";
		String calorie = "";
		// The calorie value is taken from the text only while it is visible; otherwise the
		// calorie_not_set string is stored.
		if (running.calorieText.getVisibility() == View.VISIBLE)
			calorie = running.calorieText.getText().toString();
		else
			calorie = running.getString(R.string.calorie_not_set);
		// Any exception in this block is caught and ignored, so the helper close and the service
		// resets below still run.
		try {
			String trackBeginTime = running.runningService.getStartTime();
			String trackEndTime = running.runningService.getEndTime();
			String trackTime = running.runningService.getElapsedTimeText();
			avgSpeed = running.speedAvgText.getText().toString();
			seaLevel = running.seaLevelText.getText().toString();

			// 记录结束轨迹记录数据库
			int trackId = running.runningService.getTrackId();

			/* 更新主表轨迹信息TrackMaster */
			SQLiteDatabase db_TrackMaster = manager.getWritableDatabase();
			// Ten values fill the ten placeholders in order, with trackId last for the WHERE clause.
			Object args[] = { trackBeginTime, trackEndTime,
					trackLength, trackLengthM, trackTime, avgSpeed,
					seaLevel, trackEndTime, calorie, trackId };
			db_TrackMaster.beginTransaction(); // 开始事务
			try {
				// EndMark is set to 1 with the totals, and TrackDatetime also receives the end
				// time.
				db_TrackMaster
						.execSQL(
								"UPDATE TrackMaster SET TimeBegin=?,TimeEnd=?,DistanceKm=?,DistanceM=?,TimeCount=?,AvgSpeed=?,SeaLevel=?,TrackDatetime=?,TotalCalorie=?,EndMark=1  WHERE _TrackID=?",
								args);
				db_TrackMaster.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				// This finally runs even when execSQL throws, and endTransaction comes before
				// close on the same database.
				db_TrackMaster.endTransaction(); // 处理完成
				db_TrackMaster.close();
			}
		} catch (Exception e) {
		} finally {
			// The helper is closed whether or not the update succeeded.
			manager.close();
		}

		// These resets come after the database write because getTrackId was read above; clearing
		// the id first would aim the UPDATE at track id 0.
		running.runningService.setLastPoint(null);
		running.runningService.setRecording(false);
		running.runningService.setTrackId(0);
	}
}
