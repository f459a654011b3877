package com.GardeRen;

import android.view.View;
import android.widget.Toast;

import com.GardeRen.db.TrackDatabase;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class StartRunClickListener implements View.OnClickListener {
	private GardeRen running;
	
	StartRunClickListener(GardeRen running)
	{
		this.running = running;
	}
	
	public final void onClick(View view) {
		// A run starts only with a known position; otherwise startPending is still cleared and a
		// toast explains why.
		if (running.currentPoint != null) {
			running.locationService.setState(1);
			running.startPending = false;
			running.startButton.setEnabled(false);
			running.startButton.setVisibility(8);
			running.stopButton.setEnabled(true);
			running.stopButton.setVisibility(0);
			// Calories are tracked only when a profile exists; otherwise the not-set label
			// replaces value and unit.
			boolean flag = running.hasProfile();
			running.locationService.setCalorieEnabled(flag);
			if(flag){
				running.calorieValue.setText("0");
				running.calorieValue.setVisibility(0);
				running.calorieNotSet.setVisibility(8);
				running.calorieUnit.setVisibility(0);
			}else{
				running.calorieValue.setVisibility(8);
				running.calorieNotSet.setVisibility(0);
				running.calorieUnit.setVisibility(8);
			}
			running.startTipView.setVisibility(8);
			running.startHintView.setVisibility(8);
			running.runningPanel.setVisibility(0);
			running.idlePanel.setVisibility(8);
			// The track is reset and the map cleared before the new record is inserted.
			running.locationService.resetTrack();
			running.clearMap();
			TrackDatabase tddb = new TrackDatabase(running);
			int track_id = 0;
			try{
				// If the insert fails, the track id falls back to 0; the database is closed either
				// way.
				track_id = tddb.insertTrack(running.locationService.getTrackRecord());
			}catch(Exception e){
				track_id = 0;
			}finally{
				tddb.close();
			}
			running.locationService.setTrackId(track_id);
			running.locationService.beginTrack();
			running.startPoint = running.currentPoint;
			running.locationService.setStartPoint(running.startPoint);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// If formatting fails, timenow stays empty for the first point.
			String timenow = "";
			try {
				timenow = sdf.format(new Date());
				running.locationService.setStartTime(timenow);
			} catch (Exception e) {
			}
			running.startTimer();
			running.locationService.setRecording(true);
			DecimalFormat mdf = new DecimalFormat("#.######");
			// Divided by 1E6 and formatted to at most six decimals: 31500000 gives "31.5".
			String Lat = mdf.format(running.currentPoint.b() / 1E6F);
			String Lon = mdf.format(running.currentPoint.c() / 1E6F);
			running.locationService.addTrackPoint(Lat, Lon, running.currentPoint, timenow,
					"0.0");
			running.locationService.saveTrackPoint(Lat, Lon, timenow, "0.0");
			(new OverlayUpdateTask(running)).execute();
		} else {
			running.startPending = false;
			Toast.makeText(running, "暂时不能获得您的位置", 1).show();
		}
	}
}
