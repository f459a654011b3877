package com.GardeRen;

final class GardeRenBaseHolder extends TitleOutAnimationRunnable {
	
	private StartupTask holder;
	
	/**
	 * The StartupTask is kept here; the activity goes to the superclass.
	 */
	GardeRenBaseHolder(StartupTask holder, GardeRen running) {
		super(running);
		this.holder = holder;
	}
}
