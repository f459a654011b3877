/*
 * Sends a broadcast with the action com.QingRunner.action.SPLASH_FINISH from GardeRen for any
 * receivers registered for that action.
 */
package com.GardeRen;

import android.content.Intent;

final class SplashFinishRunnable implements Runnable {

	private GardeRen running;
	
	SplashFinishRunnable(GardeRen running) {
		this.running = running;
	}
	
	public final void run() {
		Intent intent = new Intent();
		intent.setAction("com.QingRunner.action.SPLASH_FINISH");
		running.sendBroadcast(intent);
	}
}
