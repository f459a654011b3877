/*
 * A title-out animation task built for StartupTask; all of its behaviour comes from
 * TitleOutAnimationRunnable.
 */
package com.GardeRen;

final class StartupTitleOutRunnable extends TitleOutAnimationRunnable {
	
	private StartupTask task;
	
	/**
	 * The StartupTask is kept here; the activity goes to the superclass.
	 */
	StartupTitleOutRunnable(StartupTask task, GardeRen running) {
		super(running);
		this.task = task;
	}
}
