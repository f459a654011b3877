/*
 * One listener per history row. On click it looks up the row's map in the adapter's items, builds
 * a "begin — end" label, and asks the history screen to confirm deleting that track id.
 */
package com.GardeRen.db;

import android.view.View;

import java.util.Map;

final class HistoryDeleteListener implements View.OnClickListener {

	private final int position;
	private HistoryAdapter adapter; 

	HistoryDeleteListener(HistoryAdapter historyAdapter, int position) {
		this.adapter = historyAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Items are read at click time using the position fixed at construction. A missing key
		// throws NullPointerException, and a non-numeric trackid throws NumberFormatException.
		String strDatetime = new StringBuilder(String.valueOf(((Map) adapter.items
				.get(this.position)).get("timebegin").toString())).append(" — ")
				.append(((Map) adapter.items.get(this.position)).get("timeend").toString()).toString();
		adapter.history.showDeleteDialog(
				Integer.parseInt(((Map) adapter.items.get(this.position)).get("trackid").toString()),
				strDatetime);
	}
}
