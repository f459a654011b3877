/*
 * Click handler that closes the History screen by finishing its activity.
 */
package com.GardeRen;

import android.view.View;

final class HistoryCloseListener implements View.OnClickListener {
	private History history;

	HistoryCloseListener(History history) {
		super();
		this.history = history;
	}

	public final void onClick(View v) {
		history.finish();
	}
}
