/*
 * Weather button on the GardeRen screen; each fetch task receives the screen as its only
 * constructor argument.
 */
package com.GardeRen;

import android.view.View;

final class WeatherClickListener implements View.OnClickListener {

	private GardeRen running;
	
	WeatherClickListener(GardeRen running) {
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
