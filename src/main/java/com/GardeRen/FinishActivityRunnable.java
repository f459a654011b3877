/*
 * Runnable that finishes the Setting_GpsAdjust activity given to it when run.
 */
package com.GardeRen;

final class FinishActivityRunnable implements Runnable {
	private Setting_GpsAdjust adjust;

	FinishActivityRunnable(Setting_GpsAdjust adjust) {
		this.adjust = adjust;
	}

	@Override
	public final void run() {
		this.adjust.finish();
	}
}
