/*
 * Caches one history row's icon, texts and buttons, which are found once when the row is inflated
 * and kept as the view's tag.
 */
package com.GardeRen.db;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class HistoryViewHolder {

	private HistoryAdapter adapter;

	public HistoryViewHolder(HistoryAdapter historyAdapter) {
		this.adapter = historyAdapter;
	}
	public ImageView modeIcon;
	public TextView timeBegin, timeEnd, distance, timeCount, calorie;
	public Button showButton, deleteButton;
}
