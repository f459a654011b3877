/*
 * Releases and clears the alert task's player when playback fails; returning false lets
 * MediaPlayer go on to call the completion listener.
 */
package com.GardeRen.Service;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	private AlertPlayerTask service;
	
	PlayerErrorListener(AlertPlayerTask service) {
		this.service = service;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			service.player.release();
			service.player = null;
		} catch (Exception ex) {			
			
		}
		return false;
	}

}
