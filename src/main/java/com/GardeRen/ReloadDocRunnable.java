package com.GardeRen;

/**
 * Posted task that calls reload on the Doc_Harbor activity.
 */
final class ReloadDocRunnable implements Runnable {
	private Doc_Harbor doc;

	ReloadDocRunnable(Doc_Harbor doc) {
		this.doc = doc;
	}

	@Override
	public final void run() {
		this.doc.reload();
	}
}
