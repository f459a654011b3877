/*
 * Handed to bound clients by onBind so they can reach the running service instance directly.
 */
package com.GardeRen.Service;

import android.os.Binder;

public final class ServiceBinder extends Binder {
	private GardeRenService service;
	
	public ServiceBinder(GardeRenService service) {
		this.service = service;
	}
	
	public final GardeRenService getService() {
		return service;
	}
}
