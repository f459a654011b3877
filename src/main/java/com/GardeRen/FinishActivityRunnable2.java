package com.GardeRen;

final class FinishActivityRunnable2 implements Runnable {

	private SplashReceiver holder;
	
	FinishActivityRunnable2(SplashReceiver holder) {
		this.holder = holder;
	}
	
	/**
	 * Finishes the splash form held by the SplashReceiver.
	 */
	public final void run() {
		holder.splashForm.finish();
	}
}
