/*
 * Click handler that finishes the Image_Viewer activity passed to its constructor, whichever view
 * was clicked.
 */
package com.GardeRen;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private Image_Viewer viewer;

	CloseClickListener(Image_Viewer img) {
		this.viewer = img;
	}

	@Override
	public final void onClick(View view) {
		this.viewer.finish();
	}
}
