/*
 * Caches one cover row's child views, which are found once when the row is inflated and kept as
 * its tag, so recycled rows skip the lookups.
 */
package com.GardeRen.db;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CoverViewHolder {

	private CoverAdapter adapter;

	public CoverViewHolder(CoverAdapter coverAdapter) {
		this.adapter = coverAdapter;
	}
	
	public RelativeLayout layout;
	public ImageView cover;
	public TextView title;
	public ImageView checkIcon;
	public CheckBox check;
	public ProgressBar progress;
}
