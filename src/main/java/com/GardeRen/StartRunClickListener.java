/*
 * Starts recording a run from the current position. It swaps the start and stop buttons, sets up
 * calories from the profile, resets the service and screen, and creates a database track. It then
 * marks the start point, starts the timer, records the first point and launches OverlayUpdateTask.
 */
package com.GardeRen;

import android.view.View;
import android.widget.Toast;

import com.GardeRen.db.TrackDatabase;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class StartRunClickListener implements View.OnClickListener {
	private GardeRen running;
	
	StartRunClickListener(GardeRen running)
	{
		this.running = running;
	}
	
	public final void onClick(View view) {
		// A run starts only with a known position; otherwise a toast explains why.
		if (running.currentPoint != null) {
			running.runningService.playAlert(1);
			running.startButton.setEnabled(false);
			running.startButton.setVisibility(View.GONE);
			running.stopButton.setEnabled(true);
			running.stopButton.setVisibility(View.VISIBLE);
			boolean flag = running.isCalorieProfileSet();
			running.runningService.setCalorieEnabled(flag);
			running.showCalorieViews(flag);
			running.tipImage.setVisibility(View.GONE);
			running.titleImage.setVisibility(View.GONE);
			running.bkRunLayout.setVisibility(View.VISIBLE);
			running.historyRightLayout.setVisibility(View.GONE);
			running.runningService.reset();
			running.resetUi();
			TrackDatabase trackDb = new TrackDatabase(running);
			int trackId = 0;
			try{
				// If inserting the track fails, the service gets track id 0; the database is
				// closed either way.
				trackId = trackDb.insertTrack(running.runningService.getSportMode());
			}catch(Exception e){
				trackId = 0;
			}finally{
				trackDb.close();
			}
			running.runningService.setTrackId(trackId);
			running.startPoint = running.currentPoint;
			running.addStartMarkerAtStartPoint();
			running.runningService.setLastPoint(running.startPoint);
			// The start time is local time in yyyy-MM-dd HH:mm:ss form; if formatting fails,
			// timenow stays empty and is still used for the first point.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String timenow = "";
			try {
				timenow = sdf.format(new Date());
				running.runningService.setStartTime(timenow);
			} catch (Exception e) {
			}
			running.runningService.startTimer();
			running.runningService.setRecording(true);
			// Coordinates are microdegrees divided by 1E6 and printed with up to six decimals and
			// a dot separator from Locale.US; for example, a latitudeE6 of 39904200 becomes
			// "39.9042".
			DecimalFormat decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
			String lat = decimalFormat.format(running.currentPoint.getLatitudeE6() / 1E6);
			String lon = decimalFormat.format(running.currentPoint.getLongitudeE6() / 1E6);
			// The first point is passed with "0.0", once to addTrackPoint and once to
			// insertTrackDetail.
			running.runningService.addTrackPoint(lat, lon, running.currentPoint, timenow,
					"0.0");
			running.runningService.insertTrackDetail(lat, lon, timenow, "0.0");
			(new OverlayUpdateTask(running)).execute();
		} else {
			Toast.makeText(running, "暂时不能获得您的位置", Toast.LENGTH_LONG).show();
		}
	}
}
