package com.GardeRen;

final class ResetMapRunnable implements Runnable {

	private StartupTask holder;
	
	ResetMapRunnable(StartupTask holder) {
		this.holder = holder;
	}
	
	public final void run() {
		// The reset button is enabled again before the map view resets.
		holder.running.resetButton.setEnabled(true);
		holder.running.resetMapView();
	}
}
