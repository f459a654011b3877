package com.GardeRen;

import android.view.View;

final class ShowStartPointClickListener implements View.OnClickListener {

	private GardeRen running;
	
	ShowStartPointClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(View v) {
		// markPanel may be null; when present, it is hidden and its layout rebuilt before the
		// point is shown.
		if (running.markPanel != null) {
			running.markPanel.setVisibility(View.GONE);
			running.initShowMarkLayout();
		}
		running.showPoint(running.endPoint, running.recorder.getEndTime());
	}

}
