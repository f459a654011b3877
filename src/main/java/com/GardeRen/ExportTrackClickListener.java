package com.GardeRen;

import android.view.View;

final class ExportTrackClickListener implements View.OnClickListener {

	private GardeRen running;
	
	ExportTrackClickListener(GardeRen running) {
		this.running = running;
	}
	
	
	
	/**
	 * Each click starts a new WeatherFetchTask with no arguments.
	 */
	public final void onClick(View v) {
		WeatherFetchTask task = new WeatherFetchTask(
				running);
		task.execute(new Void[0]);
	}

}
