/*
 * Releases the alert task's player when playback finishes and clears the field; exceptions during
 * release are ignored.
 */
package com.GardeRen.Service;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	private AlertPlayerTask service;
	
	PlayerCompletionListener(AlertPlayerTask service) {
		this.service = service;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		try {
			service.player.release();
			service.player = null;
		} catch (Exception ex) {
			
		}
	}

}
