/*
 * Handles messages on the thread that created the service's tickHandler. For message 1 it advances
 * the service's elapsed seconds and broadcasts the count as mm:ss text. Other message codes are
 * ignored.
 */
package com.GardeRen.Service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.GardeRen.AppConstants;

final class TimerHandler extends Handler {
	private GardeRenService service;
	
	TimerHandler(GardeRenService service) {
		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message msg) {			    
		switch (msg.what) {		       						    
        case 1:
        	service.seconds += 1; 
        	Intent intent = new Intent();
        	intent.setAction(AppConstants.timerCountAction);
        	intent.putExtra("timecount", GardeRenService.formatTime(service.seconds));
        	service.context.sendBroadcast(intent);      	
        	break;
        default:
        	break;
		}
		super.handleMessage(msg);
	}
}
