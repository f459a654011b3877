package com.GardeRen;

final class ResetMapRunnable implements Runnable {

	private StartupTask holder;
	
	ResetMapRunnable(StartupTask holder) {
		this.holder = holder;
	}
	
	public final void run() {
		// The background button is enabled again before the map goes back to the runner.
		holder.running.bkRunButton.setEnabled(true);
		holder.running.updateCurrentPosition();
	}
}
