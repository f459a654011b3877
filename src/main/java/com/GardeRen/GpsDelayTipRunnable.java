/*
 * Twenty seconds after the broadcast, shows the gps_status_tip2 toast if the running screen still
 * has no current point, then schedules GpsSecondTipRunnable 30 seconds later; once a point is set,
 * the chain stops here.
 */
package com.GardeRen;

import android.widget.Toast;

final class GpsDelayTipRunnable implements Runnable {
	final GpsDelayReceiver receiver;
	
	GpsDelayTipRunnable(GpsDelayReceiver receiver)
	{
		this.receiver = receiver;
	}
	
	public final void run()
	{
		if (receiver.running.currentPoint == null)
		{
			Toast.makeText(receiver.running, receiver.running.getString(R.string.gps_status_tip2), Toast.LENGTH_LONG).show();
			receiver.running.handler.postDelayed(new GpsSecondTipRunnable(this), 30000L);
		}
	}
}
