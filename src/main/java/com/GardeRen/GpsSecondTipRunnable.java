/*
 * Last step of the tip chain: about 50 seconds after the broadcast (20 plus 30), shows the
 * gps_status_tip3 toast only if the running screen still has no current point.
 */
package com.GardeRen;

import android.widget.Toast;

final class GpsSecondTipRunnable implements Runnable {
	private GpsDelayTipRunnable tip;
	
	GpsSecondTipRunnable(GpsDelayTipRunnable tip)
	{
		this.tip = tip;
	}
	
	public final void run()
	{
		if (this.tip.receiver.running.currentPoint == null)
			Toast.makeText(this.tip.receiver.running,
					this.tip.receiver.running.getString(R.string.gps_status_tip3), Toast.LENGTH_LONG).show();
	}
}
