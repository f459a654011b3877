package com.GardeRen;

/**
 * Posted task that starts loading the Doc_Harbor page.
 */
final class ReloadDocRunnable implements Runnable {
	private Doc_Harbor doc;

	ReloadDocRunnable(Doc_Harbor doc) {
		this.doc = doc;
	}

	@Override
	public final void run() {
		this.doc.startLoading();
	}
}
