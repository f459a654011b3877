package com.GardeRen;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;
import com.GardeRen.db.TrackDatabase;
import com.GardeRen.imaging.ConnectionUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ConfirmStopClickListener implements DialogInterface.OnClickListener {

	private GardeRen running;
	
	ConfirmStopClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// 确认停止轨迹
		dialog.dismiss();
		// Set before anything below, so it stays true even if the database update fails.
		running.trackSaved = true;
		// 获取并记录轨迹结束时间
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// If formatting fails, the end time stays empty and is passed on as such.
		Date curDate = new Date(System.currentTimeMillis());
		String trackEndDateTime = "";
		try {
			trackEndDateTime = formatter.format(curDate);
			running.recorder.setEndTime(trackEndDateTime);
		} catch (Exception e) {
		}

		// 清除已标记的轨迹起始点和停止点
		if (running.recorder.hasStartPoint() != null)
			running.recorder.clearStartPoint();
		if (running.recorder.hasEndPoint() != null)
			running.recorder.clearEndPoint();
		// 界面元素设置
		running.stopButton.setVisibility(View.GONE);
		running.startButton.setEnabled(true);
		running.startButton.setVisibility(View.VISIBLE);
		running.pauseButton.setVisibility(View.GONE);
		running.endButton.setVisibility(View.VISIBLE);
		// 开启面板停止动画
		running.initStopLayout();
		// The stop layout is initialised before the animation starts and the panels appear.
		running.startAnimateTranslate();
		running.stopPanel.setVisibility(View.VISIBLE);
		running.infoPanel.setVisibility(View.VISIBLE);
		running.extraPanel.setVisibility(View.VISIBLE);
		// 检查是否有可用网络
		if (!ConnectionUtil.isNetworkAvailable(running))
			running.networkIcon.setVisibility(View.GONE);
		else
			running.networkIcon.setVisibility(View.VISIBLE);
		/* 记录轨迹结束位置，并进行轨迹保存 */
		if (running.currentPoint != null) {
			// With no current point, no end overlay, end track point or SaveTrackTask is added,
			// but the database row is still updated.
			running.endPoint = running.currentPoint;
			running.addEndPointOverlay();
			DecimalFormat decimalFormat = new DecimalFormat("#.######");
			// Divided by 1E6 to degrees; for example, 116397128 gives 116.397128. Both recorder
			// calls get "0.0" as the last value.
			double endLatitude = running.currentPoint.b() / 1E6F;
			double endLongitude = running.currentPoint.c() / 1E6F;
			String EndLatitude = decimalFormat.format(endLatitude);
			String EndLongitude = decimalFormat.format(endLongitude);
			running.recorder.addTrackPoint(EndLatitude, EndLongitude, running.currentPoint, trackEndDateTime,
					"0.0");
			running.recorder.saveTrackPoint(EndLatitude, EndLongitude, trackEndDateTime, "0.0");
			// 显示结束位置并保存轨迹
			SaveTrackTask task = new SaveTrackTask(
					running);
			task.execute(new Void[0]);
		}
		// 数据库保存轨迹记录
		TrackDatabase manager = new TrackDatabase(running);
		// Distance is held in meters and written twice: 12340 m gives "12.34" km and "12340" m.
		String trackLength = new DecimalFormat("0.00")
				.format(running.recorder.getDistanceMeters() / 1000.0);
		String trackLengthM = Integer.toString(running.recorder.getDistanceMeters());
		String SeaLevel = "";
		String TrackRemark = "";
		String calorie = "";
		// Calorie text is stored only while it is shown in sport mode; otherwise the
		// calorie_not_set string is stored.
		if (running.calorieText.getVisibility() == View.VISIBLE)
			calorie = running.calorieText.getText().toString();
		else
			calorie = running.getString(R.string.calorie_not_set);
		// Any failure while reading fields or updating is swallowed, and the recorder is still
		// reset below.
		try {
			String trackBeginTime = running.recorder.getBeginTime();
			String trackEndTime = running.recorder.getEndTime();
			String trackTime = running.recorder.getTimeCount();
			SeaLevel = running.trackNameText.getText().toString();
			TrackRemark = running.remarkText.getText().toString();

			// 记录结束轨迹记录数据库
			int TID = running.recorder.getTrackId();

			/* 更新主表轨迹信息TrackMaster */
			SQLiteDatabase db_TrackMaster = manager.getWritableDatabase();
			// Ten values fill the ten placeholders in order, with TID last for the WHERE clause.
			Object args[] = { trackBeginTime, trackEndTime,
					trackLength, trackLengthM, trackTime, SeaLevel,
					TrackRemark, trackEndTime, calorie, TID };
			db_TrackMaster.beginTransaction(); // 开始事务
			try {
				db_TrackMaster
						.execSQL(
								"UPDATE TrackMaster SET TimeBegin=?,TimeEnd=?,DistanceKm=?,DistanceM=?,TimeCount=?,AvgSpeed=?,SeaLevel=?,TrackDatetime=?,TotalCalorie=?,EndMark=1  WHERE _TrackID=?",
								args);
				db_TrackMaster.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				// endTransaction and close run in finally, so the database closes even when
				// execSQL throws.
				db_TrackMaster.endTransaction(); // 处理完成
				db_TrackMaster.close();
			}
		} catch (Exception e) {
		} finally {
			manager.close();
		}

		// Recorder state is cleared only after the database write attempt.
		running.recorder.setLastPoint((GeoPoint) null);
		running.recorder.setRecording(false);
		running.recorder.setPointCount(0);
	}
}
