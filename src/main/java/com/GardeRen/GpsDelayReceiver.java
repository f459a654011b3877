/*
 * On any broadcast, schedules GpsDelayTipRunnable on the running screen's handler 20 seconds
 * later, which starts a chain of location tips.
 */
package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GpsDelayReceiver extends BroadcastReceiver {
	final GardeRen running;
	
	GpsDelayReceiver(GardeRen running)
	{
		this.running = running;
	}
	
	public final void onReceive(Context context,
			Intent intent)
	{
		this.running.handler.postDelayed(new GpsDelayTipRunnable(this), 20000L);
	}
}
