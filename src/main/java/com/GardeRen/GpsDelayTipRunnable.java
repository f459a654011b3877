package com.GardeRen;

import android.widget.Toast;

final class GpsDelayTipRunnable implements Runnable {
	final GpsDelayReceiver job;
	
	GpsDelayTipRunnable(GpsDelayReceiver paramGpsSettingHolder2)
	{
		job = paramGpsSettingHolder2;
	}
	
	public final void run()
	{
		// Warns only while no fix has arrived, then checks again 30 s later.
		if (job.running.currentPoint == null)
		{
			Toast.makeText(job.running, job.running.getString(R.string.gps_status_tip2), Toast.LENGTH_LONG).show();
			job.running.handler.postDelayed(new GpsSecondTipRunnable(this), 30000L);
		}
	}
}
