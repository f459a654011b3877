/*
 * Ends the splash activity when run. The activity is read from the SplashReceiver at run time, not
 * when this runnable is built.
 */
package com.GardeRen;

final class FinishSplashRunnable implements Runnable {

	private SplashReceiver holder;
	
	FinishSplashRunnable(SplashReceiver holder) {
		this.holder = holder;
	}
	
	/**
	 * Finishes the splash form held by the SplashReceiver.
	 */
	public final void run() {
		holder.splashForm.finish();
	}
}
