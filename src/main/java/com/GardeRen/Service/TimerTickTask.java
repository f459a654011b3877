/*
 * Fired each second by the service Timer; it only posts message 1 to tickHandler, so seconds
 * changes on the handler's thread.
 */
package com.GardeRen.Service;

import android.os.Message;

import java.util.TimerTask;

final class TimerTickTask extends TimerTask {
	private GardeRenService service;		
	TimerTickTask(GardeRenService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
        msg.what = 1;
        service.tickHandler.sendMessage(msg);				    	
    }
}
