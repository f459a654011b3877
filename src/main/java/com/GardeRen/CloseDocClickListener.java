/*
 * Click handler that finishes the Doc_Harbor activity passed to its constructor, whichever view
 * was clicked.
 */
package com.GardeRen;

import android.view.View;

final class CloseDocClickListener implements View.OnClickListener {
	private Doc_Harbor doc;

	CloseDocClickListener(Doc_Harbor doc) {
		this.doc = doc;
	}

	@Override
	public final void onClick(View view) {
		this.doc.finish();
	}
}
