/*
 * Switches the running screen to its history panel, fills that panel from a broadcast describing
 * one stored track, and then asks the screen to draw that track. Every value arrives as an intent
 * extra, mostly as ready-to-show strings, and trackid is the only int.
 */
package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.text.DecimalFormat;

final class HistoryTrackReceiver extends BroadcastReceiver {
	private GardeRen running;
	HistoryTrackReceiver(GardeRen running)
	{
		this.running = running;
	}
	public final void onReceive(Context context, Intent intent) {
		running.resetUi();
		int trackId = intent.getExtras().getInt("trackid");
		running.markersShown = true;
		running.switchPanel("history");
		running.historyBeginTime.setText(intent.getExtras().getString("timebegin"));
		running.historyEndTime.setText(intent.getExtras().getString("timeend"));
		running.historyTimeCount.setText(intent.getExtras().getString("timecount"));
		DecimalFormat df = new DecimalFormat("0.00");
		// The distancekm extra must parse as a double; it is shown with two decimals, so "3.14159"
		// becomes "3.14", followed by the kilometre unit.
		String distanceKm = df.format(Double.parseDouble(intent.getExtras()
				.getString("distancekm")));
		running.historyDistanceKm.setText(distanceKm + " 公里");
		running.historyDistanceM.setText(intent.getExtras()
				.getString("distancem") + " 米");
		running.historySpeedAvgMin.setText(intent.getExtras().getString("avgspeed"));
		running.historySeaLevel.setText(intent.getExtras().getString("sealevel"));
		String totalcalorie = intent.getExtras().getString("totalcalorie");
		// A total equal to the calorie_not_set string hides the number and its unit and shows the
		// not-set view instead; any other value is shown with its unit.
		if(totalcalorie.equals(running.getString(R.string.calorie_not_set))){
			running.historyCalorie.setVisibility(View.GONE);
			running.historyCalorieNoSet.setVisibility(View.VISIBLE);
			running.historyCalorieUnit.setVisibility(View.GONE);
		}else{
			running.historyCalorie.setText(totalcalorie);
			running.historyCalorie.setVisibility(View.VISIBLE);
			running.historyCalorieNoSet.setVisibility(View.GONE);
			running.historyCalorieUnit.setVisibility(View.VISIBLE);
		}
		String sportmode = intent.getExtras().getString("sportmode");
		// Only "cycle" selects the cycling label; "run" and every other value show the running
		// label.
		if(sportmode.equals("run")){
			running.historySportMode.setText(running.getString(R.string.sport_mode_run));
		}else if(sportmode.equals("cycle")){
			running.historySportMode.setText(running.getString(R.string.sport_mode_cycle));
		}else{
			running.historySportMode.setText(running.getString(R.string.sport_mode_run));
		}
		running.loadHistoryTrack(trackId);
	}

}
