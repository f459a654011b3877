/*
 * Mirrors a broadcast GPS status onto the running screen's gpsBar by picking one of four colour
 * drawables from the intent's "status" extra. Nothing changes while the screen is flagged as in
 * the background.
 */
package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GpsStatusReceiver extends BroadcastReceiver {
	private GardeRen running;
	
	GpsStatusReceiver(GardeRen running)
	{
		this.running = running;
	}
	
	public final void onReceive(Context context, Intent intent)
	{
		if (running.inBackground == true)
		{
			return;
		}
        // Recognised values are red, green, blue and yellow; any other value leaves the bar's
        // current background as it was.
        String status= intent.getExtras().getString("status");
        if (status.equals("red"))
        {	
        	running.gpsBar.setBackgroundResource(R.drawable.gps_status_red);
        }
        else if (status.equals("green"))
        {
        	running.gpsBar.setBackgroundResource(R.drawable.gps_status_green);
        }
        else if (status.equals("blue"))
        {
        	running.gpsBar.setBackgroundResource(R.drawable.gps_status_blue);
        }
        else if (status.equals("yellow"))
        {
        	running.gpsBar.setBackgroundResource(R.drawable.gps_status_yellow);
        }
	}

}
