/*
 * Gesture handler for the GardeRen screen that ignores long presses and claims down and double-tap
 * events without acting on them.
 */
package com.GardeRen;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class NoOpGestureListener extends GestureDetector.SimpleOnGestureListener {

	private GardeRen owner;
	
	NoOpGestureListener(GardeRen running) {
		super();
		
		owner= running;
	}
	
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		
		return true;
	}
	@Override
	public final void onLongPress(MotionEvent e) {
		
		
	}
	@Override
	public final boolean onDown(MotionEvent e) {
		
		return true;
	}
	
}
