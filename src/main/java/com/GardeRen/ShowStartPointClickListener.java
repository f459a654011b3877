package com.GardeRen;

import android.view.View;

final class ShowStartPointClickListener implements View.OnClickListener {

	private GardeRen running;
	
	ShowStartPointClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(View v) {
		// sitePointer may be null; when present, it is hidden and forgotten before the point is
		// shown.
		if (running.sitePointer != null) {
			running.sitePointer.setVisibility(View.GONE);
			running.onPopupHidden();
		}
		running.showPointer(running.startPoint, running.runningService.getStartTime());
	}
}
