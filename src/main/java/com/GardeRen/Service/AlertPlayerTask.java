/*
 * Plays one alert sound for the service. onPreExecute picks a bundled resource from the service's
 * alertType, prepares the player on the music stream and attaches listeners that release it.
 * doInBackground then starts playback.
 */
package com.GardeRen.Service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

import com.GardeRen.AppConstants;

import java.io.IOException;

final class AlertPlayerTask extends AsyncTask {
	private GardeRenService service;
	MediaPlayer player = new MediaPlayer();
	private Uri uri;

	AlertPlayerTask(GardeRenService service) {
		this.service = service;
	}

	@Override
	public final Object doInBackground(Object... params) {
		player.start();
		return null;
	}

	@Override
	public final void onPreExecute() {
		// alertType is read here, so playAlert must set it before calling execute. Values 1 and 2
		// each map to a fixed resource id.
		switch (service.alertType) {
		case 1:
			uri = Uri.parse("android.resource://" + AppConstants.appPackage
					+ "/2131034113");
			break;
		case 2:
			uri = Uri.parse("android.resource://" + AppConstants.appPackage
					+ "/2131034112");
			break;
		default:
			break;
		}

		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			player.setDataSource(service.getApplicationContext(), uri);
			player.prepare();
		} catch (IOException e) {

		}
		player.setOnCompletionListener(new PlayerCompletionListener(this));
		player.setOnErrorListener(new PlayerErrorListener(this));
	}

}
