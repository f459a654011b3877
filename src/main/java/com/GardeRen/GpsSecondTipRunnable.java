package com.GardeRen;

import android.widget.Toast;

final class GpsSecondTipRunnable implements Runnable {
	private GpsDelayTipRunnable tip;
	
	GpsSecondTipRunnable(GpsDelayTipRunnable gpsTipHolder)
	{
		this.tip = gpsTipHolder;
	}
	
	public final void run()
	{
		// Final reminder, shown only if there is still no fix; nothing further is scheduled.
		if (this.tip.job.running.currentPoint == null)
			Toast.makeText(this.tip.job.running,
					this.tip.job.running.getString(R.string.gps_status_tip3), Toast.LENGTH_LONG).show();
	}
}
